// Stand-in for the episode click listener of this app's DKPlayer controller fork (TitleView episode list).
package com.dueeeke.videocontroller.c.a;

import com.dueeeke.videocontroller.b.a;

public interface f_2 {

    void a(a episode, int position);
}
