/*
 * Hands out view ids. From API 17 on it delegates to View.generateViewId; on older devices it
 * draws ids from its own atomic counter.
 */
package com.example.x.haier.shop.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * The lint warning is suppressed because the newer API call only runs behind the SDK check.
     */
    @SuppressLint("NewApi")
    public static int generateViewId() {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            int result;
            int newValue;
            // Compare-and-set loop: if another thread changes the counter between get and set, it
            // retries, so no two callers receive the same id. The first call returns 1 and stores
            // 2.
            do {
                result = sNextGeneratedId.get();
                newValue = result + 1;
                // wrap around before exceeding the app id range
                if(newValue > 16777215) {
                    newValue = 1;
                }
            } while(!sNextGeneratedId.compareAndSet(result, newValue));

            return result;
        } else {
            return View.generateViewId();
        }
    }
}
