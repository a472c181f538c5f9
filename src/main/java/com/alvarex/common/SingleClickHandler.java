/*
 * Prevents double taps by disabling a view and enabling it again after a delay of at least 800 ms.
 */
package com.alvarex.common;

import android.os.Handler;
import android.view.View;

public class SingleClickHandler {

    public static final int DEFUALT_DELAY_TIME = 800;
    /**
     * Handler() binds to the looper of the thread that first loads this class. That thread needs a
     * looper, normally the main thread, which is also required for changing views.
     */
    private static Handler mHandler = new Handler();

    public static void handleClick(final View v) {
        handleClick(v, 0);
    }

    public static void handleClick(final View v, int delay_time) {
        // The requested delay can only lengthen the wait. For example, 0 or 500 gives 800 ms, and
        // 1200 gives 1200 ms.
        final int delayTime = (DEFUALT_DELAY_TIME > delay_time) ? DEFUALT_DELAY_TIME : delay_time;
        v.setEnabled(false);

        // Each call posts its own runnable. Calling again before one fires disables the view
        // again, and the earliest pending runnable re-enables it.
        Runnable enable = new Runnable() {
            @Override
            public void run() {
                v.setEnabled(true);
                mHandler.removeCallbacks(this);
            }
        };
        mHandler.postDelayed(enable, delayTime);
    }

}
