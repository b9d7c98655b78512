/*
 * Damped sine easing, where factor 0.15 is the wave period: input 0 gives 1·sin(−π/2)+1 = 0, then
 * the output oscillates and settles at 1.
 */
package com.example.x.haier.shop.view;

import android.view.animation.LinearInterpolator;

public class JellyInterpolator extends LinearInterpolator {
    private float factor;

    public JellyInterpolator() {
        factor = (float) 0.15;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
