/*
 * Parameter holder for a fragment switch. Only the target fragment and the clear-back-stack flag
 * have setters; the tag and the bundle have getters only.
 */
package com.example.x.haier.serviceorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 切换Fragment时的参数：目标Fragment、回退栈标签、传给Fragment的值、是否清空回退栈。
 * OrderActivity 复用同一个对象，每次切换只重设目标和清栈标志。
 */
public class FragmentChangeHelper {
    private Fragment targetFragment;
    private String tagFragment;
    private Bundle bundle;
    private boolean isClearBackStack;

    public Fragment getTargetFragment() {
        return targetFragment;
    }

    public void setTargetFragment(Fragment targetFragment) {
        this.targetFragment = targetFragment;
    }

    public String getTagFragment() {
        return tagFragment;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public boolean isClearBackStack() {
        return isClearBackStack;
    }

    public void setIsClearBackStack(boolean isClearBackStack) {
        this.isClearBackStack = isClearBackStack;
    }
}
