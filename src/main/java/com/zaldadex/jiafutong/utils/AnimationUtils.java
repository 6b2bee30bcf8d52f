/*
 * Spins a view's rotation property from one angle to another over the given number of
 * milliseconds.
 */
package com.zaldadex.jiafutong.utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {

    public static void rotate(View view, long duration, float from, float to) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(duration).start();
    }
}
