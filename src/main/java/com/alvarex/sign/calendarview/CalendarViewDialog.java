/*
 * Sign-in calendar dialog that shows the user's check-in record for one month and lets them pick
 * past unsigned days to make up. The constructor reads today's date, builds the views, wires the
 * listeners and requests the current month's record. Each response fills map, updates the hint and
 * asks the CalendarCard to redraw, which calls onRender for each cell. Clicks on selectable cells
 * toggle them and update needSignList, which sets the coin cost and the commit button. Commit
 * passes the days as a comma-separated string to the OnConfirmListener, and changing month clears
 * the selection and reloads.
 */
package com.alvarex.sign.calendarview;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.common.android.utils.JsonUtils;

import com.alvarex.R;
import com.alvarex.common.widget.DialogWait;
import com.alvarex.config.JuInterface;
import com.alvarex.model.User;
import com.alvarex.personal.BusinessResponse;
import com.alvarex.personal.PersonalBiz;
import com.alvarex.sign.model.SignResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CalendarViewDialog extends Dialog implements View.OnClickListener,
        CalendarCard.OnCellItemClick, CalendarCard.OnMonthChangeListener, CalendarCard.OnItemRender {
    /**
     * Inflated layout; findView looks up every child through it, so it must be set before any
     * findView call.
     */
    private View mRoot;
    private CalendarCard mCalendarCard;
    /**
     * Set once at construction to now; onRender compares cell dates with it, and setSignInfo takes
     * today's day of month from it.
     */
    private Calendar mCalendar;
    private int year;
    private int month;
    private int day;
    private int week;
    private TextView currentMonth;
    private TextView preMonth;
    private TextView nextMonth;
    private TextView tvTitle;
    private TextView tvSignInfo;
    private TextView tvNeedCorn;
    private TextView tvHaveCorn;
    private Button btnCommit;
    private Context context;
    /**
     * Day-of-month numbers picked for a remedy sign-in, in click order; returnDays joins them in
     * this order.
     */
    private List<Integer> needSignList = new ArrayList<>();
    private final static String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private OnConfirmListener listener;

    private DialogWait mProgressDialog;
    /**
     * Coins per remedy day, the absolute value of the award gold in the record response; it stays
     * 0 until a response carries an award.
     */
    private int cornPerDay;

    /**
     * Both outcomes dismiss the wait dialog that loadData shows before each request.
     */
    private BusinessResponse br = new BusinessResponse() {
        @Override
        public void onSuccess(String url, JSONObject json) {
            mProgressDialog.dismiss();
            if (url.contains(JuInterface.SIGN_IN_RECORD)) {
                SignResult result = JsonUtils.fromJson(json.toString(), SignResult.class);
                if (result != null) {
                    List<SignResult.CheckInLog> logList = result.getData();
                    if (logList != null) {
                        // Each timestamp is reduced to its day of month, so a later log for the
                        // same day overwrites the earlier flag.
                        for (int i = 0; i < logList.size(); i++) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(logList.get(i).getSignAt());
                            int day = calendar.get(Calendar.DAY_OF_MONTH);
                            int replenish = logList.get(i).getReplenish();
                            map.put(day, replenish);
                        }
                        // Runs only when a log list is present and after map is filled, so the
                        // hint and the redrawn cells see the new data.
                        setSignInfo();
                        mCalendarCard.notifyChanges();
                    }
                    SignResult.Award award = result.getAward();
                    if(award != null){
                        cornPerDay = Math.abs(award.getGold());
                    }
                }
            }
        }

        @Override
        public void onFail(String url, Throwable e, String errMsg) {
            mProgressDialog.dismiss();
            ToastUtils.show(context, "网络异常", Toast.LENGTH_SHORT);
        }
    };

    /**
     * Day of month to replenish flag for the loaded month: 0 draws a normal sign-in and any other
     * value draws a remedy sign. setSignInfo uses its size as the count of recorded days.
     */
    private HashMap<Integer, Integer> map = new HashMap<>();
    private User user;

    public CalendarViewDialog(Context context) {
        super(context, R.style.calendar_dialog);
        this.context = context;
        this.user = PersonalBiz.getPersonalInfoFromLocal(context);
        // Order matters: initTime sets the date fields that initView writes into the titles,
        // initView creates the views that addListener wires and the wait dialog that loadData
        // shows, and loadData reads mCalendar.
        initTime();
        initView();
        addListener();
        loadData(mCalendar);
    }

    /**
     * Emptying map first keeps the old month's days from being marked. Calendar.MONTH is
     * zero-based, hence the +1, so March is sent as month=3.
     */
    private void loadData(Calendar calendar) {
        mProgressDialog.show();
        map.clear();
        String url = JuInterface.SIGN_IN_RECORD +
                "?" +
                EnvUtil.COMMON_SESSION_ID_IN_COOKIE +
                AccountUtils.getLoginAccount(context).getSessionId() +
                "&year=" + calendar.get(Calendar.YEAR) +
                "&month=" + (calendar.get(Calendar.MONTH) + 1);
        PersonalBiz.getSignInRecord(context, url, br);
    }

    private void addListener() {
        preMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        mCalendarCard.setOnCellItemClick(this);
        mCalendarCard.setOnMonthChangeListener(this);
        mCalendarCard.setOnItemRender(this);
        btnCommit.setOnClickListener(this);
        findView(R.id.tv_close).setOnClickListener(this);
    }

    private void initView() {
        mProgressDialog = new DialogWait(context);
        mProgressDialog.setCancelable(false);
        mRoot = LayoutInflater.from(context).inflate(R.layout.simple_calendar_view, null);
        mCalendarCard = (CalendarCard) findView(R.id.calendarCard);
        tvTitle = findView(R.id.tv_signIn);
        preMonth = findView(R.id.tv_pre_month);
        nextMonth = findView(R.id.tv_next_month);
        currentMonth = findView(R.id.tv_month);
        tvSignInfo = findView(R.id.tv_sign_info);
        tvNeedCorn = (TextView) findView(R.id.tv_need_money);
        tvHaveCorn = (TextView) findView(R.id.tv_have_money);
        btnCommit = (Button) findView(R.id.btn_commit);
        ViewGroup.LayoutParams params = mCalendarCard.getLayoutParams();
        // Height follows screen width: 1080 px wide gives 1080 / 1.36 = 794 px.
        params.height = (int) (Env.screenWidth / 1.36f);
        mCalendarCard.setLayoutParams(params);
        tvTitle.setText((month + 1) + "月" + day + "日 星期" + WEEKS[week]);
        currentMonth.setText(year + "年" + (month + 1) + "月");
        tvHaveCorn.setText(String.valueOf(user.getGoldAmount()));
        setContentView(mRoot);
    }


    private void initTime() {
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        year = mCalendar.get(Calendar.YEAR);
        month = mCalendar.get(Calendar.MONTH);
        day = mCalendar.get(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS,
        // which starts with Sunday.
        week = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public void onClickOutSide() {
    }

    @Override
    public void onClick(android.view.View v) {
        switch (v.getId()) {
            case R.id.tv_pre_month:
                mCalendarCard.preMonth();
                break;
            case R.id.tv_next_month:
                mCalendarCard.nextMonth();
                break;
            case R.id.btn_commit:
                if(listener != null){
                    listener.onConfirm(this,returnDays());
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCellClick(android.view.View v, CardGridItem item) {
        // onRender marks future days and days already in map as not selectable, so clicks on them
        // do nothing.
        if(item.isCanSelected()){
            ((CheckableLayout) v).toggle();
            if (needSignList.contains(item.getDayOfMonth())) {
                needSignList.remove(item.getDayOfMonth());
            } else {
                needSignList.add(item.getDayOfMonth());
            }
            updateBottomState();
        }
    }


    //更新底部状态条，更新所需金币
    private void updateBottomState() {
        // Cost is picked days times cornPerDay, e.g. 3 days at 10 coins shows 30; commit is
        // enabled only while at least one day is picked.
        tvNeedCorn.setText(String.valueOf(needSignList.size() * cornPerDay));
        btnCommit.setEnabled(needSignList.size() != 0);
    }

    //清除已选的日期
    private void clear() {
        needSignList.clear();
        updateBottomState();
    }

    //返回选择的日期
    private String returnDays() {
        String days = "";
        for (int i = 0; i < needSignList.size(); i++) {
            // A comma follows every day but the last, e.g. picks 5, 2 and 9 give "5,2,9"; an empty
            // list gives an empty string.
            days += needSignList.get(i) + (i == needSignList.size() - 1 ? "" : ",");
        }
        return days;
    }

    //更新用户签到的信息
    private void setSignInfo() {
        // Compares today's day of month with the count of recorded days. On the 10th with 7
        // records some days are missing, so the prompt to pick is shown. Outside the current month
        // the no-missing-days text is shown.
        if (mCalendarCard.isCurrentMonth() && mCalendar.get(Calendar.DAY_OF_MONTH) > map.size()) {
            tvSignInfo.setText("请选择需要补签的日期");
        } else {
            tvSignInfo.setText("您当月没有需要补签的日期");
        }
    }

    //当月份改变
    @Override
    public void onMonthChange(Calendar current) {
        currentMonth.setText(current.get(Calendar.YEAR) + "年" + (current.get(Calendar.MONTH) + 1) + "月");
        boolean isCurrentMonth = mCalendarCard.isCurrentMonth();
        tvSignInfo.setVisibility(isCurrentMonth ? View.VISIBLE : View.GONE);
        // Moving forward is blocked while the current month is shown, and moving back is blocked
        // at January 2014.
        nextMonth.setEnabled(isCurrentMonth ? false : true);
        preMonth.setEnabled(current.get(Calendar.YEAR) == 2014 && current.get(Calendar.MONTH) == 0 ? false : true);
        // The selection is cleared before the reload, so cost and picks from the old month are not
        // carried over.
        clear();
        loadData(current);
    }


    /**
     * 渲染item
     *
     * @param v
     * @param item
     */
    @Override
    public void onRender(CheckableLayout v, CardGridItem item) {
        // Padding cells without a day number get the normal look and skip the checks below.
        if (item.getDayOfMonth() == null) {
            v.setState(CalendarTextView.STATE_NORMAL);
            return;
        }
        // A recorded day below overrides the future look; both cases make the cell unselectable.
        if (item.getDate().after(mCalendar)) {
            v.setState(CalendarTextView.STATE_FUTURE);
            item.setCanSelected(false);
        }
        // map is keyed only by day of month, so this matches the cells against the record that was
        // loaded last.
        if (map.containsKey(item.getDayOfMonth())) {
            item.setCanSelected(false);
            if (map.get(item.getDayOfMonth()) == 0) {
                v.setState(CalendarTextView.STATE_SIGNED);
            } else {
                v.setState(CalendarTextView.STATE_REMEDY_SIGN);
            }
        }
    }

    /**
     * Unchecked cast to the type the caller assigns it to; a mismatched type fails at runtime with
     * ClassCastException.
     */
    private <T extends View> T findView(int resId) {
        return (T) mRoot.findViewById(resId);
    }

    public void addOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Called when commit is pressed, with the dialog and the string from returnDays; the dialog
     * does not dismiss itself here.
     */
    public interface OnConfirmListener{
        public void onConfirm(Dialog dialog, String days);
    }
}
