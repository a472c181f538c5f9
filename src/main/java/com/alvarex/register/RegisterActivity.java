/*
 * Hosts the registration screen. Once its views are ready it puts a RegisterMainFragment_ into the
 * content frame, and it reports resume and pause to Mofang under the page label.
 */
package com.alvarex.register;

import androidx.fragment.app.FragmentTransaction;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.main_slidemenu_layout)
public class RegisterActivity extends SwipeBackActivity {
    private RegisterMainFragment mRegisterMainFragment;
    public OnSubscribeNumChangeListener onSubscribeNumChangeListener;

    @AfterViews
    void initCreate(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // RegisterMainFragment_ is the AndroidAnnotations-generated subclass, whose injection runs
        // the view binding and @AfterViews setup of the base class.
        mRegisterMainFragment = new RegisterMainFragment_();
        fragmentTransaction.replace(R.id.content_frame, mRegisterMainFragment);
        // commitAllowingStateLoss lets the replace go through even after the state has been saved,
        // instead of throwing IllegalStateException.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 接口：订阅数改变的回调
     * **/
    public interface OnSubscribeNumChangeListener {
        public void onSubscribeNumChangeListener(boolean flag);
    }

    // 对外接口
    public void setOnSubscribeNumChangeListener(OnSubscribeNumChangeListener onSubscribeNumChangeListener) {
        this.onSubscribeNumChangeListener = onSubscribeNumChangeListener;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Mofang.onPause in onPause, so each resume report has a matching pause.
        Mofang.onResume(this, "账号注册");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
