package com.galsafen.collectiontools_pgis.extra;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener that does nothing, so listeners override only the callbacks
 * they need.
 */
public class AnimationAdapter implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
