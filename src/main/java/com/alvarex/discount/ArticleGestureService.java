/*
 * Classifies a fling on the article screen by direction and horizontal speed. A fast, mostly
 * leftward fling opens the right drawer unless the activity is locked, and it reports the event as
 * consumed. A fast, mostly rightward fling triggers back without consuming it. All other flings
 * return false, and the activity must be an ArticleActivity for the leftward branches.
 */
package com.alvarex.discount;

import android.app.Activity;
import android.view.MotionEvent;

public class ArticleGestureService {

    /**
     * The threshold is compared with the absolute horizontal velocity.
     */
    private static final int mvelocityX = 200;

    public static boolean onFling(Activity activity,MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){

        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();

        // For an upward-left fling, the horizontal travel must exceed twice the vertical rise. For
        // example, x 500→300 and y 400→350 gives 200 > 100. The branch returns true even when the
        // drawer stays locked.
        if (Math.abs(velocityX) > mvelocityX && y2 < y1 && x1 > x2 && (x1 - x2) > 2*(y1-y2)){
            ArticleActivity mActivity = (ArticleActivity) activity;
            if(!mActivity.islocked){
                mActivity.openRightDrawer();
            }
            return true;
        }else if(y2 < y1 && x1 > x2 && (x1 - x2) < (y1-y2)){ //上
            return false;
        }else if (Math.abs(velocityX) > mvelocityX && y2 >= y1 && x1 > x2 && (x1 - x2) > 2*(y2 -y1)){
            ArticleActivity mActivity = (ArticleActivity) activity;
            if(!mActivity.islocked){
                mActivity.openRightDrawer();
            }
            return true;
        }else if(y2 > y1 && x1 > x2 && (x1 - x2) < (y2 - y1)){//下
            return false;
        }else if(x2 > x1 && y1 > y2 && (x2 - x1) < (y1 - y2)){//右上
            return false;
        } else if (Math.abs(velocityX) > mvelocityX && x2 > x1 && y1 > y2 && (x2 - x1) > 2*(y1 - y2)){
            // Back is triggered, yet false is still returned.
            activity.onBackPressed();
            return false;
        } else if(x2 > x1 && y2 > y1 && (x2 - x1 < (y2-y1))){
            return false;
        } else if (Math.abs(velocityX) > mvelocityX && x2 > x1 && y2 >= y1 && (x2 - x1) > 2*(y2-y1)){
            activity.onBackPressed();
            return false;
        }

        return false;
    }
}
