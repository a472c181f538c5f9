/*
 * Lets a signed-in user write a reply to a post, or to a numbered floor of it, attach an optional
 * photo, and submit both through OrderUtil.send. The post and floor ids come from the launching
 * intent's extras, and the floor shapes the input hint. A photo comes from a dialog choice. Camera
 * capture (request 100) and gallery pick (request 200) both lead into a crop step (request 2). The
 * cropped file is decoded, rotated per EXIF, shown as the thumbnail, and its path is sent with the
 * next submit.
 */
package com.alvarex.showorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;
import cn.com.fentara.android.browser.service.upload.UploadListener;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.cropphoto.CropPhotoUtils;
import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.alvarex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

public class PostWriteActivity extends BaseFragmentActivity{
	private EditText contentEdit;
	private FrameLayout backLayout;
	private TextView postTv;
	private ProgressBar progressBar;
	private ImageView photoImage;
	private String floorId;
	private String floor;
	/**
	 * Used only when the intent has no extras at all; with any extras bundle this is overwritten,
	 * with null if the postsId key is absent.
	 */
	private String postsId = "4172349";
	private String photoName ;
	private Uri fileUri ;
	private AlertDialog choosePhotoDig ;
	/**
	 * Set only after a crop result is read; stays null when no photo was attached, and that null
	 * is what send passes on.
	 */
	private String photoPath ;
	/**
	 * Blocks a second submit while one is in flight; raised just before the upload starts and
	 * cleared in both the success and failure callbacks.
	 */
	private boolean isSending = false;
	private View.OnClickListener onclickListener=new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// One listener serves the back area, the submit text and the photo thumbnail,
			// dispatching on the clicked view's id.
			int btnId = v.getId();
			
			if (btnId == R.id.app_back_layout ) {
				onBackPressed();
			} else if (btnId == R.id.post_comment_submit ) {
				send();
			} else if ( btnId == R.id.image_photo  ) {
				choosePhotoDig.show();
			} 
		}
	};

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.post_write_activity );
		// Extras must be read before initView, because the hint chosen there depends on floor.
		initIntent();
		
		initView();
	}
	
	private void initView() {
		backLayout = (FrameLayout) findViewById(R.id.app_back_layout);
		postTv = (TextView) findViewById(R.id.post_comment_submit);
		contentEdit = (EditText) findViewById(R.id.post_write_comment_eidt);
		// A non-empty floor gives a hint naming that floor; a null or empty floor falls back to
		// the hint addressed to the original poster.
		if (floor !=null && !floor.equals("")) {
			contentEdit.setHint("回复"+floor+"楼");
		}else {
			contentEdit.setHint("回复楼主");
		}
		progressBar = (ProgressBar) findViewById(R.id.loadprogress);
		photoImage = (ImageView) findViewById(R.id.image_photo);
		
		initPhotoSelectedView();
		addTextChange();
		photoImage.setOnClickListener(onclickListener);
		backLayout.setOnClickListener(onclickListener);
		postTv.setOnClickListener(onclickListener);
	}
	
	private void initIntent(){
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			postsId = bundle.getString("postsId");
			floorId = bundle.getString("floorId");
			floor = bundle.getString("floor");
		}
	}
	
	private void addTextChange(){
		contentEdit.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void initPhotoSelectedView(){
		choosePhotoDig = new AlertDialog.Builder(this).setTitle("添加图片").setNegativeButton("取消", null)
				.setItems(new String[]{"拍照","从手机相册里选择"}, new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							zhaoxiang();								
						} else if ( 1 == which ) {
							xiangce();
						}
						
					}
				}).create();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		showSoftInput();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Checks run in order and the first failure shows a toast and returns: already sending, no
	 * network, not logged in, then trimmed content under 5 characters. For example "  abcd " trims
	 * to length 4 and is rejected, while "hello" passes.
	 */
	private void send(){
		if (isSending) {
			ToastUtils.show(this, "正在发送...", Toast.LENGTH_SHORT);
			return;
		}
		if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			ToastUtils.show(this, "网络未连接", Toast.LENGTH_SHORT);
			return;
		}
		if (!AccountUtils.isLogin(this)) {
			ToastUtils.show(this, "抱歉,发表帖子需要先登录!", Toast.LENGTH_SHORT);
			return;
		}
		String content = contentEdit.getText().toString().trim() ;
		int contentLength = content.length();
		if ("".equals(content) || contentLength < 5) {
			ToastUtils.show(this, "帖子内容不能少于5个字!", Toast.LENGTH_SHORT);
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		isSending = true;
		
		OrderUtil.send(this, postsId, floorId, content, photoPath ,new UploadListener() {
			
			public void onTotal(int t) {
				
			}
			
			public void onSuccess() {
				progressBar.setVisibility(View.INVISIBLE);
				ToastUtils.show(PostWriteActivity.this, "发送成功，审核后可见!", Toast.LENGTH_SHORT);
				// The activity is left on success; isSending is cleared afterwards in the same
				// callback.
				onBackPressed();
				isSending = false;
			}
			
			public void onProgress(int p) {
			
			}
			
			public void onFail(int failType) {
				progressBar.setVisibility(View.INVISIBLE);
				ToastUtils.showNetworkException(PostWriteActivity.this);
				isSending = false;
			}
		});
	}
	
	protected void showSoftInput() {
		new Handler().postDelayed(new Runnable() {
			
			public void run() {
				InputMethodManager imm = (InputMethodManager) PostWriteActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(contentEdit,0);
			}
		}, 300);
	}
	
	private void zhaoxiang(){
		// The millisecond timestamp names both the capture file and the cropped output; the album
		// branch appends "album", so the two sources differ even within the same millisecond.
		photoName = new Date().getTime()+"";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);   
		intent.putExtra("autofocus", true);  
		intent.putExtra("fullScreen", false);  
		fileUri = CropPhotoUtils.getOutputMediaFileUri(CacheManager.userAvatar,photoName);	
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		startActivityForResult(intent, 100);
	}
	
	private void xiangce(){
		photoName = new Date().getTime()+ "album";
		getLocalImage(200);
	}
	
	private void getLocalImage(int reqCode) {
		try {
			// ACTION_PICK on the external image store is tried first. If starting it throws,
			// ACTION_GET_CONTENT is started with the same request code, so onActivityResult treats
			// both the same way.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, reqCode);
		} catch (Exception e) {
			try {
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				startActivityForResult(intent, reqCode);
				e.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private void startPhotoCrop(Uri uri,String duplicatePath,int reqCode) {
		CropPhotoUtils.preCrop(this, uri,duplicatePath);
		Intent mIntent = new Intent("android.intent.action.CROP_JCZ");
		mIntent.putExtra("image_uri",uri);
		// The path and name extras fix where the crop result lands; readCropImage rebuilds exactly
		// this directory plus photoName and ".jpg".
		mIntent.putExtra("path", CacheManager.userAvatar.getPath());
		mIntent.putExtra("name", photoName);
		mIntent.putExtra(CropPhotoUtils.CROP_RECT_KEY, false);//启动剪切，还是直接保存
		startActivityForResult(mIntent, reqCode);
	}
	
	private void readLocalImage(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				startPhotoCrop(uri,null,2);
			}
		}
	}
	
	private void readCropImage(Intent data){
		if ( data != null ) {
			// Only a non-null intent is required here; the intent's contents are ignored and the
			// file path is rebuilt from photoName.
			photoPath = CacheManager.userAvatar.getAbsolutePath() +File.separator + photoName+".jpg";
			photoImage.setImageBitmap(getBitmap(photoPath));
		}
	}
	private Bitmap getBitmap(String photoPath){
		BitmapFactory.Options options = new BitmapFactory.Options(); 
		options.inJustDecodeBounds = true;
		// Paths containing "Camera" are decoded smaller, with inSampleSize 20; every other file is
		// decoded at full size.
		if (photoPath.contains("Camera")) {
			options.inSampleSize = 20;
		}
		options.inJustDecodeBounds = false;
		InputStream is = null;
		try {
			is = new FileInputStream(photoPath);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		int digree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(photoPath);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (exif != null) {
			// The EXIF orientation tag maps to a clockwise angle. Any other or missing value,
			// including the flipped orientations, leaves the angle at 0.
			int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				digree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				digree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				digree = 270;
				break;
			default:
				digree = 0;
				break;
			}
		}
		// 旋转
		if (digree != 0) {
			Matrix m = new Matrix();
			m.postRotate(digree);
			// For 90 or 270 degrees, width and height swap, so a 400x300 decode becomes 300x400.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
		}
		return bitmap;
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// Request 100 is the camera, 200 the gallery and 2 the crop step. The camera result needs
		// RESULT_OK, while the other two only need a non-null intent.
		if ( requestCode == 100 ) {
			if ( resultCode == Activity.RESULT_OK ) {
				// The captured file's URI is rebuilt from CropPhotoUtils' photo directory and file
				// name. Its resolved path goes to the crop step as duplicatePath.
				Uri mOriginal = Uri.fromFile(new File(CropPhotoUtils.getPhotoFileDir().getPath() + File.separator
						+ CropPhotoUtils.getPhotoFileName()));
				String path = CropPhotoUtils.getUriString(this, mOriginal);
				startPhotoCrop(mOriginal,path,2);
			}
		} else if (requestCode == 200 ) {
			if (data != null ) {
				readLocalImage(data);
			} 
		} else if(requestCode == 2 ){
			if (data != null ) {
				readCropImage(data);
			}
		}
	}
}
