/*
 * Package-private interface of two boolean hooks, both named for dismissal.
 */
package com.example.x.haier.shop.basepopup;

interface PopupController
{
    boolean onBeforeDismiss();
    boolean callDismissAtOnce();
}
