/*
 * Handler subclass that holds its Context only weakly, so queued messages do not keep that Context
 * from being garbage collected.
 */
package com.example.x.haier.views.cycleview;

import android.content.Context;
import android.os.Handler;

import java.lang.ref.WeakReference;

public class CycleViewPageHandler {

    public static class UnleakHandler extends Handler {
        private final WeakReference<Context> context;

        public UnleakHandler(Context context) {
            this.context = new WeakReference<>(context);
        }

    }
}
