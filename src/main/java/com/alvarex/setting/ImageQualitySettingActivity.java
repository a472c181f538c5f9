/*
 * Lets the user pick one of two image-quality codes, 3 or 4, shown as two rows where the chosen
 * row gets orange text and a visible marker image. Once the views are bound, the saved code is
 * read through SettingSaveUtil and highlighted. Tapping a row sets imgQuality, refreshes the
 * highlight and leaves through onBackPressed, which writes imgQuality back before finishing. The
 * back arrow takes the same exit without changing the field, so the stored value is rewritten
 * unchanged.
 */
package com.alvarex.setting;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.utils.SettingSaveUtil;

import com.alvarex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.setting_fragment_images_quality)
public class ImageQualitySettingActivity extends BaseFragmentActivity {

	@ViewById(R.id.show_sd_images)
	TextView SDTxt;
	@ViewById(R.id.show_hd_images)
	TextView HDTxt;
	@ViewById(R.id.app_setting_sd_image)
	ImageView SDImgView;
	@ViewById(R.id.app_setting_hd_image)
	ImageView HDImgView;
	@ViewById(R.id.sd_images_layout)
	RelativeLayout SDLayout;
	@ViewById(R.id.hd_images_layout)
	RelativeLayout HDLayout;
	@ViewById(R.id.imgQuality_back)
	ImageView backButton;
	
	/**
	 * Current quality code: loaded in getSavedState, changed by a row tap, and the value
	 * onBackPressed persists.
	 */
	private int imgQuality;
	public static final int RESAULT_CODE = 10;
	
	@AfterViews
	void initCreate(){
		getSavedState();
	}

	@Click({R.id.sd_images_layout,R.id.hd_images_layout,R.id.imgQuality_back})
	void click(View v) {
		switch (v.getId()) {
		case R.id.sd_images_layout:
			imgQuality = 3;	
			break;
		case R.id.hd_images_layout:
			imgQuality = 4;
			break;
		default:
			break;
		}
		// For the back arrow the default case leaves imgQuality as loaded, so this call only
		// repeats the existing highlight.
		changeSelectItem(imgQuality);
		onBackPressed();
	}
	@Override
	public void onBackPressed() {
		// Saving here, rather than in click, means the hardware back key also persists the current
		// choice.
		SettingSaveUtil.setPicruleState(ImageQualitySettingActivity.this, imgQuality);
		finish();
		// Called right after finish so the closing screen uses right_fade_out instead of the
		// default transition.
		overridePendingTransition(0, R.anim.right_fade_out);

	}
	
	//获取以往保存的图片质量状态
	@SuppressWarnings("deprecation")
	private void getSavedState(){
		imgQuality = SettingSaveUtil.getPicruleState(ImageQualitySettingActivity.this);
		changeSelectItem(imgQuality);
	}
	
	//改变图片质量状态的高亮显示
	private void changeSelectItem(int imgStateCode){
		if (imgStateCode == 3) {//标清画质
			SDTxt.setTextColor(Color.parseColor("#FF812C"));
			HDTxt.setTextColor(Color.parseColor("#000000"));
			
			SDImgView.setVisibility(View.VISIBLE);
			HDImgView.setVisibility(View.GONE);
		}else if (imgStateCode == 4) {//高清画质
			SDTxt.setTextColor(Color.parseColor("#000000"));
			HDTxt.setTextColor(Color.parseColor("#FF812C"));
			
			SDImgView.setVisibility(View.GONE);
			HDImgView.setVisibility(View.VISIBLE);
		}
	}
	
}
