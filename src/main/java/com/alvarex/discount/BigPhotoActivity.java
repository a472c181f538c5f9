/*
 * Full-screen image viewer: reads a URL list and start index from the intent, shows one zoomable
 * page per URL, and keeps the page counter and current index in step with paging. Saving
 * re-downloads the current URL and inserts it into the media store, asking for storage permission
 * first on versions before Android 10 and retrying from the permission callback.
 */
package com.alvarex.discount;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.photo.PhotoView;
import cn.com.fentara.android.common.photo.PhotoViewAttacher;
import cn.com.fentara.imageloader.utils.UniversalImageLoadTool;

import com.velrelin.android.basic.Mofang;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.databinding.ActivityBigPhotoBinding;

import java.util.ArrayList;

/**
 * 文章正文中的看大图页面：extras 中 "images"（图片地址列表）从 "currentIndex" 张开始翻页显示，
 * 可缩放，点图片关闭，可把当前图片保存到相册。
 */
public class BigPhotoActivity extends SwipeBackActivity {

    /**
     * Request code matched in onRequestPermissionsResult to resume saving.
     */
    private static final int REQUEST_SAVE_PERMISSION = 2;

    private ActivityBigPhotoBinding binding;
    private ArrayList<String> images;
    /**
     * Tracks the visible page; savePhoto reads it to choose which URL to download.
     */
    private int currentIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBigPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // 图片自己处理横向滑动，只保留边缘拖动返回
        setIsSwipeOrFullScreenBack(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            images = extras.getStringArrayList("images");
            currentIndex = extras.getInt("currentIndex", 0);
        }
        // Missing extras or list fall back to an empty list, so later code never sees null.
        if (images == null) {
            images = new ArrayList<>();
        }
        // An out-of-range index resets to the first page; e.g. index 5 with 3 images becomes 0,
        // and with no images it also becomes 0.
        if (currentIndex < 0 || currentIndex >= images.size()) {
            currentIndex = 0;
        }
        initView();
    }

    private void initView() {
        binding.ivAppBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        binding.ivSavePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android 10 起写入相册不需要存储权限
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        && ActivityCompat.checkSelfPermission(BigPhotoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Saving waits for the permission result; granting it calls savePhoto from the
                    // callback.
                    ActivityCompat.requestPermissions(BigPhotoActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_SAVE_PERMISSION);
                } else {
                    savePhoto();
                }
            }
        });

        binding.photoViewPager.setAdapter(new PhotoPagerAdapter());
        binding.photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
                setPageText();
            }
        });
        // Jumps to the start page without animation; the direct setPageText call sets the counter
        // without relying on the page listener.
        binding.photoViewPager.setCurrentItem(currentIndex, false);
        setPageText();
        // With nothing to show there is nothing to save, so the save button is hidden.
        binding.ivSavePhoto.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * 页码从 1 开始，如 "3/5"
     */
    private void setPageText() {
        if (images.isEmpty()) {
            binding.tvCurrentPage.setText("");
        } else {
            binding.tvCurrentPage.setText((currentIndex + 1) + "/" + images.size());
        }
    }

    /**
     * 重新下载当前图片并写入系统相册
     */
    private void savePhoto() {
        if (images.isEmpty()) {
            return;
        }
        ToastUtils.showCenter(this, "正在保存图片", Toast.LENGTH_SHORT);
        // The URL is read at tap time, so paging during the download does not change which image
        // is saved.
        HttpUtils.getBitmapNoCache(images.get(currentIndex), new HttpUtils.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                String uri = null;
                // insertImage returns null when it fails, so a null bitmap or failed insert both
                // report failure; the timestamp keeps titles distinct.
                if (bitmap != null) {
                    uri = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap,
                            "picture" + System.currentTimeMillis(), null);
                }
                ToastUtils.showCenter(BigPhotoActivity.this, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showCenter(BigPhotoActivity.this, "图片保存失败", Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is requested, so the first result decides; a denial simply does
        // nothing.
        if (requestCode == REQUEST_SAVE_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            savePhoto();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to Mofang under a page name; paired with the onPause call.
        Mofang.onResume(this, "大图模式");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * 每页一个可缩放的 PhotoView
     */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own view, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built per page; removed pages are not reused.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Tapping the photo closes the viewer, same as the back arrow.
                    onBackPressed();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            UniversalImageLoadTool.disPlay(images.get(position), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
