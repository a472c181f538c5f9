/*
 * Second guide page: places a background, a hot-air balloon, a shopping cart and a caption with
 * ImageUtil, then plays one move animation. The animation is triggered by isShowAnimation rather
 * than by onResume, so it runs only when the owner calls that hook. The first call posts the
 * runnable with a 500 ms delay, and later calls do nothing.
 */
package com.alvarex.launcher;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GuideFragment2 extends BaseGuideFragment {

	private View view;
	// 用于展示应用引导的图片
	private ImageView mIvAppGuideImage;
	// 热气球
	private ImageView mIvHotAirBalloon;
	// 购物车
	private ImageView mIvShoppingCart;
	// 应用引导图片使用的文字
	private ImageView mIvAppGuideText;
	private Handler mHandler = new Handler();
	private boolean isFirst = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached, so initView runs only for the first onCreateView.
		if (view == null) {
			view = inflater.inflate(R.layout.guide_fragment2, null);
			initView(view);
		}
		return view;
	}

	private void initView(View view) {
		mIvAppGuideImage = (ImageView) view.findViewById(R.id.iv_app_guide_image);
		mIvHotAirBalloon = (ImageView) view.findViewById(R.id.iv_hot_air_balloon);
		mIvShoppingCart = (ImageView) view.findViewById(R.id.iv_shopping_cart);
		mIvAppGuideText = (ImageView) view.findViewById(R.id.iv_app_guide_text);
		// 设置引导的图片
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideImage, 800, 1050, 0, 0);
		// 热气球
		ImageUtil.setImageViewScaleAndPosition(mIvHotAirBalloon, 274f, 329f, 800, 1050, 140, 65);
		// 购物车
		ImageUtil.setImageViewScaleAndPosition(mIvShoppingCart, 192f, 153f, 800, 1050, 305, 830);
		// 文字
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideText, 800, 160, 0, 0);
	}

	
	
	@Override
	public void isShowAnimation() {
		// 运行动画
		if (isFirst){
			mHandler.postDelayed(mAnimationRunnable, 500);
		}
		// Cleared even when no post was made, so the animation can start at most once per fragment
		// instance.
		isFirst = false;
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	private Runnable mAnimationRunnable = new Runnable() {

		@Override
		public void run() {
			// 进行购物车和热气球的移动动画.
			final AnimatorSet set = new AnimatorSet();
			// x轴向右移动250 
			ObjectAnimator ox = ObjectAnimator.ofFloat(mIvShoppingCart,
					"translationX",  0.0f, 250f);
			// y轴向下移动200 
			ObjectAnimator oy = ObjectAnimator.ofFloat(mIvHotAirBalloon,
					"translationY", 0.0f, 200f);
			//同时进行
			set.playTogether(ox, oy);
			// Both moves run together for 1.5 s and are not reversed, so the cart stays 250 px to
			// the right and the balloon 200 px lower.
			set.setDuration(1500).start();

		}
	};

}
