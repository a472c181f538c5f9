/*
 * First guide page: scales and places a background picture, a brush, a paint dot and a caption
 * with ImageUtil, then animates them once. The first onResume posts a runnable with a 600 ms
 * delay. The runnable wiggles the brush for 1.5 s, and when that set ends the dot fades while
 * sliding down by distance over 0.8 s. This page starts its animation from onResume, not from
 * isShowAnimation, which it leaves empty.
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
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class GuideFragment1 extends BaseGuideFragment {

	private View view;
	// 用于展示应用引导的图片
	private ImageView mIvAppGuideImage;
	// 画笔
	private ImageView mIvPaintBrush;
	// 颜色
	private ImageView mIvPaint;
	// 应用引导图片使用的文字
	private ImageView mIvAppGuideText;
	private Handler mHandler = new Handler();
	private boolean isFirst = true;
	/**
	 * Set when the runnable runs and read later by the end listener of the brush animation.
	 */
	private float distance; // y轴需要移动的距离

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is kept in a field, so a later onCreateView returns the same hierarchy without
		// running initView again.
		if (view == null) {
			view = inflater.inflate(R.layout.guide_fragment1, null);
			initView(view);
		}
		return view;
	}

	private void initView(View view) {
		mIvAppGuideImage = (ImageView) view
				.findViewById(R.id.iv_app_guide_image);
		mIvPaintBrush = (ImageView) view
				.findViewById(R.id.iv_paint_brush);
		mIvPaint = (ImageView) view
				.findViewById(R.id.iv_paint);
		mIvAppGuideText = (ImageView) view
				.findViewById(R.id.iv_app_guide_text);
		// 设置图片的显示-- 
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideImage, 800, 1050, 0, 0);
		// 设置画笔
		ImageUtil.setImageViewScaleAndPosition(mIvPaintBrush, 221f, 321f, 800, 1050, 495, 515);
		// 设置画笔的光点
		ImageUtil.setImageViewScaleAndPosition(mIvPaint, 21f, 41f, 800, 1050, 530, 640);
		// 设置文字
		ImageUtil.setImageViewScale(getActivity(), mIvAppGuideText, 800, 160, 0, 0);
	}

	
	
	@Override
	public void isShowAnimation() {
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// 运行动画
		if (isFirst){
			// Only the first resume posts the runnable; isFirst is cleared on every resume, so
			// later resumes do nothing.
			mHandler.postDelayed(mAnimationRunnable, 600);
		}
		isFirst = false;
	}

	private Runnable mAnimationRunnable = new Runnable() {

		@Override
		public void run() {

			// 画笔rl
			//表示画笔最终画到的位置 – (表示光点从刚开始到最低端的距离  = mIvPaint.getY() -
			// mIvPaintBrush.getY())
			//  distance 值的意思是让光点的底部刚好到达画笔的底部。（类似从画笔点里流下来一样）
			distance = mIvPaintBrush.getHeight()
					- (mIvPaint.getY() - mIvPaintBrush.getY());
			// 先进行画笔的移动动画。
			final AnimatorSet set = new AnimatorSet();
			//x轴移动到0--相隔60--
			ObjectAnimator ox = ObjectAnimator.ofFloat(mIvPaintBrush,
					"translationX",  0.0f, -60.0f, 0.0f, -60.0f, 0.0f);
			//y轴往返移动60
			ObjectAnimator oy = ObjectAnimator.ofFloat(mIvPaintBrush,
					"translationY", 0.0f, -60.0f, 0.0f, -60.0f, 0.0f);
			// 同时进行
			set.playTogether(ox, oy);
			// With five keyframes over 1500 ms, the brush moves 60 px left and up and back twice,
			// about 375 ms per leg.
			set.addListener(new Animator.AnimatorListener() {
				
				@Override
				public void onAnimationStart(Animator arg0) {
					
				}
				
				@Override
				public void onAnimationRepeat(Animator arg0) {
					
				}
				
				@Override
				public void onAnimationEnd(Animator arg0) {
					// Runs once the brush set ends, so the dot moves only after the brush. For a
					// 300 px tall brush at y=400 with the dot at y=500, distance is
					// 300-(500-400)=200 px.
					AnimatorSet set2 = new AnimatorSet();
					// 透明度动画
					ObjectAnimator oa = ObjectAnimator.ofFloat(mIvPaint,
							"alpha", 0.5f, 1f, 0);
					// 向下移动
					ObjectAnimator oya = ObjectAnimator.ofFloat(mIvPaint,
							"translationY", 0, distance);
					// oa 和oya同时进行  透明度和 向下移动
					set2.playTogether(oa, oya);
					// Alpha goes from 0.5 to 1 and then to 0 while the dot drops, so the dot ends
					// invisible, distance below where it started.
					set2.setDuration(800).start();
					
				}
				
				@Override
				public void onAnimationCancel(Animator arg0) {
					
				}
			});
			// 整个动画持续时间
			set.setDuration(1500).start();
			// 画笔动画结束后开始光点向下移动动画。这个动画的距离 为  distance 得到的，大概为画笔的height - (光点top - 画笔的top)

		}
	};

}
