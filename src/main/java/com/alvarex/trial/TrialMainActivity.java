/*
 * Hosts a new TrialMainFragment in content_frame once views are bound and reports a "my_trial"
 * event through Mofang. It also holds an OnSubscribeNumChangeListener that callers set.
 */
package com.alvarex.trial;

import androidx.fragment.app.FragmentTransaction;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_slidemenu_layout)
public class TrialMainActivity extends SwipeBackActivity {

	private TrialMainFragment mTrialMainFragment;
	
	@AfterViews
	void initCreate() {
		// Sent each time the layout is bound, including after the activity is recreated.
		Mofang.onEvent(this, "my_trial", "我的试用");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		mTrialMainFragment = new TrialMainFragment();
		fragmentTransaction.replace(R.id.content_frame, mTrialMainFragment);
		// commitAllowingStateLoss lets this commit go through even after state is saved; such a
		// transaction can be lost if the activity is restored.
		fragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * A callback taking one boolean; this class only stores it and does not call it.
	 */
	public interface OnSubscribeNumChangeListener {
		void onSubscribeNumChangeListener(boolean isFoldingScreen);
	}

	public OnSubscribeNumChangeListener onSubscribeNumChangeListener;

	public void setOnSubscribeNumChangeListener(OnSubscribeNumChangeListener onSubscribeNumChangeListener) {
		this.onSubscribeNumChangeListener = onSubscribeNumChangeListener;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
