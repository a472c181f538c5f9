/*
 * Handles the back key for the main screen. When setUseBackListener(true) is on and a back
 * listener is set, that listener gets every back press. Otherwise a first press shows an exit
 * toast, and a second press within two seconds ends the process. Fragments plug in through the
 * three listener interfaces and their setters.
 */
package com.alvarex.main;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

public class MainFragmentActivity extends BaseFragmentActivity{

	private OnBackListener backListener;
	private OnLayerBackListener layerBackListener;
	private boolean useBackListener;
	/**
	 * Starts at 0, so the first back press is always more than 2000 ms later and shows the toast.
	 * Example: toast at 10000 ms; a press at 11500 exits, a press at 12500 shows the toast again.
	 */
	private long exitTime = 0;
	private OnLayerStatusListener layerStatusListener;

	public OnBackListener getListener() {
		return backListener;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A back release always returns true, whatever onBack returns; other keys go to the
		// superclass.
		boolean backFalg = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (useBackListener && backListener != null) {
				backListener.onBack();
			} else {
				if ((System.currentTimeMillis() - exitTime) > 2000) {
					// Reached only when the back listener is not in charge. An open layer is
					// closed instead of arming exit, and exitTime stays unchanged.
					if(useBackListener && layerStatusListener != null && layerStatusListener.isOpened() && layerBackListener != null){
						layerBackListener.onLayerBack();
					}else{
						Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
						exitTime = System.currentTimeMillis();
					}
				} else {
					Mofang.onPause(this); // 按两次返回键，退出页面时调用
					Log.i("Mofang_Debug", "app退出时的onPause");
					finish();
					System.exit(0);
				}
			}
		} else {
			backFalg = super.onKeyUp(keyCode, event);
		}
		return backFalg;
	}

	public void setBackListener(OnBackListener backListener) {
		this.backListener = backListener;
	}

	public void setLayerBackListener(OnLayerBackListener layerBackListener) {
		this.layerBackListener = layerBackListener;
	}	

	public void setLayerStatusListener(
			OnLayerStatusListener layerStatusListener) {
		this.layerStatusListener = layerStatusListener;
	}

	public void setUseBackListener(boolean useBackListener) {
		this.useBackListener = useBackListener;
	}	

	public interface OnBackListener {
		public boolean onBack();
	}
	
	public interface OnLayerBackListener{
		public void onLayerBack();
	}
	
	public interface OnLayerStatusListener{
		public boolean isOpened();
	}
}
