/*
 * Slides a view down by its own height, holds it there, then slides it back up, as one Animation:
 * initialize stores the height and applyTransformation splits normalized time into enter, hold and
 * exit phases.
 */
package com.alvarex.setting;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ToastAnimation extends Animation {

    private int height;
    private static final float moveTime = 0.1f; // 移入、移出各自占总时长的比例
    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
                                       Transformation t) {
        // With height 100: at time 0.05 the offset is 100/0.1*0.05 = 50, from 0.1 to 0.9 it is
        // 100, and at 0.95 it is 50 again.
        if (interpolatedTime < moveTime) {
            //进场动画
            t.getMatrix().setTranslate(0,height/moveTime * interpolatedTime);
        } else if (interpolatedTime > (1 - moveTime)) {
            //出场动画
            t.getMatrix().setTranslate(0,  height / moveTime
                    * (1 - interpolatedTime));
        }else{
            //缓冲时间不移动
            t.getMatrix().setTranslate(0, height);
        }
    }

}
