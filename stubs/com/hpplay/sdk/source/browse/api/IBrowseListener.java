// Stand-in for the cast SDK's IBrowseListener: result 1 = receivers found, -1 = browsing failed.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface IBrowseListener {

    void onBrowse(int result, List<LelinkServiceInfo> list);
}
