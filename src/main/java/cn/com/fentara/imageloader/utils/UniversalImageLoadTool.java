/*
 * Static helpers that wrap ImageLoader.load: each display method builds or receives an
 * ImageLoaderConfig and passes it, with the URI and target ImageView, to the loader. Only the
 * four-argument disPlay forwards a loading listener; every other call passes null. The config
 * factories set placeholder and failure drawables, high load priority and no fade. The header
 * config also applies NO_CACHE network and memory policies, and the circle and corner variants
 * attach a RoundedTransformationBuilder built from the view's context. No state is kept between
 * calls, and the clear methods forward to the loader's cache clearing.
 */
package cn.com.fentara.imageloader.utils;

import android.content.Context;
import android.widget.ImageView;

import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig.LoadPriority;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig.MemoryPolicy;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig.NetworkPolicy;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.alvarex.R;

public class UniversalImageLoadTool {
	
	/**
	 * Uses app_default_tag both while loading and when the load fails.
	 */
	public static void disPlay(String uri, ImageView imageView) {
		ImageLoader.load(uri, imageView, getDefaultOptions(), null);
	}
	
	public static void disPlay(String uri, ImageView imageView, ImageLoaderConfig config) {
		ImageLoader.load(uri, imageView, config, null);
	}
	
	public static void disPlay(String uri, ImageView imageView,int defaultImg) {
		ImageLoader.load(uri, imageView, getDefaultOptions(defaultImg), null);
	}
	
	public static void disPlay(String uri, ImageView imageView,int defaultImg,ImageLoadingListener loadingListener) {
		ImageLoader.load(uri, imageView, getDefaultOptions(defaultImg), loadingListener);
	}
	
	public static ImageLoaderConfig getDefaultOptions() {
		return new ImageLoaderConfig.Builder()
		.setImageDefault(R.drawable.app_default_tag)
		.setImageOnFail(R.drawable.app_default_tag)
		.setLoadPriority(LoadPriority.HIGH)
		.setNoFade(true)
		.build();
	}
	
	/**
	 * The same drawable serves as placeholder and failure image.
	 */
	public static ImageLoaderConfig getDefaultOptions(int defaultImg) {
		return new ImageLoaderConfig.Builder()
		.setImageDefault(defaultImg)
		.setImageOnFail(defaultImg)
		.setLoadPriority(LoadPriority.HIGH)
		.setNoFade(true)
		.build();
	}
	
	/**
	 * Only the placeholder comes from defaultImg; a failed load shows app_default_tag instead.
	 */
	public static ImageLoaderConfig getDefaultOptions(int defaultImg,Context context) {
		return new ImageLoaderConfig.Builder()
		.setImageDefault(defaultImg)
		.setImageOnFail(R.drawable.app_default_tag)
		.setLoadPriority(LoadPriority.HIGH)
		.setNoFade(true)
		.build();
	}
	
	/**
	 * Unlike the default options, the header options set NO_CACHE network and memory policies.
	 */
	public static void loadUserHeader(String uri, ImageView imageView,
			int defaultImg) {
		ImageLoader.load(uri, imageView, getHeaderViewOptions(defaultImg), null);
	}

	/**
	 * Passes -1 as coverColor and ic_personal_header as the placeholder.
	 */
	public static void disPlayWithCircle(String uri, ImageView imageView) {
		disPlayWithCircle(uri, imageView, -1, R.drawable.ic_personal_header);
	}
	
	/**
	 * No failure image is set here, unlike disPlayWithCorner. The transformation takes its context
	 * from imageView, so imageView must be non-null.
	 */
	public static void disPlayWithCircle(String uri, ImageView imageView,int coverColor,int defaultImg) {
		ImageLoader.load(uri, imageView,new ImageLoaderConfig.Builder()
		.setImageDefault(defaultImg)
		.setRoundedTransformationBuilder(
				new RoundedTransformationBuilder(imageView.getContext()).circle(true).coverColor(coverColor))
		.build(), null);
	}
	
	/**
	 * radius goes to cornerRadius, and app_default_corner_tag is both placeholder and failure
	 * image.
	 */
	public static void disPlayWithCorner(String uri, ImageView imageView,int coverColor,int radius) {
		ImageLoader.load(uri, imageView,new ImageLoaderConfig.Builder()
		.setImageDefault(R.drawable.app_default_corner_tag)
		.setImageOnFail(R.drawable.app_default_corner_tag)
		.setRoundedTransformationBuilder(
				new RoundedTransformationBuilder(imageView.getContext()).cornerRadius(radius).coverColor(coverColor))
		.build(), null);
	}
	

	public static ImageLoaderConfig getHeaderViewOptions(final int defaultImg) {
		return new ImageLoaderConfig.Builder()
		//在ImageView加载过程中显示图片
		.setImageDefault(defaultImg)
		.setLoadPriority(LoadPriority.HIGH)
		.setNetworkPolicies(NetworkPolicy.NO_CACHE)
		.setMemoryPolicies(new MemoryPolicy[]{MemoryPolicy.NO_CACHE})
		//关闭图片进出动画
		.setNoFade(true)
		.build();
	}
	
	public static void clear(Context context) {
		ImageLoader.clearCache(context);
	}
	
	/**
	 * Clears cached data for the given imagePath only, where clear(Context) passes no path.
	 */
	public static void clear(Context context, String imagePath) {
		ImageLoader.clearCache(context, imagePath);
	}
}
