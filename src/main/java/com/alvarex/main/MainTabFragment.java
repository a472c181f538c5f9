/*
 * Hosts the main screen's five tabs in a FragmentTabHost. On each tab change it updates the title,
 * the tab icons and a usage counter. Vertical swipes, fed in by MainActivity, slide the top banner
 * out or back in, and a double tap on the banner posts a TitilebarClickEvent on EventBus. Each
 * resume also fetches one page of the subscription list and stores its page total in preferences.
 * The order matters: onCreate fills the tags, onCreateView keeps the inflater, and initCreate uses
 * both once the views are injected.
 */
package com.alvarex.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.PreferencesUtils;
import cn.com.fentara.common.android.utils.SkinUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.PackageUtil;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.DiscountMainFragment_;
import com.alvarex.discount.DiscountUtil;
import com.alvarex.experience.ExperienceFragment_;
import com.alvarex.find.FindFragment_;
import com.alvarex.model.GoodsMessage;
import com.alvarex.personal.PersonalActivity_;
import com.alvarex.plaza.PlazaFragment_;
import com.alvarex.search.SearchActivity;
import com.alvarex.showorder.ShowOrderFragment_;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import org.greenrobot.eventbus.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EFragment
public class MainTabFragment extends BaseFragment implements Animator.AnimatorListener{
	/**
	 * Indexed like tab_class. Each entry is a tab's default icon drawable, reapplied whenever that
	 * tab loses selection.
	 */
	private final int[] tab_images = new int[] { R.drawable.app_tab_discount, R.drawable.app_tab_find, R.drawable.app_tab_plaza, R.drawable.app_tab_showorder, R.drawable.app_tab_experience };
	/**
	 * Used both as tab ids and as the fragment tags that getCurrentFragment looks up.
	 */
	private final String[] tab_tags = new String[5]; //用于保存标签名

	private MainActivity.MyOnTouchListener myOnTouchListener;

	@ViewById(R.id.app_center_tittle)
	TextView appCenterTitle;
	private int titlebarClickCount = 0;
	private long titlebarClickTime = 0;
	/**
	 * The array order fixes the tab positions 0 to 4 that onTabChanged and MainTabSkinService rely
	 * on.
	 */
	@SuppressWarnings("rawtypes")
	private final Class[] tab_class={DiscountMainFragment_.class,FindFragment_.class,PlazaFragment_.class,ShowOrderFragment_.class,ExperienceFragment_.class};

	@ViewById(R.id.app_left_menu)
	ImageView appLeftMenu;

	@ViewById(R.id.app_right_message_point)
	ImageView messagePoint;

	@ViewById(R.id.app_right_layout)
	LinearLayout appRightLayout;

	@ViewById(R.id.app_top_bannner)
	RelativeLayout mRlAppTopBannner;

	@ViewById(R.id.realtabcontent)
	FrameLayout realtabcontent;

	@ViewById(android.R.id.tabhost)
	FragmentTabHost tabHost;

	public static final int TAB_DISCOUNT = 0;
	public static final int TAB_SEA_WASHES = 1;
	public static final int TAB_FIND=2;
	public static final int TAB_SHOWORDER=3;
	public static final int TAB_TOPIC=4;
	public static final int TAB_EXPERIENCE=6;
	public static final int TAB_PLAZA=7;
	/**
	 * Static, so it is shared by every instance. The tab listener writes it and clickTitlebar
	 * reads it. The listener only ever assigns TAB_DISCOUNT, TAB_FIND, TAB_PLAZA, TAB_SHOWORDER
	 * and TAB_EXPERIENCE.
	 */
	public static int CURRENT_TAB = TAB_DISCOUNT;

	/**
	 * Saved in onCreateView because setEachTabBgRes runs later, from initCreate, and needs it.
	 */
	private LayoutInflater inflater;
	private FragmentManager fragmentManager;
	
	protected MainActivity mainActivity;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be MainActivity, or this cast throws.
		mainActivity = (MainActivity) getActivity();			
		// The tab host adds its tab fragments to this child manager, so lookups by tab tag must go
		// through it.
		fragmentManager = getChildFragmentManager();
		// 给name数组里面的元素赋上对应于Fragment名
		for (int i = 0; i < tab_class.length; i++) {
			// Class.getName gives the fully qualified name, so the tags are unique across the five
			// tabs.
			tab_tags[i] = tab_class[i].getName();
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.inflater = inflater;
		return super.onCreateView(inflater, container, savedInstanceState); // 这个必须引用父类的方法，类同于setContentView( ); 将自己初始化好的布局返回，至于返回的view会在ViewById与AfterViews中用到。
	}

	@AfterViews
	void initCreate() {
		// This listener only counts taps and never consumes the touch.
		mRlAppTopBannner.setOnTouchListener(new TitleBarDoubleClickListener());
		// 初始化TabHost，在它里面关联TabWidget与Framlayout
		tabHost.setup(getActivity(), fragmentManager, R.id.realtabcontent);
		// Must run before the addTab loop below, which reads the indicator views it builds.
		setEachTabBgRes(tab_class.length);
		// 分隔条只在android3.0以上才有效果
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			// Divider attributes only exist from API 11, which is why the version is checked.
			tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		}
		tabHost.setBackgroundResource(R.drawable.app_tab_bg);
		ViewGroup.LayoutParams lp = tabHost.getTabWidget().getLayoutParams();
		if (lp != null) {
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = Env.tabHeight;
			// Forces a full-width bar of Env.tabHeight. This is skipped when the widget has no
			// layout params yet.
			tabHost.getTabWidget().setLayoutParams(lp);
		}
		SkinUtils.setSkin(getActivity(), tabHost.getTabWidget(), "app_maintab_background.png");
		for (int i = 0; i < tab_class.length; i++) {
			TabHost.TabSpec tSpecInfor = tabHost.newTabSpec(tab_tags[i]);
			tSpecInfor.setIndicator(viewGroups[i]);
			tSpecInfor.setContent(new TabContent(mainActivity));
			// Passing the class lets the tab host create the fragment itself, tagged with
			// tab_tags[i].
			tabHost.addTab(tSpecInfor, tab_class[i], null);
		}
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Tab ids are the tab_tags strings, so matching them identifies the tab by
				// position.
				if (tabId.equals(tab_tags[0])) {
					Logs.i("msg", "切换:TAB_DISCOUNT");
					MainTabFragment.CURRENT_TAB = MainTabFragment.TAB_DISCOUNT;
					// 设置标题AppCenterTitle
					setTitleText("今日聚超值");

					// 计数开始
					CountUtils.incCounterAsyn(29, "", JuInterface.DEVIEC_ID);

				} else if (tabId.equals(tab_tags[1])) {
					MainTabFragment.CURRENT_TAB = MainTabFragment.TAB_FIND;
					setTitleText("发现频道");
					// 计数开始
					CountUtils.incCounterAsyn(31, "", JuInterface.DEVIEC_ID);
				} else if (tabId.equals(tab_tags[2])) {
					MainTabFragment.CURRENT_TAB = MainTabFragment.TAB_PLAZA;
					setTitleText("广场");
					// 计数
					CountUtils.incCounterAsyn(30, "", JuInterface.DEVIEC_ID);
				} else if (tabId.equals(tab_tags[3])) {
					MainTabFragment.CURRENT_TAB = MainTabFragment.TAB_SHOWORDER;
					setTitleText("晒物");
					// 计数开始
					CountUtils.incCounterAsyn(32, "", JuInterface.DEVIEC_ID);
				} else if (tabId.equals(tab_tags[4])) {
					MainTabFragment.CURRENT_TAB = MainTabFragment.TAB_EXPERIENCE;
					setTitleText("经验");
					// 计数开始
					CountUtils.incCounterAsyn(33, "", JuInterface.DEVIEC_ID);
				}
				// 改变selector
				int len=tabHost.getTabWidget().getChildCount();
				for(int i=0; i<len; i++) {
					// When Env.appID is 7, the icons keep whatever skin they already have.
					if(Env.appID!=7){
						// The cast requires the root of the tab_indicator layout to be a
						// FrameLayout.
						ImageView tabView=((ImageView)((FrameLayout)tabHost.getTabWidget().getChildAt(i)).findViewById(R.id.tab_icon));
						if (tabHost.getCurrentTab() == i) {
							MainTabSkinService.setMainTabSelectedSkin(getActivity(), i, tabView);
						} else {
							// A deselected icon first gets its plain drawable back, then the
							// default skin is laid over it.
							tabView.setBackgroundResource(tab_images[i]);
							MainTabSkinService.setMainTabDefaultSkin(getActivity(), i, tabView);
						}
					}	
				}
			}

		});
		// The counter call below records the default tab with the same id that the first-tab
		// branch uses.
		tabHost.setCurrentTab(0);		
		//默认模块计数
		CountUtils.incCounterAsyn(29, "", JuInterface.DEVIEC_ID);

		tabHost.getLocationOnScreen(xyLocation);

		// Needs a MainActivity host, because it registers there for touch events.
		initListener();
	}

	@SuppressWarnings("deprecation")
	private void setViewTopHide() {
		// INVISIBLE keeps the menu's space in the banner, so the title does not shift.
		appLeftMenu.setVisibility(View.INVISIBLE);
	}

	private void setViewTopShow() {
		appLeftMenu.setVisibility(View.VISIBLE);
	}

	private void setSlidingMenuCanTouch(boolean touch){
	}

	public BaseTabFragment getCurrentFragment(){
		// The result is null when no fragment has that tag yet. The cast requires every tab
		// fragment to extend BaseTabFragment.
		return (BaseTabFragment) fragmentManager.findFragmentByTag(tabHost.getCurrentTabTag());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the update flag is checked each time the screen comes back.
		getSubscribeStatus();
	}

	//为每个tab注入样式、引用资源
	private ViewGroup[] viewGroups; // 用于保存每条视图样式
	@SuppressLint("InflateParams")
	private void setEachTabBgRes(final int len) {
		viewGroups = new ViewGroup[len];
		for(int i=0; i<len; i++){
			// Inflated with no parent, so the tab widget supplies the layout params when the tab
			// is added.
			viewGroups[i] = (ViewGroup) inflater.inflate(R.layout.tab_indicator, null);
			ImageView inforTab = (ImageView) viewGroups[i].findViewById(R.id.tab_icon);
			inforTab.setBackgroundResource(tab_images[i]);
			MainTabSkinService.setMainTabDefaultSkin(getActivity(), i, inforTab);
		}
	}




	public void setTitleText(String text) {
		// The views are null until the view injection has run, so early calls do nothing.
		if (appCenterTitle != null && text != null) {
			appCenterTitle.setText(text);
			appCenterTitle.invalidate();
		}

	}

	public void showOrClosePoint(boolean flag) {
		if (messagePoint != null) {
			if (flag) {

				messagePoint.setVisibility(View.VISIBLE);

			} else {
				messagePoint.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Asks for one item per page, so pageTotal equals the number of items on the server. If that
	 * count has grown, the pointClickStatus flag is set, and the new count is stored either way.
	 * Example: stored 3, server 5, so the flag becomes true and 5 is stored. The next call with 5
	 * leaves the flag as it is. This method never clears the flag.
	 */
	private void getSubscribeStatus(){
			String token=Mofang.getDevId(getActivity());
			String url = JuInterface.SUBSCRIBE_TOPIC_CONTENT_LIST + "?token=" + token + "&device=1&pageNo=1&pageSize=1";
			Logs.i("wb", "获取订阅是否有更新："+url);
			CacheParams cacheParams = new CacheParams(1, 3600, true);
			AsyncDownloadUtils.getJson(getActivity(), PackageUtil.getRequestUrlByNetworkState(getActivity(), url), cacheParams, 
					new AsyncDownloadUtils.JsonHttpHandler() {
				@Override
				public void onSuccess(int statusCode, JSONObject response) {
					// The reply arrives asynchronously, and the fragment may have left its
					// activity by then.
					if (response!=null && getActivity()!=null) {
						GoodsMessage mGoodsMessage=DiscountUtil.getGoods(response);
						if (mGoodsMessage!=null) {
							int pageTotal=mGoodsMessage.getPageTotal();
							int subscribeNum=PreferencesUtils.getPreference(getActivity(), "setting_menu_state", "subscribeNum", 0);
							if (pageTotal>subscribeNum) {
								PreferencesUtils.setPreferences(getActivity(), "setting_menu_state", "pointClickStatus", true);
							}
							PreferencesUtils.setPreferences(getActivity(), "setting_menu_state", "subscribeNum", pageTotal);					
							Logs.i("pageTotal",pageTotal+"" );
						}else{
							// A reply that cannot be parsed resets the stored count to 0, so any
							// later non-zero total sets the flag again.
							PreferencesUtils.setPreferences(getActivity(), "setting_menu_state", "subscribeNum", 0);
							Logs.i("pageTotal","null" );
						}
					}
				}
			});

	}

	@Click({R.id.app_right_layout,R.id.app_left_menu})                
	void click(View v) {
		switch (v.getId()) {
		case R.id.app_right_layout:
				IntentUtils.startActivity(getActivity(), PersonalActivity_.class, null);
				// The personal screen is opened and the login broadcast is sent on every click,
				// whatever the login state.
				getActivity().sendBroadcast(new Intent("ACTION_LOGIN_SUCCEED"));
			break;
		case R.id.app_left_menu:
			//弹出搜索界面
			IntentUtils.startActivity(getActivity(), SearchActivity.class, null);			
			break;
		}

	}

	private int[] xyLocation = new int[2];
	private float lastX = 0f;
	/**
	 * The last touch point. Each MOVE is measured against the previous event, not against the
	 * start of the gesture.
	 */
	private float lastY = 0f;

	private boolean isDown = false;
	private boolean isUp = false;

	private void initListener(){
		myOnTouchListener = new MainActivity.MyOnTouchListener() {		

			@Override
			public boolean dispatchTouchEvent(MotionEvent ev) {
				// Always returns false, so the activity still handles the event normally.
				return dispathTouchEvent(ev);
			}
		};
		((MainActivity) getActivity()).registerMyOnTouchListener(myOnTouchListener);
	}

	private boolean dispathTouchEvent(MotionEvent event){
		// Events are ignored while the banner is animating. onAnimationEnd lifts this block.
		if (!mIsAnim) {
			int action = event.getAction();
			float x = event.getX();
			float y = event.getY();

			switch (action) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				lastX = x;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:

				// Moves at or below the top of the tab host do not count toward the swipe.
				if (y >= tabHost.getY()) {
					break;
				}

				float dY = Math.abs(y - lastY);
				float dX = Math.abs(x - lastX);
				boolean down = false;

				if (y > lastY) {
					down = true;
				}
				lastY = y;
				lastX = x;

				// A step counts only if it is mostly vertical: under 8 px sideways and over 8 px
				// up or down. Example: from (100,300) to (103,290), dX is 3 and dY is 10, moving
				// up. With the banner shown this hides it over 200 ms.
				isUp = (dX < 8 && dY > 8) && (!mIsTitleBarHide && !down);
				isDown = (dX < 8 && dY > 8) && (mIsTitleBarHide && down);
				if (isUp) {
					startAnimation(true,200);
				} else if (isDown) {
					startAnimation(false,200);
				}
				else {
					break;
				}
				// The new state is recorded at the start of the animation, so a reverse swipe acts
				// only after it ends.
				mIsTitleBarHide = !mIsTitleBarHide;
				mIsAnim = true;
				break;
			case MotionEvent.ACTION_CANCEL:
				break;
			default:
				break;
			}
		}


		return false;
	}

	private boolean mIsTitleBarHide = false;
	private boolean mIsAnim = false;

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Only the content animator carries this listener, so this runs once per animation set.
		realtabcontent.invalidate();
		mIsAnim = false;
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	/**
	 * Both views move by the banner's current height. Example: a height of 120 moves the banner
	 * from 0 to -120 and the content from 120 to 0 when hiding, and the reverse when showing. If
	 * the height is 0, nothing moves.
	 */
	public void startAnimation(boolean isUp,int duration){

		if (isUp) {
			ObjectAnimator mTitleBarUpObjectAnimator = ObjectAnimator.ofFloat(mRlAppTopBannner, "translationY", 0, -mRlAppTopBannner.getHeight());
			ObjectAnimator mContentUpObjectAnimator = ObjectAnimator.ofFloat(realtabcontent, "translationY", mRlAppTopBannner.getHeight(),0);
			mContentUpObjectAnimator.addListener(this);
			AnimatorSet mTitleBarUpSet = new AnimatorSet();
			mTitleBarUpSet.playTogether(mTitleBarUpObjectAnimator,mContentUpObjectAnimator);
			mTitleBarUpSet.setDuration(duration).start();
		}else {
			ObjectAnimator mTitleBarDownObjectAnimator = ObjectAnimator.ofFloat(mRlAppTopBannner, "translationY", -mRlAppTopBannner.getHeight(),0);
			ObjectAnimator mContentDownObjectAnimator = ObjectAnimator.ofFloat(realtabcontent, "translationY", 0,mRlAppTopBannner.getHeight());
			mContentDownObjectAnimator.addListener(this);
			AnimatorSet mTitleBarDownSet = new AnimatorSet();
			mTitleBarDownSet.playTogether(mTitleBarDownObjectAnimator,mContentDownObjectAnimator);
			mTitleBarDownSet.setDuration(duration).start();

		}

	}

	@SuppressLint("ClickableViewAccessibility")
	private class TitleBarDoubleClickListener implements View.OnTouchListener{

		private int clickCount = 0;
		private long firstClick = 0;
		private long lastClick = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (firstClick != 0 && System.currentTimeMillis() - firstClick > 500) {
					clickCount = 0;
				}

				clickCount++;
				if (clickCount == 1) {
					firstClick = System.currentTimeMillis();
				} else if (clickCount == 2) {
					lastClick = System.currentTimeMillis();

					if (lastClick - firstClick < 500) {
						clickTitlebar();
					} 
					// The count resets after any second tap, so a third quick tap starts a new
					// pair.
					clear();
				} 
			}

			return false;
		}
		private void clear(){
			clickCount = 0;
			firstClick = 0;
			lastClick = 0;
		}
	}

	private void clickTitlebar(){
		switch (CURRENT_TAB) {

		case TAB_DISCOUNT:
			// Requires the activity to contain a discout_pager. A page index above 2 posts an
			// empty label.
			ViewPager viewPager = (ViewPager) getActivity().findViewById(R.id.discout_pager);
			String flag = "";
			if(viewPager.getCurrentItem() == 0){
				flag = "精选";
			}else if(1 == viewPager.getCurrentItem()){
				flag = "优惠";
			}else if(2 == viewPager.getCurrentItem()){
				flag = "海淘";
			}

			// Each tab's subscribers decide from the label whether the event is meant for them.
			EventBus.getDefault().post(new TitilebarClickEvent(flag));
			break;

		case TAB_PLAZA:
			EventBus.getDefault().post(new TitilebarClickEvent("广场"));
			break;

		case TAB_FIND:
			EventBus.getDefault().post(new TitilebarClickEvent("发现"));
			break;

		case TAB_SHOWORDER:
			EventBus.getDefault().post(new TitilebarClickEvent("晒物"));
			break;

		case TAB_EXPERIENCE:
			EventBus.getDefault().post(new TitilebarClickEvent("经验"));
			break;

		default:
			break;
		}
	}

}
