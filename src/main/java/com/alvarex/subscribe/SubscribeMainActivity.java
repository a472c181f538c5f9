/*
 * Hosts SubscribeMainFragment in the content frame and passes activity results on to a registered
 * listener. It also keeps the subscription-count listener that SubscribeListFragment registers, so
 * the list can change its empty-hint text.
 */
package com.alvarex.subscribe;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;

import com.alvarex.R;
import com.alvarex.main.MainActivity;

/**
 * 订阅主界面，承载SubscribeMainFragment
 *
 */
public class SubscribeMainActivity extends BaseFragmentActivity {

    private MainActivity.ActivityResultListener activityResultListener;

    private SubscribeMainFragment mSubscribeMainFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_slidemenu_layout);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mSubscribeMainFragment = new SubscribeMainFragment();
        fragmentTransaction.replace(R.id.content_frame, mSubscribeMainFragment);
        // commitAllowingStateLoss lets the transaction run even after the activity state has been
        // saved; the cost is that it may be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public MainActivity.ActivityResultListener getActivityResultListener() {
        return activityResultListener;
    }

    public void setActivityResultListener(MainActivity.ActivityResultListener activityResultListener) {
        this.activityResultListener = activityResultListener;
    }

    /**
     * Results are passed on only when a listener is set. Only one listener is kept, and each call
     * to the setter replaces the previous one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultListener != null)
            activityResultListener.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /**
     * Only one listener is kept; SubscribeListFragment registers one that treats true as "no
     * subscriptions".
     */
    public OnSubscribeNumChangeListener onSubscribeNumChangeListener;

    public void setOnSubscribeNumChangeListener(OnSubscribeNumChangeListener onSubscribeNumChangeListener) {
        this.onSubscribeNumChangeListener = onSubscribeNumChangeListener;
    }

    public interface OnSubscribeNumChangeListener {
        public void onSubscribeNumChangeListener(boolean subscribe_keyword_num);
    }
}
