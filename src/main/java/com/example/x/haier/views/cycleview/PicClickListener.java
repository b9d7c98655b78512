/*
 * Single-method callback that receives the position of a clicked picture.
 */
package com.example.x.haier.views.cycleview;

public interface PicClickListener {
    void onPicClicked(int position);
}
