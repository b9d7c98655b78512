/*
 * A lazily created single instance that holds a public MainActivity reference for other code to
 * set and read.
 */
package com.example.x.haier.util;

import com.example.x.haier.main.MainActivity;

public class MyActivityMgr {
    private static MyActivityMgr uniqueInstance = null;

    public MainActivity mainActivity;

    private MyActivityMgr() {

    }

    public static MyActivityMgr getInstance() {
        // The first call creates the instance; later calls return that same object.
        if (uniqueInstance == null) {
            uniqueInstance = new MyActivityMgr();
        }
        return uniqueInstance;
    }
}
