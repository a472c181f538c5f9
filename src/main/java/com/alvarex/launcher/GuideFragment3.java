/*
 * Last guide page: places a background, a sun halo, a sun logo and a caption, pulses the halo,
 * fades in the logo, and leaves the guide when the logo is tapped. The first isShowAnimation call
 * posts the animation runnable after 500 ms; that runnable creates the AnimatorSet and the logo
 * animator held in fields. Tapping the logo does nothing until set exists; after that it cancels
 * both animations, starts MainActivity and finishes the host activity. onDestroy removes a pending
 * runnable and cancels both animators.
 */
package com.alvarex.launcher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.fentara.android.browser.utils.IntentUtils;

import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.main.MainActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class GuideFragment3 extends BaseGuideFragment {

	private View view;
	// 用于展示应用引导的图片
	private ImageView mIvAppGuideImage;
	// 太阳背景png--上面有动画
	private ImageView mIvSunImage;
	// 太阳logo
	private ImageView mIvSunLogoImage;
	// 应用引导图片使用的文字
	private ImageView mIvAppGuideText;
	private Handler mHandler = new Handler();
	private AnimatorSet set;
	private ObjectAnimator mObjectAnimator;

	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (view == null) {
			view = inflater.inflate(R.layout.guide_fragment3, null);
			initView(view);
		}
		return view;
	}

	private void initView(View view) {
		mIvAppGuideImage = (ImageView) view
				.findViewById(R.id.iv_app_guide_image);
		mIvSunImage = (ImageView) view.findViewById(R.id.iv_sun_image);
		mIvSunLogoImage = (ImageView) view.findViewById(R.id.iv_sun_logo_image);
		mIvAppGuideText = (ImageView) view
				.findViewById(R.id.iv_app_guide_text);
		// 设置背景图片的显示
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideImage, 800, 1050,
				0, 0);
		// 太阳背景png--上面有动画
		ImageUtil.setImageViewScaleAndPosition(mIvSunImage, 322f, 322f, 800,
				1050, 233, 186);
		// 太阳logo
		ImageUtil.setImageViewScaleAndPosition(mIvSunLogoImage, 322f, 322f,
				800, 1050, 233, 186);
		// 应用引导图片使用的文字
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideText, 800, 160,
				0, 0);

		// 点击太阳的logo
		mIvSunLogoImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null set means the runnable has not run yet, so taps before the animation
				// starts are ignored. mObjectAnimator is also non-null here, because both are
				// assigned in the same run.
				if (set != null) {
					set.cancel();
					mObjectAnimator.cancel();
					mIvSunImage.clearAnimation();
					mIvSunLogoImage.clearAnimation();
					//进入主界面
					IntentUtils.startActivity(getActivity(), 
							MainActivity.class, null);
					// Finishing the host activity means Back from MainActivity does not return to
					// the guide.
					getActivity().finish();
				}

			}
		});
	}

	@Override
	public void isShowAnimation() {
		// 运行动画
		if (isFirst) {
			mHandler.postDelayed(mAnimationRunnable, 500);
		}
		isFirst = false;

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// Removing the pending runnable first stops it from creating animators after destruction;
		// cancelling is needed because the infinite halo set would otherwise keep running.
		mHandler.removeCallbacks(mAnimationRunnable);
		if (set != null) {
			set.cancel();
		}
		if (mObjectAnimator != null) {
			mObjectAnimator.cancel();
		}
		super.onDestroy();
	}

	private Runnable mAnimationRunnable = new Runnable() {

		@Override
		public void run() {
			// 将移动的中心位置设置为太阳的中心位置
			ViewHelper.setPivotX(mIvSunImage,
					mIvSunLogoImage.getWidth() / 2.0f);
			ViewHelper.setPivotY(mIvSunImage, mIvSunLogoImage.getHeight()
					/ 2.0f);

			// 进行太阳的大小变化
			set = new AnimatorSet();
			//按照1.0到1.2倍缩放
			ObjectAnimator ox = ObjectAnimator.ofFloat(mIvSunImage, "scaleX",
					1f, 1.2f);
			ObjectAnimator oy = ObjectAnimator.ofFloat(mIvSunImage, "scaleY",
					1f, 1.2f);
			//重复动画的模式 RESTART - 每次从开头开始Animation。REVERSE - 每次反向播放Animation。
			//对应的值：restart & reverse
			ox.setRepeatMode(ValueAnimator.REVERSE);
			// REVERSE combined with INFINITE repeat makes each 600 ms cycle grow to 1.2x and then
			// shrink back, so the pulse lasts until it is cancelled.
			oy.setRepeatMode(ValueAnimator.REVERSE);
			//这里为采用循环
			ox.setRepeatCount(ValueAnimator.INFINITE); // 循环
			oy.setRepeatCount(ValueAnimator.INFINITE); // 循环
			//同时进行缩放
			set.playTogether(ox, oy);
			//持续时间
			set.setDuration(600).start();

			// 太阳logo闪动
			mObjectAnimator = ObjectAnimator.ofFloat(mIvSunLogoImage, "alpha",
					0.0f, 1.0f);
			// The logo fades in once over 1 s and then stays visible; only the halo loops.
			mObjectAnimator.setDuration(1000).start();
		}
	};

}
