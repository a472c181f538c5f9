/*
 * A search screen that shares one ListView between the saved search history and hint words fetched
 * from the server. Each edit to the search box is stored in mCurrentChar. Empty text shows the
 * history with its footer, and other text requests hints; a reply is dropped unless it still
 * matches mCurrentChar. Submitting by button, keyboard search action or list tap saves the keyword
 * to history and starts SearchResultActivity for a result. That result may send a keyword back to
 * refill the box. Tapping the footer opens a dialog that clears all history.
 */
package com.alvarex.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.CountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.SoftInputUtils;
import cn.com.fentara.okhttputil.HttpCallBack;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.SingleClickHandler;
import com.alvarex.common.adapter.CommonAdapter;
import com.alvarex.common.adapter.ViewHolderHelper;
import com.alvarex.common.view.niftyDialog.NiftyDialogBuilder;
import com.alvarex.config.JuInterface;
import com.alvarex.model.Json4List;
import com.alvarex.model.SearchHint;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class SearchActivityOld extends SwipeBackActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener {
    private EditText mSearchEditText;
    private ListView mHistoryListView;
    private ImageView mIvClear;
    private Button mSearchBtn;
    /**
     * Backing list for mSearchAdapter, which holds this same reference, so each accepted hint
     * reply clears and refills it in place.
     */
    private List<SearchHint> mHints;
    private CommonAdapter<SearchHint> mSearchAdapter;
    private NiftyDialogBuilder mDialog;

    /**
     * Shares mHistoryListView with mSearchAdapter; whichever adapter was last passed to setAdapter
     * is the one on screen.
     */
    private SearchKeywordAdapter mHistoryAdapter;
    /**
     * The footer is attached once and stays under both adapters; only its text view is hidden
     * while hints show.
     */
    private View mViewFooter;
    private TextView mTvFooter;
    private final int HISTORY_TYPE = 1;
    private final int HINT_TYPE = 2;
    /**
     * Latest full text of the search box, set in afterTextChanged and compared against each hint
     * reply's input to drop stale replies.
     */
    private String mCurrentChar = "";
    /**
     * Trimmed keyword chosen at submission, read by StartResultActivity when it builds the result
     * bundle.
     */
    private String mKeyword = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        initView();
        // initData runs before registListener, so filling the box from the intent here fires
        // neither the TextWatcher nor a hint request.
        initData();
        registListener();
        setSwipeBackEnable(false);
    }

    /**
     * Prefills the box from the "key" extra; a missing or empty extra leaves it empty.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            String kewword = intent.getStringExtra("key");
            if (kewword != null && !kewword.isEmpty()) {
                mSearchEditText.setText(kewword);
                mSearchEditText.requestFocus();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "搜索");
        // With an empty box the button reads as cancel, and onClick treats an empty submit as
        // going back.
        if ("".equals(mSearchEditText.getText().toString())) {
            mSearchBtn.setText("取消");
        }
        // One-shot Timer: after 600 ms the task cancels its own Timer so its thread ends, then
        // posts to the UI thread, where views and the input method must be touched.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mSearchEditText.requestFocus();
                        InputMethodManager m = (InputMethodManager) mSearchEditText
                                .getContext().getSystemService(
                                        INPUT_METHOD_SERVICE);
                        m.showSoftInput(mSearchEditText, 0);
                    }
                });
            }
        }, 600);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    void initView() {
        mHints = new ArrayList<SearchHint>();
        mIvClear = (ImageView) findViewById(R.id.clear_image);
        mSearchEditText = (EditText) findViewById(R.id.search_edittext);
        mSearchBtn = (Button) findViewById(R.id.search_btn);
        mViewFooter = LayoutInflater.from(this)
                .inflate(R.layout.search_footer, null);
        mTvFooter = (TextView) mViewFooter.findViewById(R.id.tv_search_footer);
        mHistoryListView = (ListView) findViewById(R.id.search_listview);
        // The footer is added before any setAdapter call, which older platform versions require
        // for footers.
        mHistoryListView.addFooterView(mViewFooter);
        // The hint adapter wraps mHints itself, so later changes to mHints change the adapter's
        // data.
        mSearchAdapter = initCommonAdapter(HINT_TYPE, mHints);
        mHistoryAdapter = new SearchKeywordAdapter(this);
        // VISIBLE makes history rows show their delete and tag icons, unlike hint rows.
        mHistoryAdapter.setVisibility(View.VISIBLE);
        mDialog = new NiftyDialogBuilder(this, R.style.dialog_untran);
    }

    /**
     * Builds an adapter over search_list_item rows that binds each item's key; for HINT_TYPE it
     * also hides the delete and tag icons.
     */
    private CommonAdapter<SearchHint> initCommonAdapter(final int type,
                                                        List<SearchHint> arrays) {
        return new CommonAdapter<SearchHint>(this,
                R.layout.search_list_item, arrays) {
            @Override
            protected void convert(ViewHolderHelper helper, SearchHint item,
                                   int position) {
                if (item != null) {
                    helper.setText(R.id.subscribe_keyword_list_item, item.getKey());
                    if (type == HINT_TYPE) {
                        helper.setVisibility(R.id.del_item, View.GONE).setVisibility(R.id.iv_tag, View.GONE);
                    }
                }
            }
        };
    }

    private void registListener() {
        mHistoryListView.setOnItemClickListener(this);
        mSearchBtn.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mSearchEditText.setOnClickListener(this);
        mSearchEditText.addTextChangedListener(mTextWatcher);
        mSearchEditText.setOnEditorActionListener(this);
        mSearchEditText
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On gaining focus, non-empty text requests hints, empty text shows the
                        // history if any, and otherwise the list hides. On losing focus the list
                        // hides unless the clear-history dialog is showing, so the list stays
                        // under the dialog.
                        String trim = mSearchEditText.getText().toString()
                                .trim();
                        if (hasFocus) {
                            if (!"".equals(trim)) {
                                loadHintWord(trim);
                            } else if (mHistoryAdapter != null
                                    && mHistoryAdapter.getCount() > 0) {
                                mHistoryListView.setVisibility(View.VISIBLE);
                                mHistoryListView.setAdapter(mHistoryAdapter);
                                mTvFooter.setVisibility(View.VISIBLE);
                                mHistoryAdapter.notifyDataSetChanged();
                            } else
                                mHistoryListView.setVisibility(View.GONE);
                        } else {
                            if (!mDialog.isShowing())
                                mHistoryListView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void loadHintWord(String keyword) {
        // The raw text is kept for the staleness check, while the encoded form goes into the query
        // string.
        final String input = keyword;
        try {
            // UTF-8 is a charset every Java platform must support, so this catch does not run in
            // practice.
            keyword = URLEncoder.encode(keyword, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = JuInterface.SEARCH_KEYWORD_HINT + "?input=" + keyword +
                EnvUtil.PARAMS;
        HttpManager.getInstance().asyncRequest(
                url, new HttpCallBack() {
                    @Override
                    public void onResponse(Object arg0, HttpManager.PCResponse response) {
                        // Skips replies whose input matches neither the current text nor its
                        // trimmed form. For example, the box holds "ab " and the focus listener
                        // sent the trimmed "ab": "ab" equals mCurrentChar.trim() and is kept.
                        if (!input.equals(mCurrentChar) && !input.equals(mCurrentChar.trim()))
                            return;
                        Json4List result = Json4List.fromJson(response.getResponse(),
                                SearchHint.class);
                        List<SearchHint> data = result.getData();
                        // An empty or missing hint list hides the list view; a non-empty one
                        // replaces mHints and shows the hint adapter with the footer text hidden.
                        if (data != null && data.size() > 0) {
                            mHints.clear();
                            mHints.addAll(data);
                            if (mHints != null && mHints.size() > 0
                                    && mCurrentChar.length() > 0) {
                                mTvFooter.setVisibility(View.GONE);
                                mSearchAdapter.setDatas(mHints);
                                mHistoryListView.setAdapter(mSearchAdapter);
                                mSearchAdapter.notifyDataSetChanged();
                                mHistoryListView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mHistoryListView.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFailure(int arg0, Exception arg1) {
                        // A failure only hides the list when it belongs to the current text, so a
                        // late failure can't hide newer hints.
                        if (input.equals(mCurrentChar) || input.equals(mCurrentChar.trim()))
                            mHistoryListView.setVisibility(View.GONE);
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "",
                AsyncDownloadUtils.getDefaultHeaders(this), null);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText calls from this class such as the clearing in
            // StartResultActivity.
            mCurrentChar = s.toString();
            if (s.length() == 0) {
                mIvClear.setVisibility(View.INVISIBLE);
                mSearchBtn.setText("取消");
                if (mHistoryAdapter != null && mHistoryAdapter.getCount() > 0) {
                    mHistoryListView.setAdapter(mHistoryAdapter);
                    mTvFooter.setVisibility(View.VISIBLE);
                    mHistoryAdapter.notifyDataSetChanged();
                    mHistoryListView.setVisibility(View.VISIBLE);
                } else
                    mHistoryListView.setVisibility(View.GONE);
            } else {
                mSearchBtn.setText("搜索");
                mIvClear.setVisibility(View.VISIBLE);
                // Every non-empty edit sends its own request; out-of-order replies are filtered in
                // the callback by mCurrentChar.
                loadHintWord(s.toString());
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.clear_image:
                mIvClear.setVisibility(View.INVISIBLE);
                mSearchEditText.setText("");
                mSearchEditText.requestFocus();
                break;
            case R.id.search_btn:
                // An empty keyword goes back; otherwise it is saved to history and the result
                // screen opens, and then the counter is bumped.
                mKeyword = mSearchEditText.getText().toString().trim();
                if (mKeyword.trim().length() == 0) {
                    onBackPressed();
                } else {
                    mHistoryAdapter.save(mKeyword);
                    mHistoryAdapter.notifyDataSetChanged();
                    StartResultActivity();
                    CountUtils.incCounterAsyn(4424, "");
                }
                break;
            case R.id.search_edittext:
                // Re-enables touch-mode focus before requesting it, so tapping the box triggers
                // the focus listener again.
                mSearchEditText.setFocusableInTouchMode(true);
                mSearchEditText.setFocusable(true);
                mSearchEditText.requestFocus();
                break;
        }

    }

    // 删除搜索历史
    public void delete(View v) {
        // Hides the list when this is the last entry; v's tag is the row position that
        // SearchKeywordAdapter.getView stores on the delete icon.
        if (mHistoryAdapter.getCount() <= 1)
            setViewState();

        mHistoryAdapter.delete((Integer) v.getTag());
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is handled; empty input shows a toast, and every path
        // returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mKeyword = mSearchEditText.getText().toString().trim();
            if (mKeyword.trim().length() == 0) {
                Toast.makeText(SearchActivityOld.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                return false;
            }
            mHistoryAdapter.save(mKeyword);
            mHistoryAdapter.notifyDataSetChanged();
            StartResultActivity();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SingleClickHandler.handleClick(parent);
        if (parent.getId() == R.id.search_listview) {
            // Subtracts header views so the list position indexes the adapter's own data.
            int index = position - mHistoryListView.getHeaderViewsCount();
            // Non-empty text means the hint adapter is shown, so index refers to mSearchAdapter;
            // with empty text the history is shown and its last position is the footer.
            if (mSearchEditText.getText().toString().trim().length() > 0) {
                // 输入键
                mKeyword = mSearchAdapter.getItem(index).getKey()
                        .trim();
                mHistoryAdapter.save(mKeyword);
                StartResultActivity();
                CountUtils.incCounterAsyn(4424, "");
                mHistoryAdapter.notifyDataSetChanged();
            } else if (position == mHistoryListView.getCount() - 1) {
                // 清空
                mDialog.withTitle(null).withMessage("是否删除最近搜索记录?")
                        .withButton1Text(getString(R.string.cancle))
                        .withButton2Text(getString(R.string.sure))
                        .setButton1Click(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancel keeps the history and refocuses the box, which reshows it
                                // through the focus listener.
                                mDialog.dismiss();
                                mSearchEditText.requestFocus();
                            }
                        }).setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirm wipes both the stored and in-memory history, dismisses the
                        // dialog, then drops focus; the list is hidden explicitly as well.
                        mHistoryAdapter.clear();
                        mDialog.dismiss();
                        mSearchEditText.clearFocus();
                        mHistoryListView.setVisibility(View.GONE);
                    }
                }).show();
            } else {
                // A history row: the tapped keyword is saved again, which moves it to the front.
                mKeyword = mHistoryAdapter.getItem(index).trim();
                mHistoryAdapter.save(mKeyword);
                // 历史记录
                StartResultActivity();
                mHistoryAdapter.notifyDataSetChanged();
                CountUtils.incCounterAsyn(4424, "");
            }
            // The soft keyboard is closed after any tap on this list, including a footer tap that
            // opens the dialog.
            SoftInputUtils.closedSoftInput(this);
        }
    }

    private void StartResultActivity() {
        // Clearing the box first fires the TextWatcher, so the history list is back in place when
        // the user returns.
        mSearchEditText.setText("");
        Bundle bundle = new Bundle();
        bundle.putInt("JUMP_FLAG", 1);
        bundle.putInt("searchType", 4);
        bundle.putString("keyword", mKeyword);
        // Starts the result screen with request code 0; its reply comes back through
        // onActivityResult.
        IntentUtils
                .startActivityForResult(this, SearchResultActivity.class,
                        bundle, 0);
        SoftInputUtils.closedSoftInput(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned intent refills the box with its "key" extra and focuses it, which can
        // trigger a new hint request.
        if (data != null) {
            String kewword = data.getStringExtra("key");
            mSearchEditText.setText(kewword);
            mSearchEditText.requestFocus();
        }
    }

    public void setViewState() {
        mHistoryListView.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super runs first, before the focus or list checks, so those two steps act on a screen
        // that is already being closed.
        super.onBackPressed();
        if (mSearchEditText.isFocused()) {
            mSearchEditText.clearFocus();
        } else if (mHistoryListView.getVisibility() == View.VISIBLE)
            mHistoryListView.setVisibility(View.GONE);
    }
}
