/*
 * Callback interface that receives the selected page's view and its page index.
 */
package com.example.x.haier.views.cycleview;

import android.view.View;

public interface CycleViewPagerIdleListener {

    void onPagerSelected(View pageView, int currentPage);

}
