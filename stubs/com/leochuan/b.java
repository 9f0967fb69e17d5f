// Stand-in for leochuan CenterSnapHelper: snaps the item nearest the centre to the centre.
package com.leochuan;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class b extends LinearSnapHelper {

    public void d(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
