// Stand-in for the downloader's IDownloadInfosCallback: receives the whole task list.
package com.jeffmony.downloader.n;

import com.jeffmony.downloader.p.c_2;

import java.util.List;

public interface b {

    void a(List<c_2> items);
}
