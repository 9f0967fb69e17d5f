// Stand-in for OkGo's CacheMode: the one mode the callers use.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
