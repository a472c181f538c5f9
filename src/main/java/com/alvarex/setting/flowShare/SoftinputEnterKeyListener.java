/*
 * Runs the subclass's excute() when the Enter key is released and consumes that event; any other
 * key or action is left unhandled.
 */
package com.alvarex.setting.flowShare;

import android.view.KeyEvent;
import android.view.View;

public abstract class SoftinputEnterKeyListener implements View.OnKeyListener {

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if(keyCode ==KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			excute();
			return true;
		}
		return false;
	}
	
	public abstract void excute();

}
