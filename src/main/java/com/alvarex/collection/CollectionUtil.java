/*
 * Manages the user's collected topics in two places: a remote service reached through asynchronous
 * HTTP calls, and a local SQLite table shared through one static DBHelper. The network methods
 * build session-authenticated requests and hand parsed JSON or the failure to a BusinessResponse,
 * tagging each result with an interface key. The database methods copy downloaded Favorite lists
 * into the table, read them back per user and top section, and delete rows one at a time, in bulk
 * or all at once. synchrLocalDel2Service ties the two together: it sends locally marked rows to
 * the delete endpoint and removes them from the table once the server reports success.
 */
package com.alvarex.collection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.fentara.android.browser.utils.AccountUtils;
import cn.com.fentara.android.browser.utils.AsyncDownloadUtils;
import cn.com.fentara.android.browser.utils.EnvUtil;
import cn.com.fentara.android.common.config.Env;
import cn.com.fentara.android.framework.db.DBHelper;
import cn.com.fentara.android.framework.http.client.AsyncHttpClient;
import cn.com.fentara.android.framework.http.client.AsyncHttpResponseHandler;
import cn.com.fentara.android.framework.http.client.CacheParams;
import cn.com.fentara.android.framework.http.client.RequestParams;
import cn.com.fentara.common.android.utils.Logs;

import com.alvarex.config.JuInterface;
import com.alvarex.model.CollectionMessage;
import com.alvarex.model.Favorite;
import com.alvarex.personal.BusinessResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户收藏数据管理 从数据库获取收藏
 * 增加收藏和删除收藏只用于从远端请求数据和发出删除和添加的请求
 *
 */
public class CollectionUtil {

	/**
	 * Values for the status column; rows with TYPE_LOCAL are the ones synchrLocalDel2Service picks
	 * up.
	 */
	public static final int TYPE_SERVICE = 1;
	public static final int TYPE_LOCAL = 2;

	public static final int ERROR_SYNCH_FAILURE = 1;
	public static final int ERROR_DATA = 2;
	public static final int ERROR_CONNECTION = 3;

	/**
	 * Read from Env once, when the class loads; every database method here opens its connection
	 * through it.
	 */
	private static DBHelper dbHelper = Env.dbHelper;

	private static final String TAB_NAME = "user_favorites_data";

	private static final String DELETE_URL = JuInterface.DECOLLECT_TOPIC;
	private static final String ADD_URL = JuInterface.COLLECT_TOPIC;

	/**
	 * Fetches the list with a cached JSON GET. The callback tag is always LIST_MY_COLLECTS,
	 * whatever url is passed in.
	 */
	public static void getCollections(Context context, String url, String sessionId, final BusinessResponse br) {
		CacheParams defaultCacheParams = new CacheParams(1, 3600, true);
		AsyncDownloadUtils.getJson(context, url, sessionId, defaultCacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				br.onSuccess(JuInterface.LIST_MY_COLLECTS, jsonObject);
			}

			@Override
			public void onFailure(Context context, Throwable error, String content) {
				br.onFail(JuInterface.LIST_MY_COLLECTS, error, content);

			}
		});

	}

	/**
	 * 从远端删除收藏
	 * 
	 * @param context
	 * @param br
	 * @param topicId
	 */
	public static void delCollection(Context context, final BusinessResponse br, int topicId) {
		// Needs a logged-in account. The session id is sent in a Cookie header, not as a form
		// parameter.
		String sessionId = AccountUtils.getLoginAccount(context).getSessionId();
		Map<String, String> requestHeaderMap = new HashMap<String, String>();
		requestHeaderMap.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);

		RequestParams params = new RequestParams();
		// Sends a single topic id in the topicIds field, which synchrLocalDel2Service fills with a
		// comma-separated list instead.
		params.put("topicIds", topicId + "");

		AsyncHttpClient.getHttpClientInstance().post(context, DELETE_URL, requestHeaderMap, params, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						// If the body is not valid JSON, the error is printed and br gets onFail
						// with the parse error.
						try {
							JSONObject object = new JSONObject(arg1);

							br.onSuccess(JuInterface.DECOLLECT_TOPIC, object);
						} catch (JSONException e) {
							e.printStackTrace();
							br.onFail(JuInterface.DECOLLECT_TOPIC, e, arg1);
						}

					}

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						br.onFail(JuInterface.DECOLLECT_TOPIC, arg0, arg1);
					}
				});
	}


	public static void synchrLocalDel2Service(Context context) {
		String sessionId = AccountUtils.getLoginAccount(context).getSessionId();

		// Collects the row ids of rows whose status is TYPE_LOCAL. If there are none, no request
		// is sent.
		final ArrayList<Integer> ids = getCollectionIdFromDB(TYPE_LOCAL);
		if (ids.size() == 0) {
			return;
		}

		String topIds = "";
		for (int i = 0; i < ids.size(); i++) {
			topIds += String.valueOf(ids.get(i)) + ",";
		}
		// Drops the trailing comma: ids 3 and 7 build "3,7," and become "3,7". The size check
		// above guarantees there is at least one comma to remove.
		topIds = topIds.substring(0, topIds.length() - 1);
		Logs.v("CollectionUtil", "synchrLocalDel2Service:topicIds=" +topIds);
		RequestParams params = new RequestParams();
		params.put("topicIds", topIds);
		// Unlike delCollection, the session id is sent as a form parameter, and neither a Context
		// nor a header map is passed.
		params.put("common_session_id", sessionId);
		AsyncHttpClient.getHttpClientInstance().post(DELETE_URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String s) {
				Logs.v("CollectionUtil", "synchrLocalDel2Service_onSuccess:" + s);
				int status = 0;
				try {
					JSONObject object = new JSONObject(s);
					status = object.optInt("status");
					// Local rows are removed only when the response status is 1. Any other status,
					// a parse error or a network failure keeps them, so they are sent again on the
					// next call.
					if (status == 1) {
						delCollectionFromDB(ids);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable throwable, String s) {
				Logs.v("CollectionUtil", "synchrLocalDel2Service_onFailure:" + s);
			}
		});
	}

	/**
	 * 将话题收藏添加到远端
	 */
	public static void addCollection(Context context, final BusinessResponse br, final int topicId) {
		String sessionId = AccountUtils.getLoginAccount(context).getSessionId();

		Map<String, String> requestHeaderMap = new HashMap<String, String>();
		requestHeaderMap.put("Cookie", EnvUtil.COMMON_SESSION_ID_IN_COOKIE + sessionId);
		RequestParams params = new RequestParams();
		// The add endpoint takes a singular topicId field, while the delete endpoint takes
		// topicIds.
		params.put("topicId", topicId + "");
		AsyncHttpClient.getHttpClientInstance().post(context, ADD_URL, requestHeaderMap, params, null,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, String arg1) {
						try {
							JSONObject object = new JSONObject(arg1);
							br.onSuccess(JuInterface.COLLECT_TOPIC, object);
						} catch (JSONException e) {
							e.printStackTrace();
							br.onFail(JuInterface.COLLECT_TOPIC, e, arg1);
						}

					}

					@Override
					public void onFailure(Throwable arg0, String arg1) {
						br.onFail(JuInterface.COLLECT_TOPIC, arg0, arg1);
					}
				});
	}

	public static void synchro2Db(final List<Favorite> collections) {

		if (collections == null) {
			return;
		}

		// The inserts run on a background thread, so this method returns before any row is
		// written, and callers have no signal when the work is done.
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.execute(
				new Runnable() {
			@Override
			public void run() {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				Cursor cursor = null;
				for (int i = 0; i < collections.size(); i++) {
					Favorite collection = collections.get(i);
					// Each pass closes the previous cursor before opening a new one; the cursor
					// from the last pass is closed after the loop.
					if(cursor != null){
						cursor.close();
					}

					cursor = db.rawQuery("SELECT * FROM " +TAB_NAME+" WHERE topicId = ? and userId = ?", new String[] {
							collection.getTopicId()+"",collection.getUserId()+""
				});
					// A row is inserted only when none exists for the same topicId and userId.
					// Existing rows are never updated, and a topic repeated in the list is stored
					// only the first time.
					if(cursor.getCount() == 0){
						ContentValues values = new ContentValues();
						values.put("favoriteId",collection.getFavoriteId());
						values.put("topicId", collection.getTopicId());
						values.put("title",collection.getTitle());
						values.put("shortTitle", collection.getShortTitle());
						values.put("section", collection.getSection());
						values.put("topSection",collection.getTopSection());
						values.put("mallName",collection.getMallName());
						values.put("mallId", collection.getMallId());
						values.put("price",collection.getPrice());
						values.put("pubDate", collection.getPubDate());
						values.put("overdueStatus",collection.getOverdueStatus());
						values.put("endTime", collection.getEndTime());
						values.put("channelId",collection.getChannelId());
						values.put("cover", collection.getCover());
						values.put("hdCover",collection.getHdCover());
						values.put("createName", collection.getCreateName());
						values.put("createNamePrefix",collection.getCreateNamePrefix());
						values.put("userId", collection.getUserId());
						values.put("createAt",collection.getCreateAt());
						db.insert(TAB_NAME, null, values);
					}
					
				}
				if(cursor != null){
					cursor.close();
				}
				
			}
		});
	}

	/**
	 * The key argument is matched against userId. Returns null, not an empty list, when the user
	 * has no rows in that top section, so callers must check for null.
	 */
	public static List<Favorite> getCollections(String key, int topSection) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		Cursor cursor = db.rawQuery("SELECT * FROM " +TAB_NAME+" WHERE userId = ? and topSection = ?", new String[] {
				key,topSection+""
	});
		List<Favorite> collections = null;
		if (cursor.getCount() > 0) {
			collections = new ArrayList<Favorite>();
			while (cursor.moveToNext()) {
				Favorite favorite = new Favorite();
				favorite.setFavoriteId(cursor.getInt(cursor.getColumnIndex("favoriteId")));
				favorite.setTopicId(cursor.getInt(cursor.getColumnIndex("topicId")));
				favorite.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				favorite.setShortTitle(cursor.getString(cursor.getColumnIndex("shortTitle")));
				favorite.setSection(cursor.getInt(cursor.getColumnIndex("section")));
				favorite.setTopSection(cursor.getInt(cursor.getColumnIndex("topSection")));
				favorite.setMallName(cursor.getString(cursor.getColumnIndex("mallName")));
				favorite.setMallId(cursor.getInt(cursor.getColumnIndex("mallId")));	
				favorite.setPrice(cursor.getString(cursor.getColumnIndex("price")));
				favorite.setPubDate(cursor.getLong(cursor.getColumnIndex("pubDate")));
				favorite.setOverdueStatus(cursor.getInt(cursor.getColumnIndex("overdueStatus")));	
				favorite.setEndTime(cursor.getLong(cursor.getColumnIndex("endTime")));
				favorite.setChannelId(cursor.getInt(cursor.getColumnIndex("channelId")));
				favorite.setCover(cursor.getString(cursor.getColumnIndex("cover")));		
				favorite.setHdCover(cursor.getString(cursor.getColumnIndex("hdCover")));
				favorite.setCreateName(cursor.getString(cursor.getColumnIndex("createName")));
				favorite.setCreateNamePrefix(cursor.getString(cursor.getColumnIndex("createNamePrefix")));
				favorite.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));	
				favorite.setCreateAt(cursor.getLong(cursor.getColumnIndex("createAt")));
				collections.add(favorite);
			}
		}
		cursor.close();
		return collections;
	}

	/**
	 * Unlike getCollections, the url itself is the tag passed back to br, and the session id is
	 * read from the logged-in account.
	 */
	public static void  getCollectionCount(String url, Context context,final BusinessResponse br){
		CacheParams defaultCacheParams = new CacheParams(2, 3600, true);
		AsyncDownloadUtils.getJson(context, url, AccountUtils.getLoginAccount(context).getSessionId(), defaultCacheParams,
				new AsyncDownloadUtils.JsonHttpHandler() {
					@Override
					public void onSuccess(int statusCode, JSONObject jsonObject) {
						br.onSuccess(url, jsonObject);
					}

					@Override
					public void onFailure(Context context, Throwable error, String content) {
						br.onFail(url, error, content);

					}
				});
	}

	/**
	 * 清楚数据库中的收藏信息
	 */
	public static void deleteAllDataFromDB() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// With a null where clause, this removes every row for every user.
		db.delete("user_favorites_data",null,null);
	}

	private static ArrayList<Integer> getCollectionIdFromDB(int status) {

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ArrayList<Integer> idList = new ArrayList<Integer>();
		String sql = "SELECT * FROM "+ TAB_NAME + " WHERE status=" + TYPE_LOCAL;
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			// Reads each row's own id column rather than topicId, because
			// delCollectionFromDB(ArrayList) deletes by id.
			int id = cursor.getInt(cursor.getColumnIndex("id"));
			idList.add(id);
		}
		cursor.close();
		return idList;
	}

	private static void updateCollectionStatus(int id, int status) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("status", status);
		String whereCause = "id=?";
		// Sets the status column on the one row whose id matches.
		db.update(TAB_NAME, contentValues, whereCause, new String[] { id + "" });
	}

	/**
	 * Returns -1 for an empty list without opening the database; otherwise returns the number of
	 * rows deleted.
	 */
	private static int delCollectionFromDB(ArrayList<Integer> ids) {
		if (ids.size() == 0) {
			return -1;
		}
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		String whereCause = "";
		for (int i = 0; i < ids.size(); i++) {
			whereCause += "id=" + String.valueOf(ids.get(i)) + " or ";
		}
		// Removes the final " or " (four characters): ids 3 and 7 give "id=3 or id=7".
		whereCause = whereCause.substring(0, whereCause.length() - 4);
		return db.delete(TAB_NAME, whereCause, null);
	}

	/**
	 * Deletes one topic's local row for one user. Both columns must match, so other users' copies
	 * of the same topic are kept.
	 */
	public static void delCollectionFromDB(int topicId,int userId ){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		String whereCause = "topicId=? and userId= ?";
		db.delete(TAB_NAME, whereCause, new String[]{topicId+"",userId+""});
	}
	public static void addCollection2DB(Favorite favorite){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	}

	public interface GetDataHandler {

		public void onSuccess(CollectionMessage collectionMessage);

		public void onFailure(int errorCode, String msg);
	}

	public interface SynchroResultListener {

		public void onSuccess(int nums);

		public void onFailure(int errorCode, String msg);

	}

	public interface GetCountHandler {

		public void onSuccess(HashMap<String, Integer> countHashMap);

		public void onFailure(int errorCode, String msg);

	}

}
