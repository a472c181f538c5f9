/*
 * Full-screen image viewer: reads a topic id, a start index and an optional URL list from the
 * launching intent, then shows the URLs in a swipeable pager through PhotoAdapter with a
 * current/total counter. Unless the from extra matches a fixed value, it fetches the topic's
 * images over HTTP and appends them to the same list the adapter already holds. Both load paths
 * end in showOrHideException, which refreshes the pager or shows the error prompt. The save button
 * asks for storage permission first; savePhoto downloads the current page's image, writes it as a
 * JPEG and asks the media scanner to index it.
 */
package com.alvarex.photo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.model.MJsonObject;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.HackyViewPager;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.dialog.MaterialDialog;
import com.alvarex.common.utils.HttpUtils;
import com.alvarex.config.JuInterface;
import com.alvarex.personal.PersonalBiz;
import com.alvarex.photo.adapter.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoShowActivity extends SwipeBackActivity {

    private ImageView mIvAppBack;
    /**
     * Shared with PhotoAdapter by reference, so URLs that loaddata appends are seen by the adapter
     * once it is notified.
     */
    private ArrayList<String> imageUrls;
    private PhotoAdapter adapter;
    /**
     * Zero-based index of the visible page; starts from the jsonobject extra and is updated by
     * onPageSelected.
     */
    private int curIndex;
    private int from;
    private TextView mTvExceptionPrompt;
    private ProgressBar mProgressBar;
    private TextView photoNum;
    /**
     * Cached list size for the counter, set only when the list is non-empty.
     */
    private int totalNum;
    private int id;
    private HackyViewPager viewPager;
    private int type = 0;
    private int countType = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_show);
        setIsSwipeOrFullScreenBack(true);

        Mofang.onEvent(this,"open_picture_mode","打开大图模式");

        getBundleData();
        initView();
    }


    /**
     * With no extras, imageUrls stays null and id, from and curIndex keep their default values.
     */
    private void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            id = extras.getInt("id");
            MJsonObject jsonObject = extras.getParcelable("jsonobject");
            // curIndex is parsed from a string value inside the parcelled object; a missing object
            // means starting at the first page.
            curIndex = jsonObject == null? 0: Integer.valueOf(jsonObject.getValue("curIndex"));
            from = extras.getInt("from");

            // A missing list becomes an empty one so later appends have a target.
            imageUrls = extras.getStringArrayList("imageUrls") == null ? new ArrayList<>() : extras.getStringArrayList("imageUrls");
        }
    }

    private void initView() {
        mIvAppBack = (ImageView) findViewById(R.id.qb_px);
        mTvExceptionPrompt = (TextView) findViewById(R.id.tv_exception_prompt);
        photoNum = (TextView) findViewById(R.id.photo_currentnum_totalnum);
        mProgressBar = (ProgressBar) findViewById(R.id.loading_progress);
        viewPager = (HackyViewPager) findViewById(R.id.photo_view_pager);

        // The adapter holds this same list object, so entries added later appear after
        // notifyDataSetChanged.
        adapter = new PhotoAdapter(imageUrls,this);
        viewPager.setAdapter( adapter);

        viewPager.setOnPageChangeListener( onPageChangeListener);

        mIvAppBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The string overload skips the network request and only refreshes the pager from the
        // intent's list; the other overload fetches the topic first.
        if( from == 1766 ){
            loaddata(from + "");
        }else{
            loaddata();
        }

        findViewById(R.id.iv_save_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write permission, a dialog explains the need and its confirm button
                // requests it with code 2, which onRequestPermissionsResult matches to retry the
                // save.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // 没有存储权限
                    MaterialDialog dialog = new MaterialDialog(mContext);
                    dialog.setMessage("存储权限：缓存图片和视频，降低流量消耗")
                            .setTitle("\"聚超值\"需要获取以下权限为您提供更好的体验")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();

                } else {

                    savePhoto();

                }
            }
        });
    }


    private void savePhoto() {
        // The image saved is the one at curIndex, i.e. the page currently shown.
        if( imageUrls == null || imageUrls.isEmpty() ){
            return;
        }
        ToastUtils.showCenter(mContext,"正在保存图片", Toast.LENGTH_SHORT);
        HttpUtils.getBitmapNoCache(imageUrls.get(curIndex), new HttpUtils.BitmapCallback() {
            @Override
            public void onSuccess(Bitmap result) {
                if(result != null){
                    // The millisecond timestamp keeps saved file names distinct, giving names of
                    // the form picture<millis>.jpg.
                    String fileName = "picture"+System.currentTimeMillis()+".jpg";
                    File file = new File(Env.userAvatar, fileName);
                    PersonalBiz.saveBitmapFile(result, file);

                    // Broadcasting the file URI to the media scanner makes the new image visible
                    // to gallery apps.
                    PhotoShowActivity.this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.getAbsolutePath())));

                    ToastUtils.showCenter(mContext,"图片已保存到相册",Toast.LENGTH_SHORT);

                }else {
                    ToastUtils.showCenter(mContext,"图片保存失败",Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showCenter(mContext,"图片保存失败",Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Requests the image list for topic id as a forced-network GET with the default headers.
     */
    private void loaddata() {
        mProgressBar.setVisibility(View.VISIBLE);

        String url = JuInterface.LIST_TOPIC_IMAGES + "?topicId=" + id;

        HttpManager.getInstance().asyncRequest(url, new HttpCallBack() {
            @Override
            public void onFailure(int p1, Exception p2) {
                // The error text is set here, but showOrHideException shows it only if the list is
                // still empty; URLs from the intent are displayed instead.
                mTvExceptionPrompt.setText( "网络异常，请稍后再试");

                showOrHideException();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse response) {
                try {
                    JSONObject json = new JSONObject(response.getResponse());
                    int status = json.optInt("status");
                    // Only status 1 counts as success; the msg field is read as an int into the
                    // prompt, which stays hidden if images arrive.
                    if (1 == status) {
                        int msg = json.optInt("msg");
                        mTvExceptionPrompt.setText(msg + "");

                        JSONArray array = json.optJSONArray("data");
                        // Each element's url field is appended after any URLs from the intent; a
                        // missing data array adds nothing.
                        for (int i= 0;array != null && i < array.length();i++) {
                            imageUrls.add(array.optJSONObject(i).optString("url"));
                        }
                    }
                    showOrHideException();
                } catch (JSONException e) {
                    e.printStackTrace();
                    showOrHideException();
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    private void loaddata(String from) {
        mProgressBar.setVisibility(View.VISIBLE);

        showOrHideException();
    }

    /**
     * Always hides the spinner; with at least one URL it refreshes the adapter, jumps to curIndex
     * without animation and shows the counter, otherwise it shows the prompt and hides the
     * counter.
     */
    private void showOrHideException() {
        mProgressBar.setVisibility(View.GONE);
        if (imageUrls != null && imageUrls.size() > 0) {
            mTvExceptionPrompt.setVisibility(View.GONE);
            adapter.setImageUrls(imageUrls);
            adapter.notifyDataSetChanged();

            // Called after notifyDataSetChanged so the pager already has pages up to curIndex.
            viewPager.setCurrentItem(curIndex,false);
            totalNum = imageUrls.size();
            photoNum.setVisibility(View.VISIBLE);
            setNumText();
        } else {
            mTvExceptionPrompt.setVisibility(View.VISIBLE);
            photoNum.setVisibility(View.GONE);
        }
    }

    private void setNumText(){
        // Shows a one-based position: curIndex 2 with 5 images reads 3/5.
        photoNum.setText((curIndex + 1)+"/"+totalNum);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this,"大图模式");
        // Only while the first page is showing; later pages reach incArticleCount through
        // onPageSelected.
        if( curIndex == 0 ){
            incArticleCount();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private void incArticleCount() {
        // Logs a fixed message for each of three countType values; any other value logs nothing.
        if( countType == 29 ){
            Log.i("msg", "优惠文章--图赏:861");
        }else if( countType == 31 ){
            Log.i("msg", "发现文章--图赏:15");
        }else if( countType == 30 ){
            Log.i("msg", "海淘文章--图赏:13");
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            curIndex = position;
            setNumText();
            incArticleCount();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Retries the save only for request code 2 when every requested permission was granted.
        if ( verifyPermissions(grantResults) && requestCode == 2) {
            savePhoto();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Returns false for an empty array, which means the request was cancelled.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            // Verify that each required permission has been granted, otherwise return false.
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
