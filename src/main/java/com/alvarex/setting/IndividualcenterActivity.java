/*
 * Shows the logged-in user's display name and avatar and offers back and logout actions. The
 * profile is read again in every onResume, so returning to the screen picks up account changes.
 * Logout clears the session through AccountUtils and then closes the screen. Taps on the avatar
 * and nickname rows are bound but fall into the default case and do nothing.
 */
package com.alvarex.setting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.model.Account;
import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.common.cropphoto.CircularImage;

import com.alvarex.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.setting_individualcenter)
public class IndividualcenterActivity extends BaseFragmentActivity{
	@ViewById(R.id.setting_acenter)
	ImageButton acenterback;
	@ViewById(R.id.setting_fragment_acenter_userinfo)
	RelativeLayout pic;
	@ViewById(R.id.setting_acenter_nick)
	RelativeLayout nick;
	@ViewById(R.id.setting_acenter_nickname)
	TextView usernick;
	@ViewById(R.id.setting_acenter_avatar)
	CircularImage userpic;
	@ViewById(R.id.setting_acenter_logout)
	Button fromaccount;
	
	@Click({R.id.setting_acenter,R.id.setting_fragment_acenter_userinfo,
		   R.id.setting_acenter_nick,R.id.setting_acenter_logout})
	void click(View v){
		switch (v.getId()) {
		case R.id.setting_acenter:
			onBackPressed();
			break;
		case R.id.setting_acenter_logout:
			AccountUtils.loginOut(IndividualcenterActivity.this);
			onBackPressed();
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		// When no one is logged in, getUserinfo does nothing, and the name and avatar keep
		// whatever the layout or an earlier resume set.
		getUserinfo();
		super.onResume();
	}

	private void getUserinfo() {
		if (AccountUtils.isLogin(IndividualcenterActivity.this)) {
			// Reached only after isLogin succeeds, and the code relies on getLoginAccount
			// returning an account in that case.
			Account mAccount=AccountUtils.getLoginAccount(this);
			usernick.setText(mAccount.getDisplayName());
			SettingUtil.setUserAvatar(IndividualcenterActivity.this,userpic);
		}
	}

}
