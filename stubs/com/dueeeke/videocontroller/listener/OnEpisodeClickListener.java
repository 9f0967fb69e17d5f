// Stand-in for the episode click listener of this app's DKPlayer controller fork (TitleView episode list).
package com.dueeeke.videocontroller.listener;

import com.dueeeke.videocontroller.b.a;

public interface OnEpisodeClickListener {

    void onEpisodeClick(a episode, int position);
}
