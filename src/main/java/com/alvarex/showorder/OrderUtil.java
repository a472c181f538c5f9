/*
 * Sends a reply to a post on a background thread, extracts post metadata from HTML, and reads
 * cached responses. send builds the fixed form fields on the caller's thread. A new thread then
 * uploads an optional photo, adds its URL to the message as an [img] tag, and posts the form to
 * the reply URL with the post id appended. The outcome is reported to the listener as numeric
 * message codes. getPostModel and the cache helpers are independent of send.
 */
package com.alvarex.showorder;

import android.content.Context;
import android.util.Log;

import cn.com.fentara.android.browser.service.upload.UploadListener;
import cn.com.fentara.android.browser.service.upload.UploadService;
import cn.com.fentara.android.framework.cache.CacheManager;
import cn.com.fentara.common.android.utils.MetadataUtils;

import com.alvarex.config.JuInterface;
import com.alvarex.model.PostModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OrderUtil {

	public static void send(final Context context, final String postId, final String floorId, final String content,
			final String photoPath, final UploadListener listener) {

		final List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("agent", "" + 2));
		
		// replyToId is sent only for a non-empty floor id, otherwise the reply goes to the post
		// itself.
		if (floorId != null && !floorId.equals("")) {
			list.add(new BasicNameValuePair("replyToId", "" + floorId));
		}
		Log.v("wb", "agent:2");
		Log.v("wb", "replyToId:"+floorId );
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// isEmpty also treats the literal text "null" as having no photo.
					if (!isEmpty(photoPath)) {
						String attUrl = UploadService.uploadPhotos(context, photoPath);
						// For example, content "hi" and upload URL u give the message
						// "hi\n[img]u[/img]".
						String imgcontent = content + "\n[img]" + attUrl + "[/img]";
						list.add(new BasicNameValuePair("message", "" + imgcontent));
					} else {
						list.add(new BasicNameValuePair("message", "" + content));
					}
					Log.v("wb", "content:" + content);
					Log.v("wb", "url:" + JuInterface.REPLY_TOPIC_URL + postId);
					// 提交回复内容
					String re = UploadService.uploadContent(context, JuInterface.REPLY_TOPIC_URL + postId, list);
					if (re != null) {
						Log.v("wb", re);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// After the 2, control still reaches the 4 below, so a failed send reports 2
					// and then 4. A runtime exception in the thread reports neither.
					listener.sendEmptyMessage(2);
				}
				listener.sendEmptyMessage(4);
			}
		}).start();
	}

	public static PostModel getPostModel(String html, String postId) {
		PostModel post = null;
		MetadataUtils.Metadata data = MetadataUtils.praseHtml(html);
		if (data != null && data.size() > 0) {
			post = new PostModel();
			post.setId(postId);
			post.setTittle(data.getString("title", ""));
			post.setForumId(data.getString("forumId", ""));
			// pageNo is parsed from a string, so a non-numeric value throws NumberFormatException,
			// while pageCount uses getInt with a default of 1.
			post.setPageNo(Integer.parseInt(data.getString("pageNo", "1")));
			post.setPageCount(data.getInt("pageCount", 1));
			post.setUrerId("" + data.getInt("userId", 0));
			post.setWebUrl(data.getString("webUrl", ""));
		}
		return post;
	}

	private static boolean isEmpty(String c) {
		// True for null, "" and "null".
		return (c == null || c.equals("") || c.equals("null")) ? true : false;
	}

	public static String getLocalCache(String url) {
		byte[] lastCacheData = CacheManager.getCacheIgnoreExpire(url);
		// The bytes are decoded with the platform default charset. Expired entries are still
		// returned because expiry is ignored.
		return lastCacheData == null ? null : new String(lastCacheData);
	}

	public static boolean isCached(String url) {
		// Decodes the whole cache entry just to test whether one exists.
		return getLocalCache(url) != null;
	}
}
