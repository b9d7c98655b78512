/*
 * Builds a full-screen popup whose content view, animated child and exit animation are all fixed
 * in the constructor. It then shows the popup over the activity or at an anchor view, and routes
 * every close through one gate. PopupWindowProxy overrides dismiss, so a button tap, an outside
 * touch or the back key first calls onBeforeDismiss here. That method asks the OnDismissListener,
 * then either allows an immediate close or starts the exit animation and closes later through
 * callDismissAtOnce. isExitAnimaPlaying is the shared state that keeps repeated close requests
 * from restarting the exit animation.
 */
package com.example.x.haier.shop.basepopup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.PopupWindow;

/**
 * 弹窗基类：子类给出整个弹窗的布局（onCreatePopupView）、做动画的部分（initAnimaView）和进出动画；
 * 弹窗的 View 在构造方法里建好，子类构造方法里即可 findViewById；进场动画在每次显示时才取，构造后设置的也有效。
 * 关闭（按钮、点外面、返回键）都先经过 onBeforeDismiss，有退出动画时动画放完再关。
 */
public abstract class BasePopupWindow implements BasePopup, PopupController {
    private Activity mContext;
    private View mPopupView;
    private View mAnimaView;
    private PopupWindowProxy mPopupWindow;
    private Animation mExitAnimation;
    private OnDismissListener mOnDismissListener;
    private OnBeforeShowCallback mOnBeforeShowCallback;
    /**
     * Added to the y position on both show paths. It is read after the before-show callback, so
     * setting it inside onBeforeShow still affects the current show.
     */
    private int offsetY;
    /**
     * True from the moment the exit animation starts until callDismissAtOnce runs. While it is
     * true, further dismiss calls return false without restarting the animation.
     */
    private boolean isExitAnimaPlaying;

    /**
     * onCreatePopupView must run first, because initAnimaView and getClickToDismissView look up
     * children of the popup view. All three run before the subclass constructor body, so subclass
     * fields are still unassigned inside them.
     */
    public BasePopupWindow(Activity context) {
        mContext = context;
        mPopupView = onCreatePopupView();
        mAnimaView = initAnimaView();
        mPopupWindow = new PopupWindowProxy(mPopupView, this);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable lets the popup receive the back key; setBackPressEnable toggles this same
        // flag.
        mPopupWindow.setFocusable(true);
        // The exit animation is fetched only once, here, unlike the show animation. It therefore
        // cannot depend on state set after construction.
        mExitAnimation = initExitAnimation();
        View dismissView = getClickToDismissView();
        if (dismissView != null) {
            dismissView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through the proxy, so this click obeys the same listener veto and exit
                    // animation as any other close.
                    dismiss();
                }
            });
        }
    }

    protected abstract Animation initShowAnimation();

    protected Animation initExitAnimation() {
        return null;
    }

    /**
     * 点击后关闭弹窗的 View，没有则返回 null
     */
    public abstract View getClickToDismissView();

    public View createPopupById(int resId) {
        return LayoutInflater.from(mContext).inflate(resId, null);
    }

    public View findViewById(int id) {
        return mPopupView.findViewById(id);
    }

    public View getPopupWindowView() {
        return mPopupView;
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * 显示在整个界面上
     */
    public void showPopupWindow() {
        showPopupWindow(null);
    }

    /**
     * 显示在 anchorView 左上角处（再向下偏移 offsetY），anchorView 为 null 时显示在整个界面上
     */
    public void showPopupWindow(View anchorView) {
        // Asked for on every show, so a subclass can return an animation it was given after
        // construction. Whether one exists is passed to the callback as hasShowAnima.
        Animation showAnimation = initShowAnimation();
        if (mOnBeforeShowCallback != null
                && !mOnBeforeShowCallback.onBeforeShow(mPopupView, anchorView, showAnimation != null)) {
            return;
        }
        if (anchorView == null) {
            // Without an anchor, the popup is centred on the decor view and only shifted down by
            // offsetY.
            mPopupWindow.showAtLocation(mContext.getWindow().getDecorView(), Gravity.CENTER, 0, offsetY);
        } else {
            int[] location = new int[2];
            // Screen coordinates of the anchor's top-left corner. For example, an anchor at (40,
            // 300) with offsetY 10 places the popup at (40, 310).
            anchorView.getLocationOnScreen(location);
            mPopupWindow.showAtLocation(anchorView, Gravity.LEFT | Gravity.TOP, location[0], location[1] + offsetY);
        }
        if (showAnimation != null && mAnimaView != null) {
            // Clearing first stops any exit animation still running on the view, so the show
            // animation starts from its beginning.
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(showAnimation);
        }
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * false 时返回键不关闭弹窗
     */
    public void setBackPressEnable(boolean backPressEnable) {
        // Focus is what routes the back key to the popup. With it off, back presses go to the
        // activity instead.
        mPopupWindow.setFocusable(backPressEnable);
    }

    public void setDismissWhenTouchOuside(boolean dismissWhenTouchOuside) {
        mPopupWindow.setOutsideTouchable(dismissWhenTouchOuside);
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
        // Kept here as well as on the window because onBeforeDismiss asks it before closing, while
        // the window calls its onDismiss afterwards.
        mPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnBeforeShowCallback(OnBeforeShowCallback onBeforeShowCallback) {
        mOnBeforeShowCallback = onBeforeShowCallback;
    }

    /**
     * 是否马上关闭：监听者不同意时不关；有退出动画时先放动画，放完再关
     */
    @Override
    public boolean onBeforeDismiss() {
        // A listener that returns false vetoes every kind of close, including the back key and
        // outside touches.
        if (mOnDismissListener != null && !mOnDismissListener.onBeforeDismiss()) {
            return false;
        }
        // With no exit animation, or no view to run it on, the close happens at once.
        if (mExitAnimation == null || mAnimaView == null) {
            return true;
        }
        if (!isExitAnimaPlaying) {
            isExitAnimaPlaying = true;
            mExitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting defers the real dismiss until after the animation callback returns,
                    // instead of tearing the window down inside it.
                    mAnimaView.post(new Runnable() {
                        @Override
                        public void run() {
                            callDismissAtOnce();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mAnimaView.clearAnimation();
            mAnimaView.startAnimation(mExitAnimation);
        }
        // Returns false both when the animation first starts and while it is already playing, so
        // the proxy never closes the window directly on this path.
        return false;
    }

    @Override
    public boolean callDismissAtOnce() {
        // Cleared before the real dismiss, so the next show-and-close cycle starts the exit
        // animation again.
        isExitAnimaPlaying = false;
        // Bypasses the proxy's check, so closing does not call onBeforeDismiss again and loop back
        // into the animation.
        mPopupWindow.callSuperDismiss();
        return true;
    }

    /**
     * 关闭前后的监听：onBeforeDismiss 返回 false 时不关闭
     */
    public static abstract class OnDismissListener implements PopupWindow.OnDismissListener {
        public boolean onBeforeDismiss() {
            return true;
        }
    }

    /**
     * 显示前的回调（可在这里设置偏移量），返回 false 时不显示
     */
    public interface OnBeforeShowCallback {
        boolean onBeforeShow(View popupRootView, View anchorView, boolean hasShowAnima);
    }

    /**
     * 所有关闭都先问 PopupController
     */
    private static class PopupWindowProxy extends PopupWindow {
        private PopupController mController;

        PopupWindowProxy(View contentView, PopupController controller) {
            super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mController = controller;
        }

        @Override
        public void dismiss() {
            // Closes only when the controller agrees. A deferred close is finished later by
            // callDismissAtOnce through callSuperDismiss.
            if (mController.onBeforeDismiss()) {
                callSuperDismiss();
            }
        }

        void callSuperDismiss() {
            super.dismiss();
        }
    }
}
