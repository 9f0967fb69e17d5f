// Stand-in for the episode click listener of this app's DKPlayer controller fork (TitleView episode list).
package com.dueeeke.videocontroller.listener;

import com.dueeeke.videocontroller.model.Episode;

public interface OnEpisodeClickListener {

    void onEpisodeClick(Episode episode, int position);
}
