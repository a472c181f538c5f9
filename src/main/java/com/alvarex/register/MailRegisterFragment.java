/*
 * Runs a registration form that signs a user up by mail address. Text watchers check each field as
 * it is typed and keep the latest values in fields; the mail address and user name are also
 * checked through RegisterService. The error TextViews double as validity flags. A background
 * thread loads a captcha image, keeps the session cookie from that response, and hands the bitmap
 * to a main-thread Handler. regist() submits only once a cookie is present and every field passes;
 * on success it stores the credentials in RegisterService's static fields and posts a delayed
 * message that leaves the page.
 */
package com.alvarex.register;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.common.android.utils.Logs;
import cn.com.fentara.common.android.utils.NetworkUtils;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.config.JuInterface;
import com.alvarex.register.RegisterService.RegisterListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

@EFragment(R.layout.regist_by_mail)
public class MailRegisterFragment extends BaseFragment {

	@ViewById(R.id.username_et)
	EditText nameEt;
	@ViewById(R.id.id_et)
	EditText idEt;
	@ViewById(R.id.passwd_et)
	EditText passwdEt;
	@ViewById(R.id.confirm_passwd)
	EditText passwdCheckEt;
	@ViewById(R.id.captcha_et)
	EditText captchaEt;
	@ViewById(R.id.captcha_img)
	ImageView getCaptchaTv;
	@ViewById(R.id.username_error)
	TextView nameErrorTv;
	@ViewById(R.id.id_error)
	TextView idErrorTv;
	@ViewById(R.id.passwd_error)
	TextView passwdErrorTv;
	@ViewById(R.id.captcha_error)
	TextView captchaErrorTv;
	@ViewById(R.id.regist_btn)
	TextView registertchaTv;
	@ViewById(R.id.refresh_captcha)
	TextView refreshCaptcha;

	/**
	 * Mirrors of the field contents, updated by the watchers; they start empty so regist() rejects
	 * a form nobody has typed in.
	 */
	private String id = "";
	private String name = "";
	private String passwd = "";
	private String passwdCheck = "";
	private String captcha = "";
	private CacheParams params;
	private View view;
	/**
	 * Set to false after the first visible moment, so the page-open event is logged only once per
	 * fragment instance.
	 */
	private boolean isFirst = true;

	/**
	 * The name=value part of the captcha response's first Set-Cookie header, sent along with the
	 * registration. It stays null until a captcha loads, and regist() refuses to submit while it
	 * is null.
	 */
	private String cookie;

	/**
	 * Runs after the annotated views are injected, so the watchers and the captcha ImageView are
	 * non-null here.
	 */
	@AfterViews
	void initCreate() {
		params = new CacheParams(1, true);
		setTextWatcher();
		setCaptcha();
	}

	/**
	 * One click handler serves both the register button and the refresh-captcha link, switching on
	 * the view id.
	 */
	@Click({ R.id.regist_btn, R.id.refresh_captcha })
	void click(View v) {
		final int id = v.getId();
		switch (id) {
		case R.id.regist_btn:
			regist();
			break;
		case R.id.refresh_captcha:
			setCaptcha();
			break;
		default:
			break;
		}
	}

	/**
	 * set textChange Listener
	 */
	private void setTextWatcher() {

		idEt.addTextChangedListener(new TextWatcher() {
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
				id = idEt.getText().toString();
				if (id != null && !id.equals("")) {
					// Allows surrounding whitespace, dot-separated word parts before '@', and
					// hyphen- or dot-joined labels ending in a letters-only suffix. For example,
					// "a.b@x-y.com" matches; "ab@com" fails because there is no final dot suffix.
					String regExp = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";
					Pattern p = Pattern.compile(regExp);
					Matcher m = p.matcher(id);
					if (m.find()) {
						idErrorTv.setVisibility(View.GONE);
						// Captures the address sent to the server, so a late reply for older text
						// cannot hide the error for newer input.
						final String checkedId = id;
						RegisterService.confirmMailAddr(
								checkedId,
								new RegisterListener() {

									@Override
									public void onSuccess(JSONObject object) {
										if (checkedId.equals(id)) {
											idErrorTv.setVisibility(View.GONE);
										}
									}

									@Override
									public void onFailure(int code, String msg) {
										// Code 0 is shown as a field error with the server's
										// message; any other code is reported as a network problem
										// toast.
										if (code == 0) {
											idErrorTv.setVisibility(View.VISIBLE);
											idErrorTv.setText(msg);
										}else{
											ToastUtils.showNetworkException(getActivity());
										}
									}
								});

					} else {
						idErrorTv.setVisibility(View.VISIBLE);
						idErrorTv.setText("邮箱号错误");
					}
				} else {
					idErrorTv.setVisibility(View.VISIBLE);
					idErrorTv.setText("邮箱号错误");
				}
			}
		});

		nameEt.addTextChangedListener(new TextWatcher() {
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
				name = nameEt.getText().toString();
				// Empty input skips the server check and shows the required-name error directly.
				if (name != null && !name.equals("")) {
					nameErrorTv.setVisibility(View.GONE);
					RegisterService.confirmUserName(nameEt.getText().toString(),
							new RegisterListener() {

								@Override
								public void onSuccess(JSONObject object) {
									nameErrorTv.setVisibility(View.GONE);
								}

								@Override
								public void onFailure(int code, String msg) {
									if (code == 0) {
										nameErrorTv.setVisibility(View.VISIBLE);
										nameErrorTv.setText(msg);
									}else{
										ToastUtils.showNetworkException(getActivity());
									}
								}
							});
				} else {
					nameErrorTv.setVisibility(View.VISIBLE);
					nameErrorTv.setText("用户名不能为空");
				}

			}
		});

		passwdCheckEt.addTextChangedListener(new TextWatcher() {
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
				// Each password watcher compares its own text with the other field's last value,
				// and both write to the same error view. The error therefore follows whichever
				// field changed last. For example, passwd "abc" and check "ab" shows a mismatch;
				// typing "c" into the check field hides it.
				passwdCheck = s.toString();
				if (!passwdCheck.isEmpty()) {
					if (passwdCheck.equals(passwd)) {
						passwd = passwdCheckEt.getText().toString();
						passwdErrorTv.setVisibility(View.GONE);
					} else {
						passwdErrorTv.setVisibility(View.VISIBLE);
						passwdErrorTv.setText("密码不一致");
					}
				} else {
					passwdErrorTv.setVisibility(View.VISIBLE);
					passwdErrorTv.setText("密码不能为空");
				}

			}
		});

		passwdEt.addTextChangedListener(new TextWatcher() {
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
				// Updates passwd on every edit, which the confirm watcher and regist() later
				// compare against.
				passwd = s.toString();
				if (!passwd.isEmpty()) {
					if (passwd.equals(passwdCheck)) {
						passwd = passwdEt.getText().toString();
						passwdErrorTv.setVisibility(View.GONE);
					} else {
						passwdErrorTv.setVisibility(View.VISIBLE);
						passwdErrorTv.setText("密码不一致");
					}
				} else {
					passwdErrorTv.setVisibility(View.VISIBLE);
					passwdErrorTv.setText("密码不能为空");
				}
			}
		});

	}

	/** method for refresh captcha */
	private void setCaptcha() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// The request runs on a new thread because Android disallows network calls on the main
			// thread; results go back through the handler.
			new Thread() {
				public void run() {

					ClientConnectionManager connectionManager = null;
					try {
						HttpGet request = new HttpGet( JuInterface.CAPTCHA_PATH);
						request.addHeader("User-Agent", Env.userAgent);
						request.addHeader("Accept-Encoding", "gzip, deflate");
						HttpParams params = new BasicHttpParams();
						// Builds a one-off client with plain http on port 80 and TLS on 443; the
						// finally block shuts its connection manager down.
						SchemeRegistry schReg = new SchemeRegistry();
						schReg.register(new Scheme("http", PlainSocketFactory
								.getSocketFactory(), 80));
						schReg.register(new Scheme("https", SSLSocketFactory
								.getSocketFactory(), 443));
						connectionManager = new ThreadSafeClientConnManager(
								params, schReg);
						DefaultHttpClient httpClient = new DefaultHttpClient(
								connectionManager, params);
						HttpResponse response = httpClient.execute(request);
						// Only a 200 response updates the cookie and image; other statuses leave
						// the previous captcha in place.
						if (response.getStatusLine().getStatusCode() == 200) {
							Header header = response.getFirstHeader("Set-Cookie");
							// Keeps only the text before the first ';', e.g. "SID=abc; Path=/"
							// becomes "SID=abc".
							cookie = header.getValue().split(";")[0].trim();
							InputStream inputStream = response.getEntity()
									.getContent();
							// Message what=1 carries the decoded bitmap to the handler, because
							// the ImageView must be updated on the main thread.
							Message msg = new Message();
							msg.what = 1;
							msg.obj = BitmapFactory.decodeStream(inputStream);
							handler.sendMessage(msg);
							inputStream.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (connectionManager != null) {
							connectionManager.shutdown();
						}
					}
				};
			}.start();
		} else {
			ToastUtils.showNetworkException(getActivity());
		}
	}

	/**
	 * Dispatches on msg.what: 1 shows the captcha bitmap, and 2 closes the page by pressing back,
	 * if the fragment is still attached.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				getCaptchaTv.setImageBitmap((Bitmap) msg.obj);
			}else if(msg.what == 2){
				if (getActivity() != null) {
					getActivity().onBackPressed();
				}
			}
		};
	};

	/**
	 * Submits only when all fields are filled, the passwords match, a captcha cookie exists, and
	 * neither the mail nor the name error is showing. Otherwise it shows one generic toast.
	 */
	protected void regist() {
		if (id.isEmpty() || name.isEmpty() || passwd.isEmpty()
				|| passwdCheck.isEmpty() || captchaEt.getText().toString().isEmpty() || cookie == null
				|| !passwd.equals(passwdCheck)
				|| idErrorTv.getVisibility() == View.VISIBLE
				|| nameErrorTv.getVisibility() == View.VISIBLE) {
			ToastUtils.show(getActivity(), "请完整填写注册信息", Toast.LENGTH_SHORT);
		} else {
			// Disables the button while the request is in flight; both callbacks re-enable it.
			registertchaTv.setClickable(false);
			RegisterService.registerByMail(cookie, id, captchaEt.getText().toString(), name, passwd,
					new RegisterListener() {

						@Override
						public void onSuccess(JSONObject object) {
							Mofang.onEvent(getActivity(), "register_success",
									"邮箱注册成功");
							registertchaTv.setClickable(true);
							captchaErrorTv.setVisibility(View.INVISIBLE);
							CustomToastUtils.getInstance(getActivity())
									.showIconTopToast("注册成功",
											R.drawable.phone_register_success_img);
							captchaErrorTv.setVisibility(View.INVISIBLE);
							// Publishes the new account through RegisterService's static fields so
							// other screens can read it after this page closes.
							RegisterService.isRegist = true;
							RegisterService.isMail = true;
							RegisterService.userName = name;
							RegisterService.passwd = passwd;
							RegisterService.mail = id;
							Message msg = new Message();
							msg.what = 2;
							// Waits 1000 ms before sending what=2, giving the success toast time
							// to show before the page goes back.
							handler.sendMessageDelayed(msg, 1000);
						}

						@Override
						public void onFailure(int code, String msg) {
							registertchaTv.setClickable(true);
							// An empty message leaves the captcha error untouched, but the captcha
							// is still reloaded below.
							if (!msg.equals("")) {
								captchaErrorTv.setText(msg);
								ToastUtils.show(getActivity(), msg,
										Toast.LENGTH_SHORT);
								captchaErrorTv.setVisibility(View.VISIBLE);
							}
							// Fetches a fresh captcha and cookie after any failed attempt.
							setCaptcha();
						}
					});
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint is true when the fragment becomes the visible page; isFirst limits the
		// analytics event and log line to the first time.
		if (isVisibleToUser && isFirst) {
			Mofang.onEvent(getActivity(), "open_register_page", "打开邮箱注册tab");
			Logs.i("msg", "打开邮箱注册tab");

			isFirst = false;
		}
	}

}
