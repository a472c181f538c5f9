/*
 * Runs a keyword subscription screen: the user types a keyword, sees matching hints, can pick a
 * business and a category, and submits a subscription, while existing subscription records are
 * listed below with long-press delete. onCreateView inflates the layout once, and initView builds
 * the record list around a header from getHeadView, which holds the input, the hint list and the
 * advanced panel. Typing goes through textWatcher to a remote hint request;
 * getSubscribelistHandler merges the results into a local database and reads back the matches for
 * the current text. Submitting runs postSubscribe and then onFinished; deleting runs deleteItem
 * and then onDeleted, and both paths reload records through loadData. Picker results come back
 * through the listener registered in onCreate, which stores the chosen ids in view tags that
 * postSubscribe reads.
 */
package com.alvarex.subscribe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.android.browser.module.BaseFragment;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.IntentUtils;
import cn.com.fentara.android.browser.utils.ToastUtils;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.Logs;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.velrelin.android.basic.Mofang;
import com.alvarex.R;
import com.alvarex.common.DESUtils;
import com.alvarex.common.PackageUtil;
import com.alvarex.config.JuInterface;
import com.alvarex.main.MainActivity;
import com.alvarex.push.PushTopicListService;

import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the header's clear, more, business, category and subscribe
 * views, and onClick dispatches on the view id.
 */
public class SubscribeKeyWordFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * Cached across onCreateView calls, so the inflated layout and its state survive the fragment
	 * being re-attached.
	 */
	private View view;

	private EditText input;
	private ListView listView;
	private ImageView clear;
	private LinearLayout more;
	private TextView moreText;
	private TextView business;
	private TextView category;
	private TextView subscribe;
	private ProgressBar progressBar;
	private ImageView moreImg;
	private LinearLayout businessCategory;
	private LinearLayout hideLayout;
	private ListView recordListView;

	/**
	 * Set when a hint is picked, so that the setText call which follows is consumed once by
	 * afterTextChanged without firing a new hint query.
	 */
	private boolean isItemSelected = false;
	private boolean isShowMore = false;
	/**
	 * Tracks whether the hint list is shown or sliding in, so the slide-in animation only runs on
	 * a hidden-to-shown transition.
	 */
	private boolean isListShow = false;
	private Handler handler = new Handler();
	/**
	 * A single shared instance, so setListVisible can cancel a pending hide with removeCallbacks.
	 */
	private MRunnable listGoneRunnable = new MRunnable();
	/**
	 * Index-aligned with the hint adapter, so an item click at position p takes its keyword from
	 * hints.get(p).
	 */
	private ArrayList<SubscribeHint> hints = new ArrayList<SubscribeHint>();
	/**
	 * Shared with recordAdapter and filled in place by loadData; in recordListView the header is
	 * position 0, so record i sits at position i+1.
	 */
	private ArrayList<SubscribeRecord> records = new ArrayList<SubscribeRecord>();
	private TranslateAnimation animation;
	/**
	 * The last typed text; when a hint response arrives, the local database is queried with this
	 * text as it stands at that moment.
	 */
	private String text = "";
	private ListAdapter adapter = new ListAdapter();
	private SubscribeRecordAdapter recordAdapter = new SubscribeRecordAdapter();
	private SubscribeMainActivity mainActivity; // 如果该fragment是作为activity中的一个fragment
												// ，则该参数为其activity
	private int mallId = 0;
	private int typeId = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a SubscribeMainActivity, otherwise this cast throws.
		this.mainActivity = (SubscribeMainActivity) getActivity();
		mainActivity
				.setActivityResultListener(new MainActivity.ActivityResultListener() {
					@Override
					public void onActivityResult(int requestCode,
							int resultCode, Intent data) {
						// Result code 7 fills the business view and 8 fills the category view,
						// each from the "selectedName" and "selectedId" extras.
						if (resultCode == 7) {
							String mall = data.getStringExtra("selectedName");
							mallId = data.getIntExtra("selectedId", 0);
							business.setText(mall);
							// The id is kept as a string tag, e.g. id 12 becomes "12", because
							// postSubscribe reads the tag rather than the int field.
							business.setTag(mallId + "");
						} else if (resultCode == 8) {
							String type = data.getStringExtra("selectedName");
							typeId = data.getIntExtra("selectedId", 0);
							category.setText(type);
							category.setTag(typeId + "");
						}
						// Set for every result that arrives, including result codes other than 7
						// and 8.
						SubscribeMainFragment.isFromMallActivity = true;
					}
				});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate only the first time; on later calls the cached view is detached from its old
		// parent, because a view can have only one parent.
		if (view == null) {
			view = inflater.inflate(R.layout.subscribe_key_word_fragment, null);

			initView(view);
		} else {
			ViewGroup p = (ViewGroup) view.getParent();
			if (p != null) {
				p.removeView(view);
			}
		}
		return view;
	}

	private void initView(View view) {
		
		recordListView = (ListView) view
				.findViewById(R.id.subscribe_keyword_record_listview);

		// The header is built and added before setAdapter; getHeadView also assigns the input,
		// hint list and other header fields, so it must run before anything uses them.
		recordListView.addHeaderView(getHeadView());
		recordListView.setAdapter(recordAdapter);
		// false means a network error during this load shows the general network toast rather than
		// the delete-failure message.
		loadData(false);
		
		recordListView
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 is the header, so only positions 1..records.size() map to
						// records; for example, a long press on position 3 deletes records index
						// 2.
						if (position >= 1 && position <= records.size()) {
							final int posi = position;
							AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
									getActivity());
							alertBuilder
									.setMessage("确认删除本条订阅？")
									.setPositiveButton(
											"确定",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													deleteItem(posi - 1);
												}
											})
									.setNegativeButton(
											"取消",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													dialog.cancel();
												}
											});
							alertBuilder.create().show();
						}
						// Returns true even for the header, so the long press is consumed.
						return true;
					}
				});
		
		recordListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll-state change on the record list hides the soft keyboard.
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow(input.getWindowToken(),0);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}	
		});
	}
	
	/**
	 * 提交订阅
	 * 
	 * @param text
	 */
	private void postSubscribe(String text) {
		// Tags are null before any pick and "" after onFinished; null is sent as "".
		String typeId = (String) category.getTag();
		String mallId = (String) business.getTag();
		String token = Mofang.getDevId(getActivity());
		// The subscribe button stays unclickable until onFinished re-enables it, which blocks
		// repeat posts while a request is running.
		subscribe.setClickable(false);
		progressBar.setVisibility(View.VISIBLE);
		RequestParams params = new RequestParams();
		// The device id is sent encrypted by DESUtils.encryptToken under the "addition" key.
		params.put("addition", DESUtils.encryptToken(token));
		params.put("typeId", typeId == null ? "" : typeId);
		params.put("mallId", mallId == null ? "" : mallId);
		params.put("keyword", text);
		Logs.i("postSubscribe", "typeId:" + typeId + "---mallId:" + mallId
				+ "---keyword:" + text);
		AsyncHttpClient.getHttpClientInstance().post(
				JuInterface.SUBSCRIPTION_SECOND_ADD_SEC, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						
						try {
							// Parses only from the first "{" to the first "}", e.g.
							// abc{"status":1}xyz gives {"status":1}; a body with no braces throws
							// StringIndexOutOfBoundsException, which the catch below handles.
							JSONObject jsonObject = new JSONObject(content
									.substring(content.indexOf("{"),
											content.indexOf("}") + 1));
							int status = jsonObject.optInt("status");
							String msg = jsonObject.optString("msg");
							String description = jsonObject
									.optString("description");

							// The form is reset and the records reloaded before any toast,
							// whatever the parsed status.
							onFinished();
							
							// Status 1 registers push tags and shows description, -1 shows msg, -5
							// shows description, and any other status shows a generic failure.
							if (status == 1) {
								// The full response body is passed here, not the trimmed
								// substring, so setPush only proceeds if the whole body parses as
								// JSON.
								setPush(content, "0", "0");
								ToastUtils.show(getActivity(), description, 0);
							} else if (status == -1) {
								ToastUtils.show(getActivity(), msg, 0);
							} else if (status == -5) {
								ToastUtils.show(getActivity(), description, 0);
							} else {
								ToastUtils.show(getActivity(), "订阅失败", 0);
							}

						} catch (JSONException | StringIndexOutOfBoundsException e) {
							e.printStackTrace();
							// A parse failure resets the form just as a parsed response does.
							onFinished();
							ToastUtils.show(getActivity(), "订阅失败", 0);
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A transport failure also clears the input and selections before the
						// failure toast.
						onFinished();
						ToastUtils.show(getActivity(), "订阅失败", Toast.LENGTH_LONG);
					}
				});
	}

	/**
	 * 添加订阅时推送topic
	 * 
	 * @param content
	 * @param typeId
	 * @param mallId
	 */
	private void setPush(String content, String typeId, String mallId) {
		// Null or empty ids are normalised to "0".
		if (typeId == null || typeId.length() <= 0) {
			typeId = "0";
		}
		if (mallId == null || mallId.length() <= 0) {
			mallId = "0";
		}

		try {
			JSONObject obj = new JSONObject(content);
			String keywordIdStr = obj.optString("keywordIdStr");
			// For example, keywordIdStr "15" with typeId "0" and mallId "0" gives the tag
			// "15_0_0".
			String tag = keywordIdStr + "_" + typeId + "_" + mallId;

			ArrayList<PushTopicListService.PushTopic> pushTopics = PushTopicListService
					.getPushTopic(getActivity());
			// Collects the typeId of every push topic whose status is true and adds the new tag,
			// so the whole set is passed to setTags, not just the new tag.
			HashSet<String> set = new HashSet<String>();
			for (PushTopicListService.PushTopic pushTopic : pushTopics) {
				if (pushTopic.getStatus()) {
					set.add(pushTopic.getTypeId() + "");
				}
			}
			set.add(tag);
			// JPushInterface.filterValidTags drops any tags the push library would reject before
			// they are sent.
			Set<String> tagSet = JPushInterface.filterValidTags(set);
			JPushInterface.setTags(getActivity(), tagSet,
					new TagAliasCallback() {
						@Override
						public void gotResult(int code, String alias,
								Set<String> tags) {
							// The callback only logs the result code, and nothing is retried.
							Logs.i("initPushContent", code + "");
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示提示列表
	 */
	private void setListVisible() {
		// Slides the list from one parent height above (-1) down to its place (0) over 666 ms.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1,
				Animation.RELATIVE_TO_PARENT, 0);
		animation.setDuration(666);
		// Cancels any pending hide, so a list shown again mid-hide is not set GONE by the earlier
		// runnable.
		handler.removeCallbacks(listGoneRunnable);
		listView.startAnimation(animation);
		listView.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏提示列表
	 */
	private void setListGone() {
		// Slides the list up by one parent height; listGoneRunnable sets it GONE after the same
		// 666 ms, so the animation plays while the list is still visible.
		animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1);
		animation.setDuration(666);
		listView.startAnimation(animation);
		handler.postDelayed(listGoneRunnable, 666);
		// Cleared at once so that the next non-empty hint result can slide the list in again.
		isListShow = false;
	}

	/**
	 * 输入变化监测
	 */
	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// A setText from a hint pick lands here once; the flag is reset and no query is made.
			if (isItemSelected) {
				isItemSelected = false;
			} else {
				text = s.toString();
				// Empty input hides the hint list and clear button and shows the record area
				// again.
				if (text == null || text.length() == 0) {
					setListGone();
					clear.setVisibility(View.GONE);
					hideLayout.setVisibility(View.VISIBLE);
					recordAdapter.setSubscribeRecord(records,getActivity());
					recordAdapter.notifyDataSetChanged();
				} else {
					clear.setVisibility(View.VISIBLE);
					String token = Mofang.getDevId(getActivity());
					// The keyword is URL-encoded, e.g. "a b" becomes "a%20b"; the response goes to
					// getSubscribelistHandler.
					String url = JuInterface.SUBSCRI_TOPIC_LIST + "?token="
							+ token + "&keyword=" + Uri.encode(text);
					Logs.v("afterTextChanged", url);
					CacheParams params = new CacheParams(1, true);
					AsyncDownloadUtils
							.getJson(
									getActivity(),
									PackageUtil
											.getRequestUrlByNetworkState(
													getActivity(), url),
									params, getSubscribelistHandler);

				}
			}
		}
	};

	/**
	 * 请求关键字匹配列表回调
	 */
	private AsyncDownloadUtils.JsonHttpHandler getSubscribelistHandler = new AsyncDownloadUtils.JsonHttpHandler() {
		@Override
		public void onSuccess(int statusCode, JSONObject response) {
			// A null response changes nothing on screen.
			if (response != null) {
				JSONArray jsonArray = response.optJSONArray("list");
				ArrayList<SubscribeHint> subscribehints = new ArrayList<SubscribeHint>();
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jo = jsonArray.optJSONObject(i);
						SubscribeHint hint = SubscribeHint.fromJSON(jo);
						subscribehints.add(hint);
					}
					if (subscribehints != null && subscribehints.size() > 0) {
						// Server hints are stored in the local database first, and then the list
						// is read back for the current text, so what is shown comes from the
						// database query.
						SubscribeUtil.insertListIntoDatabase(subscribehints);
					}
					hints = SubscribeUtil.getSubscribeHint(text);
					// When there are matches, the record area and record adapter are emptied, the
					// hints are shown, and the list slides in only if it is not already shown.
					if (hints != null && hints.size() > 0) {
						hideLayout.setVisibility(View.GONE);
						recordAdapter.setSubscribeRecord(null,getActivity());
						recordAdapter.notifyDataSetChanged();
						adapter.setSubscribeHint(hints);
						adapter.notifyDataSetChanged();
						if (!isListShow) {
							setListVisible();
							isListShow = true;
						}
					} else {
						setListGone();
					}
				}
			}
		}

		@Override
		public void onFailure(Context context, Throwable error, String content) {
			// On failure only the local database is consulted, so previously stored hints can
			// still appear.
			hints = SubscribeUtil.getSubscribeHint(text);
			Logs.i("getSubscribelistHandler2", hints.size() + "");
			if (hints != null && hints.size() > 0) {
				hideLayout.setVisibility(View.GONE);
				recordAdapter.setSubscribeRecord(null,getActivity());
				recordAdapter.notifyDataSetChanged();
				adapter.setSubscribeHint(hints);
				adapter.notifyDataSetChanged();
				if (!isListShow) {
					setListVisible();
					isListShow = true;
				}
			} else {
				setListGone();
			}
		}
	};

	
	/**
	 * 获取已订阅记录
	 * 
	 * @param isDel
	 */
	private void loadData(final boolean isDel) {
		String token = Mofang.getDevId(getActivity());
		// Unlike the POST requests, the device id goes unencrypted in the query string here.
		String url = JuInterface.REQUEST_BUY__RECORDE_LIST + "?token=" + token;
		Logs.v("loadDataTest", url);
		CacheParams params = new CacheParams(1, true);
		AsyncDownloadUtils.getJson(getActivity(), url, params,
				new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject response) {
						if (response != null) {
							JSONArray jsonArray = response.optJSONArray("list");
							// Cleared and refilled in place, so recordAdapter and the long-press
							// bounds check keep seeing the same list object.
							records.clear();
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject jo = jsonArray.optJSONObject(i);
								SubscribeRecord record = SubscribeRecord
										.fromJSON(jo);
								records.add(record);
							}
							Logs.i("getSubscribeRecordHandler", records.size()
									+ "");
							recordAdapter.setSubscribeRecord(records,getActivity());
							recordAdapter.notifyDataSetChanged();
							recordListView.setSelection(0);
							// Tells the activity whether the list is empty: false when records
							// exist and true when there are none, and only if a listener is set.
							if (records.size() > 0) {
								if (mainActivity.onSubscribeNumChangeListener != null) {
									mainActivity.
									onSubscribeNumChangeListener.
									onSubscribeNumChangeListener(false);
								}
							} else {
								if (mainActivity.onSubscribeNumChangeListener != null) {
									mainActivity.
									onSubscribeNumChangeListener.
									onSubscribeNumChangeListener(true);
								}
							}
						}	
					}

					@Override
					public void onFailure(Context context, Throwable error,
							String content) {
						super.onFailure(context, error, content);
						// The toast is chosen by error type; isDel swaps in the delete-failure
						// message only for UnknownHostException or SocketException.
						if (error instanceof JSONException) {
							ToastUtils.showLoadFailure(context);
						} else if (error instanceof NullPointerException) {
							ToastUtils.getDataFailure(context);
						} else if (error instanceof UnknownHostException
								|| error instanceof SocketException) {
							if (isDel) {
								ToastUtils.show(context, "网络不给力，删除失败",
										Toast.LENGTH_SHORT);
							} else {
								ToastUtils.showNetworkException(context);
							}
						} else {
							ToastUtils.showLoadFailure(context);
						}
					}
				});
	}

	class MRunnable implements Runnable {
		public void run() {
			// Runs 666 ms after setListGone, once the slide-out has finished, and restores the
			// record list.
			listView.setVisibility(View.GONE);
			hideLayout.setVisibility(View.VISIBLE);
			recordAdapter.setSubscribeRecord(records,getActivity());
			recordAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * 从已订阅记录列表中删除item
	 * 
	 * @param position
	 */
	private void deleteItem(int position) {
		progressBar.setVisibility(View.VISIBLE);
		String token = Mofang.getDevId(getActivity());
		// position is a records index, already shifted past the header by the long-press handler.
		String subscriptionId = records.get(position).getId() + "";
		RequestParams params = new RequestParams();
		params.put("addition", DESUtils.encryptToken(token));
		params.put("subscriptionId", subscriptionId);
		AsyncHttpClient.getHttpClientInstance().post(
				JuInterface.SUBSCRIPTION_SECOND_DELETE_SEC, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject = new JSONObject(content
									.substring(content.indexOf("{"),
											content.indexOf("}") + 1));
							int status = jsonObject.optInt("status");
							String msg = jsonObject.optString("msg");
							String description = jsonObject
									.optString("description");

							// Only status 1 reloads the list. Any other status just hides the
							// progress bar.
							if (status == 1) {
								onDeleted();
								ToastUtils.show(getActivity(), description, 0);
							} else if (status == -1) {
								progressBar.setVisibility(View.INVISIBLE);
								ToastUtils.show(getActivity(), msg, 0);
							} else {
								progressBar.setVisibility(View.INVISIBLE);
								ToastUtils.show(getActivity(), "删除失败", 0);
							}

						} catch (Exception e) {
							// Any exception only hides the progress bar, without a reload or a
							// toast.
							e.printStackTrace();
							progressBar.setVisibility(View.INVISIBLE);
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						// A transport failure still reloads with isDel true, so a network error
						// during the reload shows the delete-failure message.
						onDeleted();
					}
				});
	}

	private View getHeadView() {
		Bundle bundle = new Bundle();
		// Inflated with an empty Bundle; this method assigns every header field used elsewhere.
		View view = getLayoutInflater(bundle).inflate(
				R.layout.subscribe_keyword_headview, null);

		input = (EditText) view.findViewById(R.id.subscribe_keyword_input);
		listView = (ListView) view.findViewById(R.id.subscribe_keyword_listview);
		clear = (ImageView) view.findViewById(R.id.subscribe_keyword_clear);
		more = (LinearLayout) view
				.findViewById(R.id.subscribe_keyword_more_layout);
		moreText = (TextView) view.findViewById(R.id.subscribe_keyword_more);
		moreImg = (ImageView) view.findViewById(R.id.subscribe_keyword_more_img);
		business = (TextView) view.findViewById(R.id.subscribe_keyword_business);
		category = (TextView) view.findViewById(R.id.subscribe_keyword_category);
		subscribe = (TextView) view.findViewById(R.id.subscribe_keyword_subscribe);
		progressBar = (ProgressBar) view
				.findViewById(R.id.subscribe_keyword_loading_progress);
		hideLayout = (LinearLayout) view
				.findViewById(R.id.subscribe_keyword_hide_headview);
		businessCategory = (LinearLayout) view
				.findViewById(R.id.subscribe_keyword_advance_layout);

		// 输入变化监测
		input.addTextChangedListener(textWatcher);
		listView.setAdapter(adapter);

		clear.setOnClickListener(this);
		more.setOnClickListener(this);
		business.setOnClickListener(this);
		category.setOnClickListener(this);
		subscribe.setOnClickListener(this);

		// 从提示列表中选取item回调
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before setText so that the watcher skips the query for the picked keyword.
				isItemSelected = true;
				input.setText(hints.get(position).getKeyword());
				// Puts the cursor at the end of the picked keyword.
				input.setSelection(hints.get(position).getKeyword().length());
				clear.setVisibility(View.GONE);
				setListGone();
			}
		});

		return view;
	}

	class ViewHolder {
		TextView textView;
	}

	class ListAdapter extends BaseAdapter {

		/**
		 * Replaced by setSubscribeHint with the fragment's hints list object, so both hold the
		 * same list after a hint response.
		 */
		private ArrayList<SubscribeHint> hints = new ArrayList<SubscribeHint>();

		private void setSubscribeHint(ArrayList<SubscribeHint> hints) {
			this.hints = hints;
		}

		@Override
		public int getCount() {
			return hints == null ? 0 : hints.size();
		}

		@Override
		public Object getItem(int position) {
			return hints == null || hints.get(position) == null ? null : hints
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through a ViewHolder in the view tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.subscribe_list_item, null);
				holder.textView = (TextView) convertView
						.findViewById(R.id.subscribe_keyword_list_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(hints.get(position).getKeyword());
			return convertView;
		}

	}

	// 订阅请求结束后重置输入并刷新记录
	private void onFinished() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard and re-enables subscribe after a request ends, whether it succeeded
		// or failed.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		subscribe.setClickable(true);
		progressBar.setVisibility(View.INVISIBLE);
		clear.setVisibility(View.GONE);
		// Clearing the input fires the watcher's empty branch, which hides the hint list and shows
		// the records.
		input.setText("");
		business.setText("");
		category.setText("");
		// Tags reset to "", so the next post sends empty ids unless a new pick is made.
		business.setTag("");
		category.setTag("");
		loadData(false);
	}

	// 删除订阅后隐藏进度条并刷新记录
	private void onDeleted() {
		progressBar.setVisibility(View.INVISIBLE);
		// true makes a network failure during this reload show the delete-specific message.
		loadData(true);
	}

	/**
	 * 隐藏动画结束后隐藏高级搜索界面
	 * 
	 */
	class AdvanceRunnable implements Runnable {
		public void run() {
			// Runs 666 ms after the slide-out animation starts, so the panel is hidden only once
			// it has finished.
			businessCategory.setVisibility(View.GONE);
		}
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.subscribe_keyword_more_layout:
			// Showing slides the panel down and makes it visible at once; hiding slides it up and
			// leaves AdvanceRunnable to set it GONE.
			isShowMore = !isShowMore;
			if (isShowMore) {
				more.setBackgroundResource(R.drawable.subscribe_keyword_more2);
				moreText.setTextColor(Color.WHITE);
				moreImg.setImageResource(R.drawable.subscribe_keyword_more_img2);

				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0,
						Animation.RELATIVE_TO_PARENT, 0,
						Animation.RELATIVE_TO_PARENT, -1,
						Animation.RELATIVE_TO_PARENT, 0);

				animation.setDuration(666);
				businessCategory.startAnimation(animation);
				businessCategory.setVisibility(View.VISIBLE);
			} else {
				more.setBackgroundResource(R.drawable.subscribe_keyword_more1);
				moreText.setTextColor(Color.rgb(255, 129, 44));
				moreImg.setImageResource(R.drawable.subscribe_keyword_more_img);

				animation = new TranslateAnimation(
						Animation.RELATIVE_TO_PARENT, 0,
						Animation.RELATIVE_TO_PARENT, 0,
						Animation.RELATIVE_TO_PARENT, 0,
						Animation.RELATIVE_TO_PARENT, -1);

				animation.setDuration(666);
				businessCategory.startAnimation(animation);

				handler.postDelayed(new AdvanceRunnable(), 666);

			}

			// Toggling the panel also hides an open hint list.
			if (isListShow) {
				setListGone();
			}
			break;
		case R.id.subscribe_keyword_clear:
			// Clearing the text fires the watcher's empty branch, which does the rest of the
			// reset.
			input.setText("");
			break;
		case R.id.subscribe_keyword_business:
			Bundle bundle = new Bundle();
			// "ebs" and "types" tell SubscribeMallActivity which list to show; the result arrives
			// through the listener set in onCreate.
			bundle.putString("type", "ebs");
			IntentUtils.startActivityForResultBottomIn(getActivity(),
					SubscribeMallActivity.class, bundle, 6);
			break;
		case R.id.subscribe_keyword_category:
			Bundle bundle1 = new Bundle();
			bundle1.putString("type", "types");
			IntentUtils.startActivityForResultBottomIn(getActivity(),
					SubscribeMallActivity.class, bundle1, 6);
			break;
		case R.id.subscribe_keyword_subscribe:
			// Trimmed, so input that is only whitespace is rejected as empty.
			String content = input.getText().toString().trim();
			if (content == null || "".equals(content)) {
				ToastUtils.show(getActivity(), "请输入订阅内容", Toast.LENGTH_SHORT);
				return;
			}
			postSubscribe(content);
			break;
		default:
			break;
		}
	}

}
