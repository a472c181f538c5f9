/*
 * Builds the privacy management screen: it sets the title and back button, wires rows that open
 * web pages in WebViewActivity or the permission screen, and ties a recommendation checkbox to
 * saved settings. The login flag is read once while the views are built. That flag decides whether
 * the personal-info section is visible and what the gated rows do when tapped.
 */
package com.alvarex.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;

import com.alvarex.R;
import com.alvarex.common.activity.WebViewActivity;
import com.alvarex.config.JuInterface;
import com.alvarex.home.index.TabRefreshEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐私管理activity
 */
public class PrivateManagerActivity extends BaseFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_manager);
        initView();
    }

    /**
     * Each row gets its own click handler here, so the layout must contain every id looked up
     * below; a missing id gives a null view and the listener call fails.
     */
    private void initView(){
        TextView textView=findViewById(R.id.tv_title_center);
        textView.setText("隐私管理");

        View back=findViewById(R.id.base_ib_app_back);
        back.setOnClickListener(v -> onBackPressed());

        View privateLayout=findViewById(R.id.private_layout);//隐私政策
        // The privacy and agreement rows share toUserAgreement, which treats 0 as the service
        // agreement and any other value as the privacy policy.
        privateLayout.setOnClickListener(v -> toUserAgreement(1));
        View userLayout=findViewById(R.id.user_protocol_layout);//用户协议
        userLayout.setOnClickListener(v -> toUserAgreement(0));
        View systemLayout=findViewById(R.id.system_manager_layout);//系统权限
        systemLayout.setOnClickListener(v -> IntentUtils.startActivity(this, PermissionManagerActivity.class,null));

        CheckBox cb=findViewById(R.id.cb_recommend_status);
        // The box shows the stored state before its listener is attached, so this initial
        // setChecked does not trigger a save or an event.
        cb.setChecked(SettingSaveUtil.getRecommendStatus(this));
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The new state is saved first and then TabRefreshEvent is posted, so subscribers that
            // read the setting when the event arrives see the new value.
            SettingSaveUtil.setRecommendStatus(this,isChecked);
            EventBus.getDefault().post(new TabRefreshEvent());
        });

        // This is read once. Every handler below uses this snapshot, so a login made while this
        // screen stays open changes nothing here until the activity is created again.
        boolean isLogin= AccountUtils.isLogin();

        View thirdLayout=findViewById(R.id.third_layout);//第三方信息收集清单
        // The personal-info section is hidden when logged out. Its handlers below still check the
        // flag and show a toast instead of opening a page.
        findViewById(R.id.personal_info).setVisibility(isLogin?View.VISIBLE:View.GONE);
        thirdLayout.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            // The app version string is appended as the v query parameter. WebViewActivity
            // receives the page address under the "url" key.
            bundle.putString("url","https://www1.vendor.example/zt/gz20220415/app/thirdpartylist/thirdpartylist.html?v="+Env.strVersion);
            IntentUtils.startActivity(this, WebViewActivity.class,bundle);
        });

        View infoCollectLayout=findViewById(R.id.personal_info_layout);//个人信息收集清单
        infoCollectLayout.setOnClickListener(v -> {
            if(isLogin) {
                Bundle bundle = new Bundle();
                // The current session id is sent as the token query parameter, so this page is
                // only opened while the snapshot says the user is logged in.
                bundle.putString("url",JuInterface.PERSON_INFO_COLLECT+"?appCode=PCJCZ&platform=android&token="+AccountUtils.getSessionId());
                IntentUtils.startActivity(this, WebViewActivity.class,bundle);
            }else{
                ToastUtils.show(this,"未登录，请您登录后查看",Toast.LENGTH_LONG);
            }
        });

        View infoOutputLayout=findViewById(R.id.info_output_layout);//个人信息导出
        infoOutputLayout.setOnClickListener(v -> {
            if(isLogin){
                Bundle bundle=new Bundle();
                bundle.putString("url", JuInterface.PERSON_INFO_EXPORT+"?v="+Env.strVersion);
                IntentUtils.startActivity(this, WebViewActivity.class,bundle);
            }else{
                ToastUtils.show(this,"未登录，请您登录后查看",Toast.LENGTH_LONG);
            }
        });
    }

    //跳转用户协议
    private void toUserAgreement(int type){
        // type selects both the title and the address together: 0 gives the service agreement
        // pair, and any other value gives the privacy policy pair.
        Bundle bundle=new Bundle();
        bundle.putString("title",type==0?"服务条款及使用协议":"隐私政策");
        bundle.putString("url",type==0? JuInterface.PCONLINE_SERVICE:JuInterface.PCONLINE_SECRET);
        IntentUtils.startActivity(this, WebViewActivity.class,bundle);
    }
}
