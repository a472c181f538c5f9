/*
 * Collects feedback text of at most 150 weighted characters, optionally with a gallery image, and
 * submits it through MFFeedbackService. A list under the input header shows the locally stored
 * feedback history. Results from service callbacks and from the upload thread reach the views only
 * through myHander messages. CREATE builds the adapter from local replies. UPLOAD_PIC_SUCCESS
 * turns the uploaded image URL into a feedback and submits it. SUCCEED, FAILED and UPLOAD_PIC_FAIL
 * restore the form. The chosen image's file path is kept as the tag of iv_feedback_pic; that tag
 * decides whether submit uploads first and whether the delete icon is shown.
 */
package com.alvarex.setting;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.SwipeBack.SwipeBackActivity;
import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.common.widget.refreshlist.PullToRefreshListView;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.velrelin.android.basic.Mofang;
import com.velrelin.android.basic.feedback.MFFeedback;
import com.velrelin.android.basic.feedback.MFFeedbackReplyListener;
import com.velrelin.android.basic.feedback.MFFeedbackService;
import com.velrelin.android.basic.feedback.MFFeedbackSubmitListener;
import com.alvarex.R;
import com.alvarex.common.ImageUtil;
import com.alvarex.config.JuInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.InputStreamBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends SwipeBackActivity implements View.OnClickListener{
    //消息标识
    private final int FAILED = 0;
    /**
     * Message.what codes dispatched in myHander's switch, so each value must stay distinct from
     * the others.
     */
    private final int SUCCEED = 1;
    private final int UPDATED = 3;
    private final int CREATE = 4;
    private final int UPLOAD_PIC_SUCCESS = 5;
    private final int UPLOAD_PIC_FAIL = 6;
    //设定最大双字节个数,相当于150汉字个数
    private static final int MAX_COUNT = 150;
    /**
     * Request code for the image picker; onActivityResult checks only resultCode, not this code.
     */
    private final static int PICK_IMAGE_CODE = 200;
    /**
     * Assigned only when CREATE is handled. The adapter holds this same list object, so inserting
     * into it and calling notifyDataSetChanged updates the rows.
     */
    private List<MFFeedback> mListData;
    //列表头部
    View headerView;
    PullToRefreshListView mLv;
    ImageView iv_feedback_pic;
    ImageView iv_feedback_delete;
    ImageView mIvAppBack;
    Button mBtnSubmit;
    EditText mEtInput;
    TextView mTvRemainCount;
    TextView mTvTitle;
    FrameLayout mProBar;
    private FeedBackAdapter mAdapter;
    /**
     * Path resolved from the last picked image; it is also stored as the tag of iv_feedback_pic.
     */
    private String mSelectPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though the header contains an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.feed_back);
        // initView must run first because initCreate uses the header views that initHeader binds.
        initView();
        initCreate();
    }

    void initView() {
        mIvAppBack = (ImageView) findViewById(R.id.ibtn_appstore_back);
        mLv = (PullToRefreshListView) findViewById(R.id.feedback_listview);
        mTvTitle = (TextView) this.findViewById(R.id.tv_common_title);
        mProBar = (FrameLayout) this.findViewById(R.id.feedback_loading_progress);
        // initHeader also attaches the back-icon listener, so mIvAppBack has to be bound before
        // this call.
        initHeader();
    }

    void initCreate() {
        mTvTitle.setText("意见反馈");
        // The input is still empty here, so the counter starts at the full 150.
        setLeftCount();
        // The input height is one eighth of the screen height; for example, Env.screenHeight 1920
        // gives 240 px.
        mEtInput.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, Env.screenHeight / 8));
        mEtInput.addTextChangedListener(textWatcher);
        setList();
    }

    private void initHeader() {
        // Inflated without a parent because setList adds it to the list as a header view.
        headerView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.feed_back_header, null);
        mEtInput = (EditText) headerView.findViewById(R.id.feedback_edit);//输入框
        mTvRemainCount = (TextView) headerView.findViewById(R.id.feedback_num);//剩余字数
        iv_feedback_pic = (ImageView) headerView.findViewById(R.id.iv_feedback_pic);//添加的图片默认图
        iv_feedback_delete = (ImageView) headerView.findViewById(R.id.iv_feedback_delete);//取消图片
        mBtnSubmit = (Button) headerView.findViewById(R.id.feedback_post);//提交按钮
        iv_feedback_pic.setOnClickListener(this);
        iv_feedback_delete.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
        mIvAppBack.setOnClickListener(this);
    }

    /**
     * On success the new feedback is inserted at index 0 of mListData, SUCCEED resets the form and
     * refreshes the adapter, and runToUi scrolls back to the top. On failure, FAILED re-enables
     * the submit button.
     */
    private void commitFeedBack(MFFeedback mffeedback) {
        MFFeedbackService.submit(this, mffeedback,
                new MFFeedbackSubmitListener() {
                    @Override
                    public void onSubmitSucceeded(final MFFeedback feedback) {
                        Log.i("feedbackSuccess", feedback.getFeedback());
                        mListData.add(0, feedback);
                        myHander.obtainMessage(SUCCEED).sendToTarget();
                        runToUi();
                    }

                    @Override
                    public void onSubmitFailed() {
                        //恢复提交按钮可点击状态
                        myHander.obtainMessage(FAILED).sendToTarget();
                    }
                });
    }

    /**
     * Runs on the worker thread started from onClick. It decodes and compresses the image, encodes
     * it as JPEG and posts it as a multipart "file" part along with the session id. It then
     * reports UPLOAD_PIC_SUCCESS with the image URL, FAILED when the status or retCode check
     * fails, or UPLOAD_PIC_FAIL on any exception.
     */
    private void uploadImage(final String path) {
        String mSessionId = AccountUtils.getSessionId(FeedBackActivity.this);
        //文件转化为byte流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap = null;
        bitmap = BitmapFactory.decodeFile(path);
        try {
            // A compression error ends the method before any network work is done, posting only
            // UPLOAD_PIC_FAIL.
            bitmap = ImageUtil.compressImageSize(bitmap);//先进行压缩
        } catch (Exception e) {
            myHander.sendEmptyMessage(UPLOAD_PIC_FAIL);
            return;
        }
        // Quality 100 keeps the JPEG at full quality, so only the size reduction made by ImageUtil
        // shrinks the upload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        final byte[] datas = baos.toByteArray();
        HttpClient client = new DefaultHttpClient();
        client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        HttpPost httpPost = new HttpPost(JuInterface.FEED_BACK_UPLOAD_PIC);
        try {
            // The session id is sent both as a cookie and as a header.
            httpPost.addHeader("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + mSessionId);
            httpPost.addHeader(EnvUtil.COMMON_SESSION_ID_IN_PARAMS, mSessionId);
            httpPost.setParams(new BasicHttpParams());
            MultipartEntity mpe = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
            ByteArrayInputStream in = new ByteArrayInputStream(datas); // 传字节
            // The overridden getContentLength reports the byte count, so the multipart body has a
            // known size instead of the unknown length of a plain stream.
            InputStreamBody isb = new InputStreamBody(in, "image/pjpeg", new Date() + ".png") {
                @Override
                public long getContentLength() {
                    return datas.length;
                }
            };
            mpe.addPart("file", isb);
            httpPost.setEntity(mpe);
            HttpResponse response = client.execute(httpPost);//同样也是需要联网操作
            String result = EntityUtils.toString(response.getEntity());//获得响应信息
            // Success needs both HTTP 200 and retCode "0". A body that is not JSON throws here and
            // is reported as UPLOAD_PIC_FAIL.
            if (HttpStatus.SC_OK == response.getStatusLine().getStatusCode()
                    && "0".equals(new JSONObject(result).getString("retCode"))//解释约好的键值
                    ) {
                Message msg = myHander.obtainMessage();
                msg.obj = getPicUrl(result);
                msg.what = UPLOAD_PIC_SUCCESS;
                myHander.sendMessage(msg);
            } else {
                myHander.sendEmptyMessage(FAILED);
            }
            httpPost.abort();
        } catch (Exception e) {
            e.printStackTrace();
            myHander.sendEmptyMessage(UPLOAD_PIC_FAIL);
        } finally {
            // Runs on every path, including early failures, so the client's connections are
            // released.
            client.getConnectionManager().shutdown();
        }
    }

    private String getPicUrl(String result) {
        try {
            // Takes the url of the first element of the "files" array. If any key is missing, it
            // returns "" instead; that still leads to submission, and the adapter then shows no
            // picture.
            return new JSONObject(result).getJSONArray("files").getJSONObject(0).getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void changeDeleteState() {//改变点X删除状态
        // The tag holds the chosen image path, so the delete icon is visible only while an image
        // is attached.
        iv_feedback_delete.setVisibility(null == iv_feedback_pic.getTag() ? View.INVISIBLE : View.VISIBLE);
    }

    private void setList() {
        // The header is added here, before CREATE calls setAdapter, which keeps the input form as
        // list position 0.
        mLv.addHeaderView(headerView);
        mLv.setPullLoadEnable(false);
        mLv.setPullRefreshEnable(false);//不需要下拉刷新
        mLv.setClickable(false);
        mProBar.setVisibility(View.VISIBLE);
        // Both callbacks post CREATE, so the list is always built from the local store, whether or
        // not new replies arrived.
        MFFeedbackService.update(this,
                new MFFeedbackReplyListener() {
                    @Override
                    public void onDetectedNothing() {
                        myHander.obtainMessage(CREATE).sendToTarget();
                    }

                    @Override
                    public void onDetectedNewReplies(List<MFFeedback> replies) {
                        myHander.obtainMessage(CREATE).sendToTarget();
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        // Clears focus and hides the keyboard only when some view has focus, so leaving the screen
        // does not leave the IME open.
        if (getCurrentFocus() != null && getWindow() != null) {
            getWindow().getDecorView().clearFocus();
            InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "意见反馈");

    }

    @Override
    protected void onDestroy() {
        if(myHander != null){
            // Drops queued messages so no pending handler case touches views after the activity is
            // gone.
            myHander.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Uri uri = data.getData();
                // May yield null or "-" when no path is found; see getRealPathFromURI.
                mSelectPath = getRealPathFromURI(uri);
                if (mSelectPath != null && !TextUtils.isEmpty(mSelectPath)) {
                    Bitmap bitmap = BitmapFactory.decodeFile(mSelectPath);
                    // The preview is updated only when the file decodes; otherwise the previous
                    // image stays.
                    if(bitmap!=null)
                    {
                    	iv_feedback_pic.setImageBitmap(bitmap);
                    }
                    
                }
                // The tag is set even when decoding failed, so the delete icon and the upload
                // decision follow the resolved path.
                iv_feedback_pic.setTag(mSelectPath);
                changeDeleteState();
            }
        }
    }

    /**
     * Posts the scroll to the UI thread because onSubmitSucceeded calls it from the service
     * callback. Position 0 is the header, so the input form comes back into view.
     */
    public void runToUi() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    mLv.setSelection(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 计算输入内容的长度
     *
     * @return 字节长度
     */
    private long calculateLength(CharSequence charSequence) {
        // ASCII characters 1–126 count as half a character and everything else as one, then the
        // total is rounded half up. For example, "ab中" gives 0.5+0.5+1=2, "a" gives 0.5, which
        // rounds to 1, and "abc" gives 1.5, which rounds to 2.
        double len = 0;
        for (int i = 0; i < charSequence.length(); i++) {
            char tmp = charSequence.charAt(i);
            // ASCII字符算半个字，其余算一个字
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * 重新设置剩余字数
     */
    private void setLeftCount() {
        // Shows MAX_COUNT minus the weighted count; for example, 20 Chinese characters plus 10
        // ASCII letters count as 25, leaving 125.
        mTvRemainCount.setText(String.format(getString(R.string.feedback_input_num), (MAX_COUNT - getInputCount())));
    }

    /**
     * 获取已输入字数
     */
    private long getInputCount() {
        return calculateLength(mEtInput.getText().toString());
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there and can touch views.
     */
    private Handler myHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCEED://反馈成功
                    mProBar.setVisibility(View.GONE);
                    mBtnSubmit.setClickable(true);
                    iv_feedback_pic.setImageResource(R.drawable.compensate_submit_add_pic);
                    iv_feedback_pic.setTag(null);
                    changeDeleteState();
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(FeedBackActivity.this,R.string.postsucceed,Toast.LENGTH_SHORT).show();
                    // Clearing the text triggers textWatcher synchronously; the next line then
                    // overwrites the counter with a fixed 150 message.
                    mEtInput.setText("");
                    mTvRemainCount.setText("还可以输入150个字");
                    //隐藏输入法
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
                    break;
                case FAILED:
                    mProBar.setVisibility(View.GONE);
                    mBtnSubmit.setClickable(true);
                    Toast.makeText(FeedBackActivity.this,R.string.postfailed,Toast.LENGTH_SHORT).show();
                    break;
                case UPDATED:
                    iv_feedback_pic.setImageResource(R.drawable.compensate_submit_add_pic);
                    iv_feedback_pic.setTag(null);
                    changeDeleteState();
                    mAdapter.notifyDataSetChanged();
                    break;
                case CREATE:
                    // The list is reloaded and reversed from the order getLocalAllReply returns
                    // it, and a new adapter is built around it, replacing any earlier one.
                    mListData = MFFeedbackService.getLocalAllReply(FeedBackActivity.this);
                    Collections.reverse(mListData);
                    mAdapter = new FeedBackAdapter(FeedBackActivity.this, mListData);

                    mLv.setAdapter(mAdapter);
                    runToUi();
                    mProBar.setVisibility(View.GONE);
                    break;
                case UPLOAD_PIC_SUCCESS:
                    // Reads the input text at this moment, after the upload has finished, not when
                    // submit was pressed.
                    MFFeedback feedback = new MFFeedback(mEtInput.getText().toString());
                    feedback.setPhotoUrl(msg.obj.toString());
                    // User type 0 marks the user's own entry; FeedBackAdapter draws 0 and 1
                    // differently.
                    feedback.setUserType(0);// 用户回复
                    commitFeedBack(feedback);
                    break;
                case UPLOAD_PIC_FAIL:
                    mProBar.setVisibility(View.GONE);
                    mBtnSubmit.setClickable(true);//恢复提交按钮可点击
                    ToastUtils.show(getApplicationContext(), "图片上传失败", 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Trims input that exceeds MAX_COUNT and refreshes the remaining-count label after every edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        private int editStart;//输入的开始坐标
        private int editEnd;//结束坐标

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtInput.getSelectionStart();
            editEnd = mEtInput.getSelectionEnd();
            // Detaches itself before deleting so that the edits to s do not call afterTextChanged
            // again recursively.
            mEtInput.removeTextChangedListener(textWatcher);
            //是否超过150
            while (calculateLength(s.toString()) > MAX_COUNT) {
                // Removes the character just before the cursor, one at a time, until the weighted
                // length fits. For example, 150 Chinese characters plus one more typed at the end
                // weigh 151, so one deletion brings it back to 150.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            mEtInput.setSelection(editStart);
            // Re-attached only after trimming and moving the cursor, so later user edits are
            // checked again.
            mEtInput.addTextChangedListener(textWatcher);
            setLeftCount();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //提交
            case R.id.feedback_post:
                hideSoftInput();
                String mContent = mEtInput.getText().toString();
                // The network check runs before the empty check, so with no network the user sees
                // only the network message.
                if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                    ToastUtils.showNetworkException(this);
                    return;
                }
                if (mContent != null && mContent.length() > 0) {
                    mProBar.setVisibility(View.VISIBLE);
                    // The button stays disabled until SUCCEED, FAILED or UPLOAD_PIC_FAIL
                    // re-enables it.
                    mBtnSubmit.setClickable(false);//禁止点击提交按钮
                    final String pic_path = (String) iv_feedback_pic.getTag();
                    // An attached image sends the flow through uploadImage and UPLOAD_PIC_SUCCESS;
                    // otherwise the text is submitted directly with user type 0.
                    if (!(null == pic_path || "".equals(pic_path))) {
                        // The HTTP upload has to run off the main thread, because Android rejects
                        // network calls on it.
                        Thread thread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                uploadImage(pic_path);
                            }
                        };
                        thread.start();
                    } else {
                        MFFeedback mn = new MFFeedback(mEtInput
                                .getText().toString());
                        mn.setUserType(0);
                        commitFeedBack(mn);
                    }
                } else {
                    Toast.makeText(this, R.string.fillcontent, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ibtn_appstore_back:
                onBackPressed();
                break;
            case R.id.iv_feedback_delete:
                iv_feedback_pic.setTag(null);
                iv_feedback_pic.setImageResource(R.drawable.compensate_submit_add_pic);
                changeDeleteState();
                break;
            case R.id.iv_feedback_pic:
                selectPhoto();
                break;
        }

    }

    /**
     * Opens the gallery with ACTION_PICK. If starting that throws, for example when no activity
     * handles it, it falls back to ACTION_GET_CONTENT with the same request code.
     */
    private void selectPhoto() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, PICK_IMAGE_CODE);
        } catch (Exception e) {
            try {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, PICK_IMAGE_CODE);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * 通过 Uri找到实际路径
     *
     * @param contentUri
     * @return
     */
    public String getRealPathFromURI(Uri contentUri) {
        // Returned as-is for schemes other than "file" and "content".
        String mPath = "-";// 找不到手机上的该图片
        String scheme = contentUri.getScheme();
        String path;
        if ("file".equals(scheme)) {
            path = contentUri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getApplication().getContentResolver();
                StringBuffer buff = new StringBuffer();
                // Builds the selection "(_data=?)", with the decoded path passed as its argument.
                buff.append("(").append(MediaStore.Images.ImageColumns.DATA)
                        .append("=").append("?").append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID,
                                        MediaStore.Images.ImageColumns.DATA},
                                buff.toString(), new String[]{path}, null);
                int columnIndex;
                int id = 0;
                if (cur != null) {
                    cur.moveToFirst();
                    // When several rows match, the last row's id and path win.
                    while (!cur.isAfterLast()) {
                        columnIndex = cur
                                .getColumnIndex(MediaStore.Images.ImageColumns._ID);
                        id = cur.getInt(columnIndex);
                        columnIndex = cur
                                .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        path = cur.getString(columnIndex);
                        cur.moveToNext();
                    }
                    cur.close();
                }
                if (id != 0) {
                    contentUri = Uri.parse("content://media/external/images/media/" + id);
                }
            }
            // For a "file" URI the decoded path is returned even when MediaStore has no matching
            // row.
            if (path != null) {
                mPath = path;
            }
        } else if ("content".equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getApplication().getContentResolver().query(
                    contentUri, proj, null, null, null);
            // Starts at null, so a missing row or a missing DATA column returns null, and the
            // caller then treats the pick as having no path.
            mPath = null;
            if (cursor.moveToFirst()) {
                int column_index = cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA);
                if (column_index >= 0) {
                    mPath = cursor.getString(column_index);
                }
            }
            cursor.close();
        }
        return mPath;
    }
}
