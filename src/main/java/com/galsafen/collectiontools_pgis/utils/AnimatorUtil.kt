/*
 * Scales a visible view about its centre over 300 ms: startScaleOut grows it from 60% to full size
 * with an overshoot, and startScaleIn shrinks it back to 60%. Both keep their end scale through
 * fillAfter, so calling startScaleIn on press and startScaleOut on release works as a pair.
 */
package com.galsafen.collectiontools_pgis.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation

/**
 * 描述: 动画封装工具类
 */
class AnimatorUtil {

    companion object{
        /**
         * 点击大一点
         */
        fun startScaleOut(view : View){
            // A view that is INVISIBLE or GONE gets no animation, so any scale it was left at by
            // an earlier call stays in place.
            if (view.visibility != View.VISIBLE){
                return
            }

            // The 0.5 RELATIVE_TO_SELF pivots put the scaling at the view's centre. The animation
            // always starts from 60%, whatever scale the view showed before.
            val scaleOutAnimation = ScaleAnimation(0.6f,1f,0.6f,1f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
            scaleOutAnimation.duration = 300
            scaleOutAnimation.fillAfter = true
            scaleOutAnimation.interpolator = OvershootInterpolator()
            view.startAnimation(scaleOutAnimation)
        }

        /**
         * 结束点击 回复缩小
         */
        fun startScaleIn(view : View){
            if (view.visibility != View.VISIBLE){
                return
            }
            // Reverse of startScaleOut: shrinks to 60% and stays there because fillAfter
            // is set; no overshoot here.
            val scaleInAnimation = ScaleAnimation(1f,0.6f,1f,0.6f,
                Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
            scaleInAnimation.duration = 300
            scaleInAnimation.fillAfter = true

            view.startAnimation(scaleInAnimation)
        }

    }

}
