/*
 * Base class for the tab pages; refreshContent is an empty hook.
 */
package com.alvarex.main;

import cn.com.fentara.android.browser.module.BaseMultiImgFragment;

public class BaseTabFragment extends BaseMultiImgFragment {
	public void refreshContent(){}
}
