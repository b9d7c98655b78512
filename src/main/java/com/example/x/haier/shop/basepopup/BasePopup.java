/*
 * Declares two methods a popup implements, each returning an Android View.
 */
package com.example.x.haier.shop.basepopup;

import android.view.View;

public interface BasePopup
{
    View onCreatePopupView();

    View initAnimaView();

}
