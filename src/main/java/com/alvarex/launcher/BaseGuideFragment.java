/*
 * Base fragment for guide pages, with a no-op isShowAnimation hook.
 */
package com.alvarex.launcher;

import android.support.v4.app.Fragment;

public class BaseGuideFragment extends Fragment {

	public BaseGuideFragment() {
		super();
	}

	public void isShowAnimation(){
		
	}
}
