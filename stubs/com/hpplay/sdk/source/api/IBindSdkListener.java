// Stand-in for the cast SDK's IBindSdkListener.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {

    void onBindCallback(boolean success);
}
