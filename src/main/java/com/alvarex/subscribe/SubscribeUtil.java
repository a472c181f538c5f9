/*
 * Stores subscription hints in the local subscribe_data table and reads them back by keyword
 * prefix. insertListIntoDatabase adds each hint whose id and keyword pair is not stored yet.
 * getSubscribeHint returns the rows whose keyword starts with the input, most popular first. Both
 * methods are static and synchronized, so calls run one at a time, and both get the database
 * through getWritableDatabase; errors are printed, not rethrown.
 */
package com.alvarex.subscribe;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.fentara.android.common.config.Env;

import java.util.ArrayList;
import java.util.List;

public class SubscribeUtil {

	/**
	 * 执行海量插入
	 * 
	 * @param list
	 */
	public synchronized static void insertListIntoDatabase(
			List<SubscribeHint> list) {
		// 对应的sql语句对象
		SQLiteDatabase database = getWritableDatabase();
		// 查询返回结果集
		Cursor cursor = null;
		// Any exception ends the loop; hints inserted before it stay in the table and the rest are
		// skipped.
		try {
			for (SubscribeHint subscribeHint : list) {
				// 查询词语的sql语句
				String querySql = "select * from subscribe_data"
						+ " where subscribe_id="
						+ subscribeHint.getId()
						+ " and subscribe_keyword=?";
				// 执行查询语句
				cursor = database.rawQuery(querySql,
						new String[] { String.valueOf(subscribeHint.getKeyword()) });
				// A matching row exists, so the hint is skipped. A duplicate inside the list is
				// skipped too, because the first copy is inserted before the second is checked.
				if (cursor != null && cursor.getCount() > 0) {
					cursor.close();
				} else {
					if (cursor != null) {
						cursor.close();
					}
					// 数据库中没有
					String insertSql = "insert into subscribe_data"
							+ "(subscribe_id,subscribe_keyword,subscribe_popularity) values("
							+ subscribeHint.getId()
							+ ",?,"
							+ subscribeHint.getPopularity()
							+ ")";
					database.execSQL(insertSql,
							new Object[] { String.valueOf(subscribeHint.getKeyword()) });
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * 按关键字前缀查询订阅提示，按热度降序排列
	 * 
	 * @param input
	 */
	public synchronized static ArrayList<SubscribeHint> getSubscribeHint(
			String input) {
		// Stays null only if an exception happens before the list is created; when nothing
		// matches, the caller gets an empty list.
		ArrayList<SubscribeHint> arrayList = null;
		// 对应的sql语句对象
		SQLiteDatabase database = getWritableDatabase();
		// 查询返回结果集
		Cursor cursor = null;
		try {
			// 查询词语的sql语句
			String sql = "select * from subscribe_data"
					+ " where subscribe_keyword like ?"
					+ " order by subscribe_popularity DESC";
			// 执行查询语句
			cursor = database.rawQuery(sql, new String[] { input + "%" });
			arrayList = new ArrayList<SubscribeHint>();
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					SubscribeHint subscribeHint = new SubscribeHint();
					subscribeHint.setId(cursor.getInt(cursor
							.getColumnIndex("subscribe_id")));
					subscribeHint.setKeyword(cursor.getString(cursor
							.getColumnIndex("subscribe_keyword")));
					subscribeHint
							.setPopularity(cursor.getInt(cursor
									.getColumnIndex("subscribe_popularity")));
					arrayList.add(subscribeHint);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return arrayList;
	}

	/**
	 * Waits in 10 ms steps for as long as the database reports a lock held by the calling thread;
	 * an interrupt is printed and the wait goes on.
	 */
	private static SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database = Env.dbHelper.getWritableDatabase();
		while (database.isDbLockedByCurrentThread()) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return database;
	}
}
