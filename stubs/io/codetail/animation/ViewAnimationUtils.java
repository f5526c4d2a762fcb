// Stand-in for io.codetail.animation.ViewAnimationUtils of ozodrukh's CircularReveal (not served by Maven Central):
// the platform has had circular reveals since API 21, so this delegates to it.
package io.codetail.animation;

import android.animation.Animator;
import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static Animator createCircularReveal(View view, int centerX, int centerY, float startRadius, float endRadius) {
        return android.view.ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius);
    }
}
