/*
 * Lets the user shake the device to see up to three goods picked at random from a downloaded list.
 * ShakeListener calls onShake, which shows a progress bar, starts a vibration and schedules
 * message 2 a second later; message 2 downloads the list only while none is held, and message 3
 * picks the goods and shows them under a header added once. showGoodses and randomNum are filled
 * with SHOWSIZE nulls in initView so that set(i) works later. The shake listener is stopped in
 * onStop and recreated in onRestart.
 */
package com.alvarex.find;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.com.fentara.android.browser.module.BaseMultiImgActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;

import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.ArticleActivity;
import com.alvarex.model.Goods;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

public class ShakeActivity extends BaseMultiImgActivity{
	
	private ProgressBar mProgressBar;
	private ImageView mShakeImg;
	private ShakeAdapter mAdapter;
	private PullToRefreshListView mShakeList;
	private ArrayList<Goods> goodses = null;
	private ShakeListener mShakeListener;
	private boolean mIsFirstShake = true;
	private boolean mHeaderAdded = false;
	private Vibrator vibrator;
	private View exceptionView;
	private ArrayList<Integer> randomNum = new ArrayList<Integer>();
	/**
	 * Most goods shown per shake; the lists allocated in initView have this size.
	 */
	private int SHOWSIZE = 3;
	private ArrayList<Goods> showGoodses;
	/**
	 * All list and view updates after a shake go through this main-thread handler, including those
	 * that follow a download.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				setShakeListener();
			}
			if(msg.what==2){
				Log.i("123","on shake");
				// The list downloaded by the first successful shake is reused for later shakes,
				// which only pick a new random set.
				if(goodses==null)
				loadData(true);
				else{
					handler.sendEmptyMessage(3);
				}
			}
			// At most goodses.size() items are picked, so short or empty lists are shown as they are.
			// goodses is null when the response held no goods, which shows an empty list.
			if(msg.what==3){
				int count = goodses == null ? 0 : Math.min(SHOWSIZE, goodses.size());
				pickRandom(count);
				for(int i=0;i<SHOWSIZE;i++){
					showGoodses.set(i, i<count ? goodses.get(randomNum.get(i)) : null);
				}
				if(!mHeaderAdded)
				setHeader();
				stopVibrator();
				mIsFirstShake = false;
				mProgressBar.setVisibility(View.GONE);
				exceptionView.setVisibility(View.GONE);
				mShakeList.setVisibility(View.VISIBLE);
				// The adapter gets a copy of only the filled slots, so the trailing null slots are
				// never shown.
				mAdapter.setGoodses(new ArrayList<Goods>(showGoodses.subList(0, count)));
				mAdapter.notifyDataSetChanged();
				// Pulling is disabled in initView, so these calls only reset the list's pull
				// state.
				mShakeList.stopRefresh(false);
				mShakeList.stopLoadMore();
			}
		};
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_activity);
		initView();
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	}
	
	private void initView() {
		mShakeImg = (ImageView) findViewById(R.id.shake_img);
		mAdapter = new ShakeAdapter(this,imageFetcher);
		mShakeList = (PullToRefreshListView) findViewById(R.id.shake_list);
		mShakeList.setPullLoadEnable(false);
		mShakeList.setPullRefreshEnable(false);
		mProgressBar = (ProgressBar) findViewById(R.id.shake_progress);
		mShakeList.setAdapter(mAdapter);
		exceptionView = findViewById(R.id.exceptionView);
		// setShakeListener also sets a click listener on exceptionView, so it must run after
		// exceptionView is looked up.
		setShakeListener();
		showGoodses = new ArrayList<Goods>();
		for(int i=0;i<SHOWSIZE;i++){
			showGoodses.add(null);
			randomNum.add(null);
		}
		mShakeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions 0 and 1 are taken by list headers, so position 2 is showGoodses index
				// 0; null slots are ignored.
				if(position>=2){
					Goods goods = showGoodses.get(position-2);
					if(goods!=null){
						Bundle bundle = new Bundle();
						bundle.putInt("id", goods.getId());
						bundle.putInt("good", goods.getGood());
						bundle.putInt("bad", goods.getBad());
						bundle.putInt("type", 0);
						IntentUtils.startActivity(ShakeActivity.this,ArticleActivity.class,bundle);
					}
				}
			}
		});
	}
	
	private class ClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.exceptionView){
				loadData(false);
			}
		}
		
	}
	private class ShakeLitener implements ShakeListener.OnShakeListener{

		@Override
		public void onShake() {
			if(mIsFirstShake){
				mShakeImg.setVisibility(View.GONE);
			}
			mShakeList.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.VISIBLE);
			// The pattern repeats from index 2 until stopVibrator cancels it after the goods are
			// shown or the download fails.
			vibrator.vibrate(new long[]{100,300,100,300}, 2);
			// Removing the pending message before posting again means repeated shakes keep
			// postponing the result until one second after the last shake.
			handler.removeMessages(2);
			handler.sendEmptyMessageDelayed(2, 1000);
		}	
	}
	private void setShakeListener() {
		// Each call builds a new ShakeListener, so onRestart replaces the one stopped in onStop.
		mShakeListener = new ShakeListener(this);
		mShakeListener.setOnShakeListener(new ShakeLitener());
		exceptionView.setOnClickListener(new ClickListener());
	}
	
	private void loadData(boolean isLoadMore)
	{
		
		String url=JuInterface.SHARK_URL;
		// loadData ignores its isLoadMore argument and always requests the same URL.
		CacheParams cacheParams=new CacheParams(1,3600, false);
		AsyncDownloadUtils.getJson(this, url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler()
		{
			@Override
			public void onSuccess(int statusCode, JSONObject response){
				if (response != null){
					goodses = ShakeUtil.getGoods(response);
					handler.sendEmptyMessage(3);
				}
			}
			@Override
			public void onFailure(Context context, Throwable error, String content)
			{
				// A failed download hides the progress bar, shows the exception view and stops the
				// vibration; tapping the exception view calls loadData again.
				mProgressBar.setVisibility(View.GONE);
				exceptionView.setVisibility(View.VISIBLE);
				mShakeList.stopRefresh(false);
				mShakeList.stopLoadMore();
				stopVibrator();
				mIsFirstShake = false;
				super.onFailure(context, error, content);
			}
			
		});
	}
	public void stopVibrator(){
		vibrator.cancel();
	}
	/**
	 * mHeaderAdded keeps this to one header however many shakes follow.
	 */
	private void setHeader() {
		View mHeaderView = LayoutInflater.from(this).inflate(R.layout.shake_header, null);
		mShakeList.addHeaderView(mHeaderView);
		mHeaderAdded = true;
	}
	
	private void pickRandom(int size){
		Random random = new Random();
		// forget the previous pick so only this round's indices must be distinct
		for(int i=0;i<randomNum.size();i++){
			randomNum.set(i, null);
		}
		// Indices are drawn again until one is not already taken, so size must not exceed
		// goodses.size() or the loop never ends; message 3 passes min(SHOWSIZE, size). With five
		// goods it might pick 4, 0 and 2.
		for(int i=0;i<size;i++){
			int num = 0;
			do{
				num = random.nextInt(goodses.size());
			}while(randomNum.contains(num)); 
			randomNum.set(i, num);
		}
	}
	
	@Override
	public void onStop() {
		mShakeListener.stop();
		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		setShakeListener();
	}

}
