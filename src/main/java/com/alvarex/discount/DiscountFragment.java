/*
 * Shows one tab of discount content: a paged pull-to-refresh list of items, with an auto-scrolling
 * gallery of focus images as the list header. loadData builds the page URL and starts an async
 * JSON request. getMessageHandle receives the reply and passes it to displayData, which rebuilds
 * the gallery on a refresh and replaces or appends the list items. The fields isRefresh,
 * isLoadMore, pageNo and pageCount carry state between these steps: isRefresh blocks a new request
 * while one is pending, and pageNo is advanced before a load-more and rolled back if that request
 * fails. The first load starts when the tab first becomes visible. Taps open ArticleActivity or
 * pass a URL to DiscountUtil, and a title-bar event arriving through EventBus scrolls the matching
 * tab back to the top.
 */
package com.alvarex.discount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.fentara.android.bitmap.util.ImageFetcher;
import cn.com.fentara.android.bitmap.util.ImageFetcherUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.ui.FocuseCircleView;
import cn.com.fentara.android.common.ui.HeaderGallery;
import cn.com.fentara.android.common.widget.PauseOnSrollListener;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.LocalDataTask;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.config.JuInterface;
import com.alvarex.discount.adapter.MyHeaderAdapter;
import com.alvarex.discount.service.DiscountService;
import com.alvarex.main.BaseTabFragment;
import com.alvarex.main.MainActivity;
import com.alvarex.main.NavigationService;
import com.alvarex.main.TitilebarClickEvent;
import com.alvarex.model.AdPosition;
import com.alvarex.model.FocusInfo;
import com.alvarex.model.GoodsMessage2;
import com.alvarex.model.IndexVo;
import com.alvarex.model.Topic;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.json.JSONObject;

@EFragment
public class DiscountFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {
    
    /**
     * Read from the "discountMenus" argument in onCreate. Its name selects featured mode, the list
     * tag and the analytics label; its id and url build every request URL.
     */
    private NavigationService.NavigationMenu menu;
    /**
     * Kept across onCreateView calls, so the layout is inflated and initView runs only once per
     * fragment instance.
     */
    private View view;
    /**
     * Static, so it is shared by every instance and holds the focus-image count of whichever
     * instance last rebuilt its header.
     */
    public static int FOCUS_SIZE = 0;
    
    /**
     * The gallery, focusPoint and focusHeadDesc are all created in getHeadView. They are shown or
     * hidden together in displayData, depending on whether the response carries focus images.
     */
    private HeaderGallery headerGallery;
    private FocuseCircleView focusPoint;// 焦点图
    private RelativeLayout focusHeadDesc;
    /**
     * list ui
     */
    PullToRefreshListView listView;
    ProgressBar progressBar;
    LinearLayout exceptionView;
    /**
     * 焦点图信息
     */
    private ArrayList<FocusInfo> focusInfos = new ArrayList<FocusInfo>();
    
    /**
     * 页面数据对象
     */
    private List<IndexVo> goodses;
    
    private DiscountAdapter2 discountAdapter;
    
    private DiscountService ds;
    
    private MyHeaderAdapter myHeaderAdapter;// 焦点图 adapter
    
    private MainActivity activity;
    /**
     * First-page URL (pageNo=1, pageSize=20) built in initView and passed to LocalDataTask the
     * first time the tab becomes visible.
     */
    private String firstUrl;
    /**
     * Set to true just before a request starts and cleared in both handler callbacks. While it is
     * true, loadData returns at once, so a second pull or load-more cannot overlap a pending
     * request. onResume also assigns it from DiscountService.isRefresh.
     */
    private boolean isRefresh = false;
    /**
     * Equals the isLoadMore of the last loadData call that was not dropped. While true, displayData leaves the focus
     * gallery alone, so the header is rebuilt only on a refresh.
     */
    private boolean isAddHeader = false;
    /**
     * Records the mode of the last loadData call that was not dropped, because the async handler
     * has no parameter that tells a refresh from a load-more.
     */
    private boolean isLoadMore = false;
    /**
     * Page requested last. It starts at 1, is overwritten from the server's page number in
     * displayData, and is stepped back after a failed load-more.
     */
    private int pageNo = 1;
    /**
     * Total pages reported by the server. A load-more that would pass it is stopped before any
     * request is made; for example, pageCount 3 and pageNo 3 gives pageNo 4 and a toast instead of
     * a request.
     */
    private int pageCount = 1;
    /**
     * 是否为精选
     */
    private boolean isChoice;
    
    /**
     * Stays true until the tab has been shown once. That first showing runs LocalDataTask, and
     * onResume skips DiscountService.isRefresh until then.
     */
    private boolean isFirst = true;
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setLoadingImgSize( R.dimen.big_img_list_bg_h,
                           R.dimen.big_img_list_bg_h,
                           R.drawable.app_thumb_default_180x180 );
        menu = (NavigationService.NavigationMenu) getArguments().getSerializable( "discountMenus" );
        if( menu != null ) {
            // Featured mode uses the menu's own URL for requests instead of the topic-list URL
            // built from the section id.
            if( "精选".equals( menu.getName().trim() ) ) {
                isChoice = true;
            }
        }
        ds = new DiscountService();
        activity = (MainActivity) getActivity();
        // Must be paired with the unregister in onDestroy; without this registration
        // onEventMainThread never receives TitilebarClickEvent.
        EventBus.getDefault().register( this );
    }
    
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        if( view == null ) {
            view = inflater.inflate( R.layout.discount_fragment, null );
            initView( view );
        }
        else {
            // A View can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            ViewGroup p = (ViewGroup) view.getParent();
            if( p != null ) {
                p.removeView(view);
            }
        }
        
        return view;
    }
    
    private void initView( View view ) {
        if( isChoice ) {
            firstUrl = menu.getUrl();
        }
        else {
            // Non-featured tabs start the query with sectionId, so the paging parameters below are
            // appended with "&".
            firstUrl = JuInterface.GET_TOPIC_LIST + "?sectionId=" + menu.getId();
        }
        // pageNo is 1 here because initView runs once, before any load, giving a URL that ends
        // with "&pageNo=1&pageSize=20".
        firstUrl = firstUrl + "&pageNo=" + pageNo + "&pageSize=" + 20;
        
        goodses = new ArrayList<IndexVo>();
        
        listView = (PullToRefreshListView) view.findViewById( R.id.discount_list );
        progressBar = (ProgressBar) view.findViewById( R.id.loading_progress );
        exceptionView = (LinearLayout) view.findViewById( R.id.exceptionView );
        
        // Passes the inherited imageFetcher to PauseOnSrollListener together with the list's
        // scroll events.
        listView.setOnScrollListener( new PauseOnSrollListener( imageFetcher, false, true ) );
        // This tag is compared with the TitilebarClickEvent tag in onEventMainThread, so only the
        // tab whose menu name matches scrolls to the top.
        listView.setTag( menu.getName() );
        // Keyed by menu id so each tab keeps its own last-refresh time, which onResume later reads
        // through getRefreshTime.
        listView.setTimeTag( "DiscountFragment" + menu.getId() );
        listView.setPullLoadEnable( true );
        listView.setHeaderDividersEnabled( false );
        listView.getmFooterView().setText( "正在努力加载中...." );
        listView.setPullAndRefreshListViewListener( pullAndRefreshListViewListener );
        
        ImageFetcherUtils.BuildParams buildParam = new ImageFetcherUtils.BuildParams();
        // Banner height is screen width times 330/640. For a 1080-pixel-wide screen that is 1080 *
        // 330 / 640 = 556 in integer division.
        buildParam.setImgSize( Env.screenWidth, ( Env.screenWidth * 330 ) / 640 );// 宽度是根据屏幕的宽度
        buildParam.setFadeOut( true );
        ImageFetcher imageFetcher2 = ImageFetcherUtils.instanceImageFecher( getActivity(),
                                                                            getChildFragmentManager(),
                                                                            buildParam );
        imageFetcher2.setLoadingImage( R.drawable.app_thumb_default_600x300 );
        ImageFetcher imageFetcher3 = ImageFetcherUtils.instanceImageFecher( getActivity(),
                                                                            getChildFragmentManager(),
                                                                            buildParam );
        imageFetcher3.setLoadingImage( R.drawable.app_thumb_default_280x140 );
        
        // The header adapter holds the same focusInfos list that displayData clears and refills,
        // and it is given that list again through setFocusInfos after a rebuild.
        myHeaderAdapter = new MyHeaderAdapter( getActivity(), focusInfos, imageFetcher2 );
        discountAdapter = new DiscountAdapter2( getActivity(),
                                                imageFetcher,
                                                imageFetcher2,
                                                imageFetcher3 );
        // The header is added before setAdapter, the order ListView requires on older Android
        // versions for header views.
        listView.addHeaderView( getHeadView() );
        listView.setHaveGallery( true );
        listView.setAdapter( discountAdapter );
        listView.setSelection( 15 );
        listView.setOnItemClickListener( this );
    }
    
    /**
     * 焦点图的点击
     */
    AdapterView.OnItemClickListener focusHeadClickListener = new AdapterView.OnItemClickListener() {
                                                   
                                                   // Gallery positions can be far larger than the
                                                   // number of images, so the position is reduced
                                                   // modulo the list size. With 4 images, position 10
                                                   // selects focusInfos index 2.
                                                   @Override
                                                   public void onItemClick( AdapterView<?> parent,
                                                                            View view,
                                                                            int position,
                                                                            long id ) {
                                                       SingleClickHandler.handleClick(parent);
                                                       FocusInfo info = focusInfos.get( position
                                                               % focusInfos.size() );
                                                       Logs.i( "to_uri", info.toString() + "" );
                                                       // A non-empty URL is handed to
                                                       // DiscountUtil.jumpHandleByUrl. Otherwise the topic
                                                       // id and section type open ArticleActivity, with
                                                       // isAd set to true.
                                                       if( ( info.getUrl() != null )
                                                               && ( !"".equals( info.getUrl() ) ) ) {
                                                           DiscountUtil.jumpHandleByUrl( activity,
                                                                                         null,
                                                                                         info.getUrl() );
                                                       }
                                                       else {
                                                           Bundle bundle = new Bundle();
                                                           bundle.putInt( "id", info.getTopicId() );
                                                           bundle.putInt( "type", info.getSectionType() );
                                                           bundle.putBoolean( "isAd", true );
                                                           IntentUtils.startActivity( getActivity(),
                                                                                      ArticleActivity.class,
                                                                                      bundle );
                                                       }
                                                   }
                                               };
    
    @SuppressLint("InflateParams")
    private View getHeadView() {
        // Inflated with a null parent because ListView supplies the layout params when the view is
        // added as a header.
        View view = getActivity().getLayoutInflater().inflate( R.layout.focus_head, null );
        
        headerGallery = (HeaderGallery) view.findViewById( R.id.focus_gallery );
        focusHeadDesc = (RelativeLayout) view.findViewById( R.id.focus_des );
        // An alpha of 150 out of 255 makes the description strip's background about 59% opaque.
        focusHeadDesc.getBackground().setAlpha( 150 );
        headerGallery.setAdapter( myHeaderAdapter );
        headerGallery.setOnItemClickListener( focusHeadClickListener );
        headerGallery.setOnItemSelectedListener( focusHeadSelectedListener );
        // Auto switching begins here, before any focus data has arrived. displayData starts it
        // again after each header rebuild.
        headerGallery.startAutoSwitc();
        initSwitchPoint( view );// 加载滚动点
        
        return view;
    }
    
    // 头部gallery的条目选中监听
    AdapterView.OnItemSelectedListener focusHeadSelectedListener = new AdapterView.OnItemSelectedListener() {
                                                         
                                                         // Moves the highlighted dot to match the image
                                                         // shown. The size check keeps the modulo from
                                                         // running while focusInfos is empty, for example
                                                         // before the first response.
                                                         @Override
                                                         public void onItemSelected( AdapterView<?> parent,
                                                                                     View view,
                                                                                     int position,
                                                                                     long id ) {
                                                             if( focusInfos != null
                                                                     && focusInfos.size() > 0 ) {
                                                                 // The same modulo mapping as the click listener:
                                                                 // with 3 images, position 7 lights dot 1.
                                                                 focusPoint.setCurrentFocuse( position
                                                                                                      % focusInfos.size(),
                                                                                              R.drawable.focusphoto_point_default,
                                                                                              R.drawable.focusphoto_point_current );
                                                             }
                                                         }
                                                         
                                                         @Override
                                                         public void onNothingSelected( AdapterView<?> parent ) {

                                                         }
                                                     };
    
    @SuppressLint("ClickableViewAccessibility")
    private void initSwitchPoint( View view ) {
        // displayData calls this method with focusPoint itself. View.findViewById also checks the
        // view it is called on, so the lookup still finds the dot view.
        focusPoint = (FocuseCircleView) view.findViewById( R.id.focus_point );
        focusPoint.setCurrentFocuse( 0,
                                     R.drawable.focusphoto_point_default,
                                     R.drawable.focusphoto_point_current );
                                     
        // The listener returns false and consumes nothing, so every touch still reaches the
        // gallery's own handling.
        headerGallery.setOnTouchListener( new View.OnTouchListener() {
            
            @Override
            public boolean onTouch( View v, MotionEvent event ) {
                return false;
            }
        } );
    }
    
    private LocalDataTask.onDataOperate operate = new LocalDataTask.onDataOperate() {
                                                    
                                                    // Builds the URL for the requested page and starts
                                                    // the download; the result arrives in
                                                    // getMessageHandle. isLoadMore true asks for the
                                                    // next page, false reloads from page 1.
                                                    @Override
                                                    public void loadData( boolean isLoadMore ) {
                                                        // The whole call is ignored while a request is
                                                        // pending, so the isLoadMore field and pageNo are
                                                        // left unchanged.
                                                        if( !isRefresh ) {
                                                            DiscountFragment.this.isLoadMore = isLoadMore;
                                                            isAddHeader = isLoadMore;
                                                            if( isLoadMore ) {
                                                                // pageNo is advanced before the request. onFailure
                                                                // steps it back, so the next load-more asks for the
                                                                // same page again.
                                                                pageNo++;
                                                                if( pageCount < pageNo ) {
                                                                    ToastUtils.show( getActivity(),
                                                                                     "没有更多内容",
                                                                                     0 );
                                                                    listView.hideFooterView();
                                                                    return;
                                                                }
                                                            }
                                                            else {
                                                                // A refresh scrolls to the top and pauses the
                                                                // gallery's auto switching; displayData starts it
                                                                // again when new focus images arrive.
                                                                if( listView != null ) {
                                                                    listView.setSelection( 0 );
                                                                }
                                                                if( headerGallery != null ) {
                                                                    headerGallery.onPouse();
                                                                }
                                                                pageNo = 1;
                                                            }
                                                            
                                                            String url = null;
                                                            // The shared timestamp in DiscountMainFragment is
                                                            // replaced with the current time only if it is more
                                                            // than 1000 ms old. onResume applies the same rule.
                                                            if( ( System.currentTimeMillis() - DiscountMainFragment.discounCountCache ) > 1000 ) {
                                                                DiscountMainFragment.discounCountCache = System.currentTimeMillis();
                                                            }
                                                            
                                                            if( isChoice ) {
                                                                url = menu.getUrl();
                                                            }
                                                            else {
                                                                url = JuInterface.GET_TOPIC_LIST
                                                                        + "?sectionId=" + menu.getId();
                                                            }
                                                            // For a non-featured tab on page 2 this produces
                                                            // GET_TOPIC_LIST +
                                                            // "?sectionId=<id>&pageNo=2&pageSize=20".
                                                            url = url + "&pageNo=" + pageNo + "&pageSize=" + 20;
                                                            Logs.i( "msg", "首页:" + url );
                                                            // Cache settings for AsyncDownloadUtils.getJson; the
                                                            // second value is 60 * 60 = 3600.
                                                            CacheParams cacheParams = new CacheParams( 1,
                                                                                                       60 * 60,
                                                                                                       true );
                                                            // Set before getJson, so any pull or load-more that
                                                            // comes in before a callback runs is dropped.
                                                            isRefresh = true;
                                                            AsyncDownloadUtils.getJson( getActivity(),
                                                                                        url,
                                                                                        cacheParams,
                                                                                        getMessageHandle );
                                                        }
                                                    }
                                                    
                                                    // Parses the response with DiscountUtil.getGoods2,
                                                    // using featured mode to choose the format. It
                                                    // stores the paging values, rebuilds the header on a
                                                    // refresh, and then merges the new items into
                                                    // goodses.
                                                    @Override
                                                    public void displayData( boolean isLoadMore,
                                                                             JSONObject response ) {
                                                        GoodsMessage2 mGoodsMessage = DiscountUtil.getGoods2( response,
                                                                                                              isChoice );
                                                        if( mGoodsMessage != null ) {
                                                            // The server's page numbers replace the local ones.
                                                            // The next load-more therefore starts from the page
                                                            // the server reports, not from the page that was
                                                            // requested.
                                                            pageNo = mGoodsMessage.getPageNo();
                                                            pageCount = mGoodsMessage.getPageTotal();
                                                            // isAddHeader is false after a refresh, so only a
                                                            // refresh replaces the focus images; load-more pages
                                                            // leave the gallery as it is.
                                                            if( !isAddHeader ) {
                                                                if( mGoodsMessage.getFocusInfos() != null
                                                                        && mGoodsMessage.getFocusInfos()
                                                                                        .size() > 0 ) {
                                                                    headerGallery.setVisibility( View.VISIBLE );
                                                                    focusPoint.setVisibility( View.VISIBLE );
                                                                    focusHeadDesc.setVisibility( View.VISIBLE );
                                                                    // The list object is cleared and refilled in place
                                                                    // rather than replaced, because myHeaderAdapter and
                                                                    // both listeners read this same instance.
                                                                    if( focusInfos != null
                                                                            && focusInfos.size() > 0 ) {
                                                                        focusInfos.clear();
                                                                    }
                                                                    myHeaderAdapter.setImageSize( mGoodsMessage.getFocusInfos()
                                                                                                               .size() );
                                                                    // Old dots are removed and the count is set to the
                                                                    // new image total before the dots are drawn again.
                                                                    focusPoint.removeAllViews();
                                                                    focusPoint.invalidate();// 刷新
                                                                    focusInfos.addAll( mGoodsMessage.getFocusInfos() );
                                                                    FOCUS_SIZE = focusInfos.size();
                                                                    focusPoint.setCount( FOCUS_SIZE );
                                                                    focusPoint.invalidate();// 刷新
                                                                    // The gallery starts on a very large position so the
                                                                    // listeners' modulo mapping picks the image.
                                                                    // 1073741820 is divisible by 3, 4 and 5, so with
                                                                    // that many images it maps to index 0.
                                                                    int oldPosition = 1073741820;
                                                                    headerGallery.setSelection( oldPosition );
                                                                    myHeaderAdapter.setFocusInfos( focusInfos );
                                                                    // Resets the highlighted dot to index 0 so it
                                                                    // matches the newly selected gallery position.
                                                                    initSwitchPoint( focusPoint );// 加载滚动点
                                                                    
                                                                    if( headerGallery != null ) {
                                                                        myHeaderAdapter.notifyDataSetChanged();
                                                                        headerGallery.startAutoSwitc();
                                                                    }
                                                                }
                                                                else {
                                                                    headerGallery.setVisibility( View.GONE );
                                                                    focusPoint.setVisibility( View.GONE );
                                                                    focusHeadDesc.setVisibility( View.GONE );
                                                                }
                                                                
                                                                discountAdapter.setGoodses( goodses );
                                                                discountAdapter.notifyDataSetChanged();
                                                                
                                                            }
                                                            
                                                            // On a refresh the old items are cleared. On a
                                                            // load-more the new page is passed through
                                                            // DiscountUtil.removeDexIndexVo together with the
                                                            // current list, and what it returns is appended.
                                                            List<IndexVo> tempList = mGoodsMessage.getGoodses();
                                                            if( tempList != null ) {
                                                                if( !isLoadMore ) {
                                                                    goodses.clear();
                                                                }
                                                                else {
                                                                    tempList = DiscountUtil.removeDexIndexVo( goodses,
                                                                                                              tempList );
                                                                }
                                                                goodses.addAll( tempList );
                                                            }
                                                            discountAdapter.setGoodses( goodses );
                                                            discountAdapter.notifyDataSetChanged();
                                                        }
                                                    }
                                                };
    
    /**
     * Runs after the download started in loadData. It clears isRefresh first, so another request
     * is accepted even if display or UI updates fail later.
     */
    private AsyncDownloadUtils.JsonHttpHandler getMessageHandle = new AsyncDownloadUtils.JsonHttpHandler() {
                                                                    
                                                                    @Override
                                                                    public void onSuccess( int statusCode,
                                                                                           JSONObject response ) {
                                                                        isRefresh = false;
                                                                        if( response != null ) {
                                                                            operate.displayData( isLoadMore,
                                                                                                 response );
                                                                        }
                                                                        showOrHideExceptionView();
                                                                        // stopRefresh(true) after success and
                                                                        // stopRefresh(false) after failure tell the list
                                                                        // whether the pull succeeded. stopLoadMore is called
                                                                        // in both cases.
                                                                        listView.stopRefresh( true );
                                                                        listView.stopLoadMore();
                                                                    }
                                                                    
                                                                    @Override
                                                                    public void onFailure( Context context,
                                                                                           Throwable error,
                                                                                           String content ) {
                                                                        isRefresh = false;
                                                                        // Undoes the increment made in loadData. For
                                                                        // example, pageNo 2 becomes 3 for the request and
                                                                        // goes back to 2 when it fails.
                                                                        if( isLoadMore ) {
                                                                            pageNo--;
                                                                        }
                                                                        listView.stopRefresh( false );
                                                                        listView.stopLoadMore();
                                                                        // 隐藏和展示异常界面
                                                                        showOrHideExceptionView();
                                                                        // 展示错误提示.
                                                                        ToastUtils.showNetworkException( getActivity() );
                                                                    }
                                                                };
    
    /**
     * A pull from the top reloads page 1; reaching the footer requests the next page. Both go
     * through loadData and its isRefresh check.
     */
    PullToRefreshListView.PullAndRefreshListViewListener pullAndRefreshListViewListener = new PullToRefreshListView.PullAndRefreshListViewListener() {
                                                                      
                                                                      @Override
                                                                      public void onRefresh() {
                                                                          operate.loadData( false );
                                                                      }
                                                                      
                                                                      @Override
                                                                      public void onLoadMore() {
                                                                          operate.loadData( true );
                                                                      }
                                                                  };
    
    /**
     * Hides the spinner, then shows the list when goodses has items and the exception view with
     * its refresh button when it is empty or null.
     */
    private void showOrHideExceptionView() { // 展示错误提示.
        progressBar.setVisibility( View.INVISIBLE );
        if( goodses != null && goodses.size() > 0 ) {
            listView.setVisibility( View.VISIBLE );
            exceptionView.setVisibility( View.GONE );
        }
        else {
            listView.setVisibility( View.GONE );
            exceptionView.setVisibility( View.VISIBLE );
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Pauses the gallery's auto switching while the fragment is not in the foreground;
        // onResume restarts it.
        headerGallery.onPouse();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if( !isFirst ) {
            // Skipped until the first visible load has run. After that the list's last refresh
            // time is passed to DiscountService, whose result is stored in isRefresh.
            isRefresh = ds.isRefresh( listView.getRefreshTime(), listView );
        }
        if( ( System.currentTimeMillis() - DiscountMainFragment.discounCountCache ) > 1000 ) {
            DiscountMainFragment.discounCountCache = System.currentTimeMillis();
        }
        // Restarts the gallery paused in onPause and redraws its pages.
        headerGallery.onResume();
        myHeaderAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onDestroy() {
        // The gallery is stopped before super.onDestroy. The null check covers a fragment whose
        // view was never created.
        if( headerGallery != null ) {
            headerGallery.onDestory();
        }
        super.onDestroy();
        // Matches the register call in onCreate, so the bus drops this fragment.
        EventBus.getDefault().unregister( this );
    }
    
    @Override
    public void setUserVisibleHint( boolean isVisibleToUser ) {
        super.setUserVisibleHint( isVisibleToUser );
        if( isVisibleToUser ) {
            // Only the first visible call starts LocalDataTask with firstUrl. Later visits rely on
            // pulling, load-more or the refresh button.
            if( isFirst ) {
                new LocalDataTask( progressBar, operate ).execute( firstUrl );
            }
            
            // Switches the Mofang page label when one of the three named tabs becomes visible;
            // other tab names log nothing.
            if( menu != null ) {
                if( "精选".equals( menu.getName() ) ) {
                    Mofang.onPause( getActivity() );
                    Logs.i( "AlvaRexPath", "首页onPouse" );
                    Mofang.onResume( getActivity(), "首页-精选" );
                    Logs.i( "AlvaRexPath", "首页-精选" );
                }
                else if( "优惠".equals( menu.getName() ) ) {
                    Mofang.onPause( getActivity() );
                    Logs.i( "AlvaRexPath", "首页onPouse" );
                    Mofang.onResume( getActivity(), "首页-优惠" );
                    Logs.i( "AlvaRexPath", "首页-优惠" );
                    
                }
                else if( "海淘".equals( menu.getName() ) ) {
                    Mofang.onPause( getActivity() );
                    Logs.i( "AlvaRexPath", "首页onPouse" );
                    Mofang.onResume( getActivity(), "首页-海淘" );
                    Logs.i( "AlvaRexPath", "首页-海淘" );
                }
            }
            // Cleared after any visible call, which also lets onResume use
            // DiscountService.isRefresh from then on.
            isFirst = false;
        }
    }
    
    /**
     * Handles taps on list rows. The id check limits it to the discount list even if the listener
     * is attached elsewhere.
     */
    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        SingleClickHandler.handleClick(parent);
        if( R.id.discount_list == parent.getId() ) {
            // Row positions include the header views. With 2 headers, position 5 maps to goodses
            // index 3.
            int index = position - listView.getHeaderViewsCount();
            // Taps on a header or the footer give an index outside goodses and are ignored.
            if( index < 0 || index >= goodses.size() ) {
                return;
            }
            IndexVo mIndexVo = goodses.get( index );
            if( mIndexVo != null ) {
                // Type 1 rows hold a Topic and type 2 rows hold an AdPosition; rows of any other
                // type do nothing when tapped.
                switch ( mIndexVo.getType() ) {
                case 1:
                    Topic mTopic = (Topic) mIndexVo.getObject();
                    if( mTopic != null ) {
                        // A topic with showPicForApp equal to 1 sends an extra Mofang event before
                        // the article opens.
                        if( 1 == mTopic.getShowPicForApp() ) {
                            Mofang.onEvent( getActivity(), "open_low_price", "打开白菜价合集" );
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt( "id", mTopic.getTopicId() );
                        bundle.putInt( "type", mTopic.getSection() );
                        // Only topic rows add countType 29 to the bundle; ad rows and focus images
                        // do not.
                        bundle.putInt( "countType", 29 );
                        IntentUtils.startActivity( getActivity(),
                                                   ArticleActivity.class,
                                                   bundle );
                    }
                    break;
                case 2:// 推荐位点击
                    Mofang.onEvent( getActivity(), "open_home_recommendation", "打开首页推荐位" );
                    AdPosition mAdPosition = (AdPosition) mIndexVo.getObject();
                    if( mAdPosition != null && 1 == mAdPosition.getUrlType() ) {
                        Bundle bundle = new Bundle();
                        bundle.putInt( "id", mAdPosition.getTopicId() );
                        bundle.putInt( "type", mAdPosition.getSection() );
                        IntentUtils.startActivity( getActivity(),
                                                   ArticleActivity.class,
                                                   bundle );
                    }
                    else if( mAdPosition != null && 2 == mAdPosition.getUrlType() ) {
                        // urlType 2 hands the ad's URL to DiscountUtil, while urlType 1 opens
                        // ArticleActivity. Any other value does nothing apart from the event
                        // already sent.
                        DiscountUtil.jumpHandleByUrl( activity, null, mAdPosition.getUrl() );
                    }
                    break;
                default:
                    break;
                }
            }
        }
    }
    
    /**
     * The retry button in the exception view shows the spinner again and reloads from page 1
     * through loadData.
     */
    @Click(R.id.btn_refresh)
    void onClick( View v ) {
        progressBar.setVisibility( View.VISIBLE );
        exceptionView.setVisibility( View.GONE );
        operate.loadData( false );
    }
    
    /**
     * EventBus delivers this handler on the main thread (ThreadMode.MAIN). The event's tag is
     * matched against the menu name set as the list's tag, so only the matching tab scrolls to the
     * top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( TitilebarClickEvent event ) {
        // listView is null until onCreateView has run, so events that arrive before that are
        // ignored.
        if( listView != null
                && event.getTag().equals( listView.getTag().toString() ) ) {
            listView.setSelection( 0 );
        }
    }
}
