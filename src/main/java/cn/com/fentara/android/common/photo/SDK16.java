/*
 * Static postOnAnimation hook with an empty body, so calls have no effect.
 */
package cn.com.fentara.android.common.photo;

import android.view.View;

public class SDK16 {

	 public static void postOnAnimation(View v, Runnable action){
	 }
}
