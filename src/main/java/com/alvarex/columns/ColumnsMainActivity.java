/*
 * Lets the user choose and order the columns of either the "find" or the "discount" screen, as
 * picked by the intent's "type" extra. initCreate builds the adapters first, then fills the
 * selected list and one or two "more" lists from ColumnsUtil. In edit mode, which a long press or
 * the right menu turns on, taps move ColumnItem objects between the selected list and the more
 * lists, and drags reorder the selected list. Leaving edit mode through the right menu writes
 * every list back through ColumnsUtil. Leaving the screen sets static flags on the matching
 * fragment class.
 */
package com.alvarex.columns;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fentara.android.browser.module.BaseFragmentActivity;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.discount.DiscountMainFragment;
import com.alvarex.find.FindMainFragment;
import com.alvarex.main.NavigationService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.custom_columns)
public class ColumnsMainActivity extends BaseFragmentActivity {

    @ViewById(R.id.columns_hide_layout)
    TextView hideLayout;

    //控制编辑状态的参数
    public static boolean isEdit = false;
    /**
     * A long press changes this from 0X11 to 0X10. Like isEdit, it is static, so every instance
     * shares the value and it outlives finish().
     */
    public static int isLongClick = 0X11;

    //顶部 标题图片 ,  选中得栏目， 更多栏目
    @ViewById(R.id.columns_right_menu)
    TextView rightMenu;
    @ViewById(R.id.columns_left_menu)
    TextView leftMenu;
    @ViewById(R.id.columns__gridview_selected)
    DragGridView mDragGridView = null;

    @ViewById(R.id.columns__gridview_more)
    GridView mGridViewMore = null;
    //适配器
    private DragGridViewAdapter mAdapter = null;
    private GridViewMoreAdapter mAdapterMore = null;
    //显示栏目装菜单载体
    private ArrayList<NavigationService.NavigationMenu> menus;
    /**
     * Holds the "more" menus for "find", or the first named section of them for "discount".
     */
    private ArrayList<NavigationService. NavigationMenu>  menusMore;
    /**
     * Filled only in the discount branch, from the second named section.
     */
    private ArrayList<NavigationService. NavigationMenu>  menusMore2;
    //已选栏目
    private List<ColumnItem> list = new ArrayList<ColumnItem>();
    //更多栏目
    private List<ColumnItem> listMore = new ArrayList<ColumnItem>();
    /**
     * Only the discount screen fills this list; it backs the second tab.
     */
    private List<ColumnItem> listMore2 = new ArrayList<ColumnItem>();
    //设置其标签标题
    @ViewById(R.id.columns_hint_text)
    TextView hintText;
    @ViewById(R.id.columns__gridview_line)
    View line;
    //是否为更多的第一页
    public boolean isFirstListMore = true;
    /**
     * Read from the intent in initData. The extra must be present, because every use calls equals
     * on it and a null value would throw.
     */
    private String type = "";

    @ViewById(R.id.columns_page_tab)
    LinearLayout pageTab;
    /**
     * Looked up only in the discount branch. They stay null for "find", where the tab bar is
     * hidden.
     */
    private TextView tab1;
    private TextView tab2;

    /**
     * onResume posts the delayed background change to this handler.
     */
    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content view is set, so this call comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initCreate(){
        handler  =new Handler();

        // initView must run first: initData attaches mAdapter and mAdapterMore, and only initView
        // creates them.
        initView();
        initData();
    }
    private void initData() {
        type = getIntent().getStringExtra("type");
        // The find screen has no tabs and a single "more" list. Its selected grid uses
        // onItemClickedListener, which sends every removed item back to listMore.
        if (type.equals("find")) {
            pageTab.setVisibility(View.GONE);
            menus = ColumnsUtil.getNavigationMenu(type, "show");
            menusMore = ColumnsUtil.getNavigationMenu(type, "more");
            for(int i=0;i<menus.size();i++){
                list.add(new ColumnItem(menus.get(i).getName(),menus.get(i)));
            }
            for(int i=0;i<menusMore.size();i++){
                listMore.add(new ColumnItem(menusMore.get(i).getName(),menusMore.get(i)));
            }
            //设置已选的适配器
            mDragGridView.setAdapter(mAdapter);
            mGridViewMore.setAdapter(mAdapterMore);

            // The selected grid gets two listeners. The DragGridView callback acts only in edit
            // mode; the AdapterView listener records the tapped position and leaves the screen.
            mGridViewMore.setOnItemClickListener(onItemClickListener);
            mDragGridView.setOnItemClickedListener(onItemClickedListener);
            mDragGridView.setOnItemClickListener(onItemClickListener);
        } else {
            // The discount screen splits its "more" menus into two lists through two
            // getSectionMenu calls that differ only in the section name. listener4Discount
            // compares against the first name to send a removed item back to the right list.
            line.setVisibility(View.GONE);
            tab1 = (TextView)findViewById(R.id.columns_page_tab1);
            tab2 = (TextView)findViewById(R.id.columns_page_tab2);
            menus = ColumnsUtil.getNavigationMenu(type, "show");
            menusMore= ColumnsUtil.getSectionMenu(type,"more", "\u63a8\u8350\u680f\u76ee");
            menusMore2= ColumnsUtil.getSectionMenu(type,"more","\u4ea7\u54c1\u5206\u7c7b");
            for(int i=0;i<menus.size();i++){
                list.add(new ColumnItem(menus.get(i).getName(),menus.get(i)));
            }
            for(int i=0;i<menusMore.size();i++){
                listMore.add(new ColumnItem(menusMore.get(i).getName(),menusMore.get(i)));
            }
            for(int i=0;i<menusMore2.size();i++){
                listMore2.add(new ColumnItem(menusMore2.get(i).getName(),menusMore2.get(i)));
            }
            //设置已选的适配器
            mDragGridView.setAdapter(mAdapter);
            mGridViewMore.setAdapter(mAdapterMore);

            mGridViewMore.setOnItemClickListener(onItemClickListener);
            mDragGridView.setOnItemClickedListener(listener4Discount);
            mDragGridView.setOnItemClickListener(onItemClickListener);
        }
        //设置界面内容是否能移动
        mDragGridView.setAllMoveable(false);
        //设置父类
        mDragGridView.setMainActivity(this);
        //设置长按事件监听
        mDragGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int index, long id) {
                // A long press enters edit mode just as the right menu does, but it does not save
                // anything. It returns true to consume the press.
                isLongClick = 0X10;
                isEdit = true;
                rightMenu.setText("完成");
                leftMenu.setVisibility(View.GONE);
                hintText.setText("\u70b9\u51fb\u6dfb\u52a0\u5220\u9664/\u62d6\u52a8\u6392\u5e8f");
                //设置GridView是否可以移动
                mDragGridView.setAllMoveable(true);
                // 刷新
                mAdapter.notifyDataSetChanged();
                return true;
            }
        });
    }
    private void initView() {
        //第一个元素不参与拖动，并设置拖动回调
        mDragGridView.setNotMovePosition(0);
        // The drop callback reorders the selected list. Position 0 was just excluded from
        // dragging.
        mDragGridView.setDropListener(onDropListener);
        // The adapters show the activity's own lists, which initData fills.
        mAdapter = new DragGridViewAdapter(this, (List) list);
        mAdapterMore = new GridViewMoreAdapter(this, (List) listMore);
    }
    /**
     * Moves the selected item at index to the end of listMore. An index at or past list.size() is
     * ignored; a negative index is not checked.
     */
    public void changeData(int index) {
        if (index < list.size()) {
            // The item is read before it is removed, because remove shifts every later item down
            // by one.
            listMore.add(list.get(index));
            list.remove(index);
            mAdapter.notifyDataSetChanged();
            mAdapterMore.notifyDataSetChanged();
        }
    }
    @Click({R.id.columns_right_menu,R.id.columns_left_menu,R.id.columns_hide_layout,R.id.columns_page_tab1,R.id.columns_page_tab2})
    void click(View v){
        switch (v.getId()){
            case R.id.columns_left_menu:
                onBackPressed();
                break;

            case R.id.columns_right_menu:
                /* 当处于编辑状态时，右上角显示完成，没有编辑时显示编辑 */
                if (isEdit) {
                    isEdit = false;
                    rightMenu.setText("编辑");
                    leftMenu.setVisibility(View.VISIBLE);
                    hintText.setText("\u70b9\u51fb\u6807\u7b7e\u8fdb\u5165\u680f\u76ee");
                    mDragGridView.setAllMoveable(false);
                    mAdapter.notifyDataSetChanged();
                    SaveSelected();
                } else {
                    isEdit = true;
                    rightMenu.setText("完成");
                    leftMenu.setVisibility(View.GONE);
                    hintText.setText("\u70b9\u51fb\u6dfb\u52a0\u5220\u9664/\u62d6\u52a8\u6392\u5e8f");
                    mDragGridView.setAllMoveable(true);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.columns_hide_layout:
                onBackPressed();
                break;
            case R.id.columns_page_tab1:
                // isFirstListMore tells the more-grid click handler whether a position indexes
                // listMore or listMore2. It must match the tab that is shown.
                isFirstListMore = true;
                tab1.setBackgroundResource(R.drawable.tab_left_bg);
                tab1.setTextColor(Color.WHITE);
                tab2.setBackgroundColor(0xffffff);
                tab2.setTextColor(Color.rgb(255, 141, 64));
                // The more adapter is pointed at the other list rather than copied, so the moves
                // made later still act on the lists that are saved.
                mAdapterMore.setData((List) listMore);
                mAdapterMore.notifyDataSetChanged();
                Log.i("listMoresize", listMore.size()+"--listMore");
                break;
            case R.id.columns_page_tab2:
                isFirstListMore = false;
                tab1.setBackgroundColor(0xffffff);
                tab1.setTextColor(Color.rgb(255, 141, 64));
                tab2.setBackgroundResource(R.drawable.tab_right_bg);
                tab2.setTextColor(Color.WHITE);
                mAdapterMore.setData((List) listMore2);
                mAdapterMore.notifyDataSetChanged();
                Log.i("listMoresize", listMore2.size()+"--listMore2");
                break;
        }
    }
    /**
     * Turns each list back into menu entries, in the current grid order, skipping items without a
     * menu. It then hands each list to ColumnsUtil under the "show" or "more" key.
     */
    private void SaveSelected() {
        ArrayList<NavigationService.NavigationMenu> columns = new ArrayList<NavigationService.NavigationMenu>();
        ArrayList<NavigationService.NavigationMenu> columnsMore = new ArrayList<NavigationService.NavigationMenu>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()){
            ColumnItem ci = (ColumnItem) iterator.next();
            if(ci.getNavigationMenu()!=null)
                columns.add(ci.getNavigationMenu());
        }
        Iterator iterator1 = listMore.iterator();
        while (iterator1.hasNext()){
            ColumnItem ci = (ColumnItem) iterator1.next();
            if(ci.getNavigationMenu()!=null)
                columnsMore.add(ci.getNavigationMenu());
        }
        // Only the discount screen has the second list. It is passed under the same "more" key,
        // before listMore.
        if(type.equals("discount")){
            ArrayList<NavigationService.NavigationMenu> columnsMore2 = new ArrayList<NavigationService.NavigationMenu>();
            Iterator iterator2 = listMore2.iterator();
            while (iterator2.hasNext()){
                ColumnItem ci = (ColumnItem) iterator2.next();
                if(ci.getNavigationMenu()!=null)
                    columnsMore2.add(ci.getNavigationMenu());
            }
            ColumnsUtil.setNavigationMenu(columnsMore2,type,"more");
        }
        ColumnsUtil.setNavigationMenu(columns,type,"show");
        ColumnsUtil.setNavigationMenu(columnsMore,type,"more");
    }
    @Override
    public void onBackPressed() {
        // Resetting the static flag makes the next opening of the screen start outside edit mode.
        // Only the "discount" and "find" types set a flag on a fragment.
        isEdit = false;
        if (type.equals("discount")){
            DiscountMainFragment.columnChanged=true;
        } else if (type.equals("find")) {
            FindMainFragment.columnChanged=true;
        }
        this.finish();
        // An enter animation of 0 means none; only the exit fade plays.
        overridePendingTransition(0, R.anim.velrelin_top_fade_out);
    }
    //编辑状态下点击已选栏目，移入更多栏目

    public DragGridView.OnItemClickedListener onItemClickedListener=new DragGridView.OnItemClickedListener() {
        @Override
        public void onItemClick(int position) {
            // Items whose menu reports getShow() of 1 cannot be removed. Every item built in
            // initData has a menu, so getNavigationMenu is not null here.
            if(isEdit&&list.get(position).getNavigationMenu().getShow()!=1) {
                listMore.add(list.get(position));
                list.remove(position);
                mAdapter.notifyDataSetChanged();
                mAdapterMore.notifyDataSetChanged();
            }
        }
    };
    public DragGridView.OnItemClickedListener listener4Discount=new DragGridView.OnItemClickedListener() {
        @Override
        public void onItemClick(int position) {
            if(isEdit&&list.get(position).getNavigationMenu().getShow()!=1) {
                // Items from the first named section go back to listMore, and all others go to
                // listMore2. The item returns to its tab even if that tab is not the one shown.
                if(list.get(position).getNavigationMenu().getSectionName().equals("\u63a8\u8350\u680f\u76ee")){
                    listMore.add(list.get(position));
                    list.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mAdapterMore.notifyDataSetChanged();
                }else {
                    listMore2.add(list.get(position));
                    list.remove(position);
                    mAdapter.notifyDataSetChanged();
                    mAdapterMore.notifyDataSetChanged();
                }
            }
        }
    };
    //点击list中添加栏目
    public AdapterView.OnItemClickListener onItemClickListener=new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Both grids share this listener, and the parent's id tells them apart. Taps on the
            // selected grid navigate whether or not edit mode is on.
            switch (parent.getId()){
                case R.id.columns__gridview_selected:
                    if(type.equals("discount")){
                        // The tapped position is stored in the fragment's static currentItem, and
                        // the screen closes.
                        DiscountMainFragment.currentItem=position;
                    } else if (type.equals("find")) {
                        FindMainFragment.currentItem=position;
                    }
                    onBackPressed();
                    break;
                case R.id.columns__gridview_more:
                    if(type.equals("find")){
                        if(isEdit){
                            list.add(listMore.get(position));
                            listMore.remove(position);
                            mAdapter.notifyDataSetChanged();
                            mAdapterMore.notifyDataSetChanged();
                        }else{
                            // Outside edit mode, tapping a more item hands its menu id to
                            // ColumnsUtil.setOneMenuToNav and closes the screen. The item stays in
                            // listMore here.
                            int id2=listMore.get(position).getNavigationMenu().getId();
                            ColumnsUtil.setOneMenuToNav(id2,type);
                            onBackPressed();
                        }
                    }else{
                        if(isEdit){
                            // The position indexes whichever list the current tab shows, so
                            // isFirstListMore must match the adapter's data.
                            if(isFirstListMore) {
                                list.add(listMore.get(position));
                                listMore.remove(position);
                            }else {
                                list.add(listMore2.get(position));
                                listMore2.remove(position);
                            }
                            mAdapter.notifyDataSetChanged();
                            mAdapterMore.notifyDataSetChanged();
                        }else{
                            if(isFirstListMore){
                                int id2=listMore.get(position).getNavigationMenu().getId();
                                ColumnsUtil.setOneMenuToNav(id2,type);
                                onBackPressed();
                            }else{
                                int id2=listMore2.get(position).getNavigationMenu().getId();
                                ColumnsUtil.setOneMenuToNav(id2,type);
                                onBackPressed();
                            }
                        }
                    }
                    break;
            }
        }
    };

    //拖动排序回调
    private DragGridView.DropListener onDropListener = new DragGridView.DropListener() {

        @Override
        public void drop(int from, int to) {
            ColumnItem fromPh  = (ColumnItem) mAdapter.getItem(from);
            ColumnItem item = (ColumnItem) mAdapter.getItem(to);

            // The item is removed first, then inserted at the target index, which shifts the items
            // in between. For example, with A,B,C,D,E, from 1 to 3, B comes out to give A,C,D,E,
            // then goes back in at index 3 to give A,C,D,B,E.
            mAdapter.remove(fromPh);
            list.add(to, fromPh);
            mAdapter.notifyDataSetChanged();
            mDragGridView.setAdapter(mAdapter);
        }

        @Override
        public void refreashUI() {
            mAdapter.notifyDataSetChanged();
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a usage event through Mofang for each type. Any type other than "find" logs the
        // discount event.
        if(type.equals("find")) {
            Mofang.onEvent(this,"edit_discovery_column","自定义发现栏目");
        }else {
            Mofang.onEvent(this,"edit_preferential_column","自定义优惠栏目");
        }
        // After a 380 ms delay, the hide layout gets a partly transparent dark background, so the
        // dimming appears after the screen shows. The delay restarts each time the activity
        // resumes.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLayout.setBackgroundColor(Color.parseColor("#b0222222"));
            }
        },380);
    }
}
