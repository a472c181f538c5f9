/*
 * Tracks which ViewPager page is showing, so that page switches and screen pauses produce paired
 * pause and resume tracking calls. All state lives in a FragmentEventServiceBean that the caller
 * passes to every method. onGetItem records the default page once, onPageSelected moves from the
 * last page to the new one, and onPause or onPauseInSubscribe together with onResume handle the
 * hosting screen being hidden and shown again. Names, and counts when enabled, are looked up by
 * position in the bean's lists. The resume step only logs the page name, while the pause step
 * calls Mofang.onPause and logs.
 */
package com.alvarex.register;

import android.app.Activity;

import cn.com.fentara.common.android.utils.Logs;

import com.velrelin.android.basic.Mofang;

import java.util.ArrayList;

/**
 * 配合fragment里的切换是否打点,
 * 内嵌静态内部类，为了统一传参.
 * 使用方法：
 * 1、在相应的ViewPage变化监听方法里调用相应的方法;eg:onPageSelected,onPageScrolled
 * {@link #onPageSelected(Activity, FragmentEventServiceBean, int)}
 * 2、如需onResume,onPause的时候也调用妙放分页打点的地方 参考{@link #onResume(Activity, FragmentEventServiceBean)} 、{@link #onPause(Activity, FragmentEventServiceBean, int)}
 * 3、该类内部实现了自定义的ViewPage分页打点的初始化调用;调用方法:
 * {@link #onGetItem(Activity, FragmentEventServiceBean, int)}
 */
public class FragmentEventUtil {

    /**
     * 在onResume(), 等其他方法里需调用时判断
     * Fragment切换传参Bean
     */
    public static class FragmentEventServiceBean {

        /**
         * Count paired with lastName, taken from countList when needCount is true and copied from
         * currentCount by onPause.
         */
        private int lastCount;//上次的位置

        private int currentCount;//当前的位置，一般在onResume里才给值；其他地方小心使用

        /**
         * Exists only when needCount is true; the count steps read it with get by page position,
         * so the caller must fill it through getCountList with an entry for each page.
         */
        private ArrayList<Integer> countList;//计数集合

        /**
         * Position in nameList of the page last handled by setOnPageSelected; it also supplies
         * lastName when a new page is chosen.
         */
        private int lastPosition = 0;//之前选中的位置（初始即为默认的位置）

        /**
         * Page recorded by onPause; -1 means none, and onResume re-reports a page only when this
         * value lies within nameList.
         */
        private int beforChangedViewpagerPosition = -1;//在fragment的onPause()前一个Activity被pause的时候记录位置

        /**
         * Set by onPause and onPauseInSubscribe and cleared by onResume; while it is true,
         * setOnPageSelected records nothing, so a page change cannot report a pause twice.
         */
        private boolean isCallOnPause;//是否在当前fragment onParse()状态下

        private String currentName;//当前的名称，一般在onResume里才给值；其他地方小心使用

        private String lastName;//上次的名称

        /**
         * Page names in ViewPager order; the selection, item and resume methods return early when
         * it is null or empty.
         */
        private ArrayList<String> nameList = new ArrayList<>();//名称列表（预设）

        /**
         * onGetItem acts only for this position.
         */
        private int viewPagerDefaultPosition = 0;

        /**
         * One-shot guard: onGetItem clears it so the default page is reported only once.
         */
        private boolean stateItemFirst = true;

        /**
         * Fixed at construction; decides whether countList exists and whether counts are copied
         * alongside names.
         */
        private boolean needCount = false;

        /**
         * 初始化一个不带count的MoFangService
         */
        public FragmentEventServiceBean() {
            this(false);
        }

        /**
         * 初始化一个MoFangService
         */
        public FragmentEventServiceBean(boolean needCount) {
            this.needCount = needCount;
            if (needCount) {
                countList = new ArrayList<Integer>();
            }
        }

        public FragmentEventServiceBean setLastCount(int lastCount) {
            this.lastCount = lastCount;
            return this;
        }

        public int getLastCount() {
            return lastCount;
        }

        public int getCurrentCount() {
            return currentCount;
        }

        public FragmentEventServiceBean setCurrentCount(int Count) {
            this.currentCount = Count;
            return this;
        }

        public ArrayList<Integer> getCountList() {
            return countList;
        }

        public int getLastPosition() {
            return lastPosition;
        }

        public FragmentEventServiceBean setLastPosition(int mlastPosition) {
            this.lastPosition = mlastPosition;
            return this;
        }

        /**
         * 在被某个fragment.onPause()时就记录位置
         *
         * @return
         */
        public int getBeforChangedViewpagerPosition() {
            return beforChangedViewpagerPosition;
        }

        public FragmentEventServiceBean setBeforChangedViewpagerPosition(int definationAvailablePositionFlag) {
            this.beforChangedViewpagerPosition = definationAvailablePositionFlag;
            return this;
        }

        public boolean getIsCallOnPause() {
            return isCallOnPause;
        }

        public FragmentEventServiceBean setIsCallOnPause(boolean isCallOnPause) {
            this.isCallOnPause = isCallOnPause;
            return this;
        }

        public String getCurrentName() {
            return currentName;
        }

        public FragmentEventServiceBean setCurrentName(String currentName) {
            this.currentName = currentName;
            return this;
        }

        public String getLastName() {
            return lastName;
        }

        public FragmentEventServiceBean setLastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public ArrayList<String> getNameList() {
            return nameList;
        }

        /**
         * 设置fragment 分页名称集合的时候，最好设置所有页，包括f0,新闻，视频等。
         * <p/>
         * 注意：name list里的顺序要跟mTitleList对应
         *
         * @param nameList
         */
        public FragmentEventServiceBean setNameList(ArrayList<String> nameList) {
            this.nameList = nameList;
            return this;
        }

        public int getViewPagerDefaultPosition() {
            return viewPagerDefaultPosition;
        }

        public FragmentEventServiceBean setViewPagerDefaultPosition(int viewPagerDefaultPosition) {
            this.viewPagerDefaultPosition = viewPagerDefaultPosition;
            return this;
        }

        public boolean isStateItemFirst() {
            return stateItemFirst;
        }

        public FragmentEventServiceBean setStateItemFirst(boolean stateItemFirst) {
            this.stateItemFirst = stateItemFirst;
            return this;
        }
    }

    /**
     * @param showActivity       显示的Activity
     * @param fragmentEventUtils 切换传参
     */
    public static void onPageSelected(Activity showActivity, FragmentEventServiceBean fragmentEventUtils, int currentPostition) {
        // Ignores null arguments, an empty name list and negative positions before any indexing.
        if (showActivity == null || fragmentEventUtils == null || currentPostition < 0 || fragmentEventUtils.getNameList() == null || fragmentEventUtils.getNameList().isEmpty()) {
            return;
        }
        int size = fragmentEventUtils.getNameList().size();
        // lastPosition is also used as an index, so it is bounds-checked as well.
        if (currentPostition >= size || fragmentEventUtils.getLastPosition() >= size) {
            return;
        }
        // For nameList ["a","b","c"], lastPosition 0 and position 2, currentName becomes "c" and
        // lastName becomes "a".
        fragmentEventUtils.setCurrentName(fragmentEventUtils.getNameList().get(currentPostition)).setLastName(fragmentEventUtils.getNameList().get(fragmentEventUtils.getLastPosition()));
        if (fragmentEventUtils.needCount) {
            fragmentEventUtils.setCurrentCount(fragmentEventUtils.getCountList().get(currentPostition)).setLastCount(fragmentEventUtils.getCountList().get(fragmentEventUtils.getLastPosition()));
        }
        // The reporting and the lastPosition update happen there, and only when the bean is not
        // paused.
        setOnPageSelected(showActivity, currentPostition, fragmentEventUtils);
    }

    /**
     * 在getItem()里调用,ViewPageState开始状态
     * 获取的时候拿到值，初始化去记住位置
     *
     * @param showActivity
     * @param fragmentEventUtils
     * @param defalutPostion
     */
    public static void onGetItem(Activity showActivity, FragmentEventServiceBean fragmentEventUtils, int defalutPostion) {
        // Passes only on the first call for the configured default position, with both that
        // position and lastPosition inside nameList; every other call returns here.
        if (showActivity == null || fragmentEventUtils == null || defalutPostion != fragmentEventUtils.getViewPagerDefaultPosition() || fragmentEventUtils.getNameList() == null || fragmentEventUtils.getNameList().isEmpty() || defalutPostion < 0 || defalutPostion >= fragmentEventUtils.getNameList().size() || fragmentEventUtils.getLastPosition() >= fragmentEventUtils.getNameList().size() || (!fragmentEventUtils.isStateItemFirst())) {
            return;
        }
        // Cleared before reporting, so later calls for the same position stop at the guard.
        fragmentEventUtils.setStateItemFirst(false);
        // The current name is taken from defalutPostion.
        fragmentEventUtils.setCurrentName(fragmentEventUtils.getNameList().get(defalutPostion)).setLastName(fragmentEventUtils.getNameList().get(fragmentEventUtils.getLastPosition()));
        if (fragmentEventUtils.needCount) {
            fragmentEventUtils.setCurrentCount(fragmentEventUtils.getCountList().get(defalutPostion)).setLastCount(fragmentEventUtils.getCountList().get(fragmentEventUtils.getLastPosition()));
        }
        // Only a resume is reported here; unlike setOnPageSelected, no pause comes before it.
        imitateOnResume(showActivity, fragmentEventUtils);
    }

    /**
     * 即使在某个tab被其他activity覆盖了显示，也应该只有一个resume
     *
     * @param showActivity
     * @param fragmentEventUtils
     */
    public static void onResume(Activity showActivity, FragmentEventServiceBean fragmentEventUtils) {
        if (showActivity == null || fragmentEventUtils == null || fragmentEventUtils.getNameList() == null || fragmentEventUtils.getNameList().isEmpty()) {
            return;
        }
        // Re-reports the page remembered by onPause; with the initial -1 or an out-of-range value,
        // only the pause flag is cleared.
        if (fragmentEventUtils.getBeforChangedViewpagerPosition() >= 0 && fragmentEventUtils.getBeforChangedViewpagerPosition() < fragmentEventUtils.getNameList().size()) {
            fragmentEventUtils.setCurrentName(fragmentEventUtils.getNameList().get(fragmentEventUtils.getBeforChangedViewpagerPosition()));
            if (fragmentEventUtils.needCount) {
                fragmentEventUtils.setCurrentCount(fragmentEventUtils.getCountList().get(fragmentEventUtils.getBeforChangedViewpagerPosition()));
            }
            imitateOnResume(showActivity, fragmentEventUtils);
        }
        //表示此后不再处于onPause()状态
        fragmentEventUtils.setIsCallOnPause(false);
        //这里不重新记录lastName，保留之前的lastPosition以备tab点击切换
    }

    /**
     * 任一fragment onPause(),
     * 记录这个option会导致当前tab由显示状态变为其他状态
     *
     * @param showActivity
     * @param fragmentEventUtils
     * @param definationAvailablePositionFlag
     */
    public static void onPause(Activity showActivity, FragmentEventServiceBean fragmentEventUtils, int definationAvailablePositionFlag) {
        // Remembers the position, marks the bean paused and moves the current name and count into
        // the last ones, so that imitateOnPause reports the page that was visible; the position
        // must be non-negative.
        if (showActivity == null || fragmentEventUtils == null || definationAvailablePositionFlag < 0) {
            return;
        }
        //只当一个tab被显示，调用到onPause()时，才需要记住他
        fragmentEventUtils.setBeforChangedViewpagerPosition(definationAvailablePositionFlag).setIsCallOnPause(true).setLastName(fragmentEventUtils.getCurrentName()).setLastCount(fragmentEventUtils.getCurrentCount());
        //oncurrentName ＝＝》set lastName
        imitateOnPause(showActivity, fragmentEventUtils);
    }

    /**
     * 前后对比有界面切换的时候，进行打点
     *
     * @param fragmentEventUtils
     */
    private static void setOnPageSelected(Activity showActivity, int postion, FragmentEventServiceBean fragmentEventUtils) {
        //重要！！！！！！！！！！！！！！！！！！！！，当当前Fragement onPause()后（父界面切换到其他界面），在重新resume后不能再次onPause,只可以onResume
        if (!fragmentEventUtils.getIsCallOnPause()) {
            // When lastName is null, as before any name has been recorded, only the resume is
            // reported.
            if (fragmentEventUtils.getLastName() != null) {
                //ViewPager点击切换界面时调用来
                imitateOnPause(showActivity, fragmentEventUtils);
            }
            imitateOnResume(showActivity, fragmentEventUtils);
            // Recording the new position makes it the previous page for the next selection.
            fragmentEventUtils.setLastPosition(postion);
        }
    }

    /**
     * @param showActivity
     * @param fragmentEventUtils
     */
    private static void imitateOnResume(Activity showActivity, FragmentEventServiceBean fragmentEventUtils) {
        // Only logs the current name under the "Mofang_tracker" tag and makes no Mofang call; with
        // a null name it does nothing.
        if (fragmentEventUtils.getCurrentName() != null) {
            Logs.i("Mofang_tracker", "模拟onResum －－－ 当前是：" + fragmentEventUtils.getCurrentName());
        }
    }

    /**
     * @param showActivity
     * @param fragmentEventUtils
     */
    private static void imitateOnPause(Activity showActivity, FragmentEventServiceBean fragmentEventUtils) {
        // Calls Mofang.onPause for the activity and logs lastName, but only when lastName is set.
        if (fragmentEventUtils.getLastName() != null) {
            Mofang.onPause(showActivity);
            Logs.i("Mofang_tracker", "模拟onPause －－－ 当前是：" + fragmentEventUtils.getLastName());
        }
    }

    /**
     * 任一fragment onPause(),
     * 记录这个option会导致当前tab由显示状态变为其他状态
     *
     * @param showActivity
     * @param fragmentEventUtils
     * @param definationAvailablePositionFlag
     */
    public static boolean onPauseInSubscribe(Activity showActivity, FragmentEventServiceBean fragmentEventUtils, int definationAvailablePositionFlag) {
        // Same as onPause except that lastCount is left unchanged, and the caller learns whether a
        // pause was reported: false for bad arguments or when there is no current name to move
        // into lastName.
        boolean ret = false;
        if (showActivity == null || fragmentEventUtils == null || definationAvailablePositionFlag < 0) {
            return ret;
        }
        //只当一个tab被显示，调用到onPause()时，才需要记住他
        fragmentEventUtils.setBeforChangedViewpagerPosition(definationAvailablePositionFlag).setIsCallOnPause(true).setLastName(fragmentEventUtils.getCurrentName());
        //oncurrentName ＝＝》set lastName
        ret = imitateOnPauseInSubscribe(showActivity, fragmentEventUtils);
        return ret;
    }

    private static boolean imitateOnPauseInSubscribe(Activity showActivity, FragmentEventServiceBean fragmentEventUtils) {
        // Returns true only when a pause was actually reported.
        if (fragmentEventUtils.getLastName() != null) {
            Mofang.onPause(showActivity);
            Logs.i("Mofang_tracker", "模拟onPause －－－ 当前是：" + fragmentEventUtils.getLastName());
            return true;
        }
        return false;
    }
}
