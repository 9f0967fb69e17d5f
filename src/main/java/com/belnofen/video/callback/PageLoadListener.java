package com.belnofen.video.callback;

import android.view.View;

public interface ItemActionListener {

    void onItemClick(View view, String item, int position);

    void onItemAction(View view, String action, String extra);

    void onItemSelected(View view, String item);

    void onItemChildClick(View view, String item);

}
