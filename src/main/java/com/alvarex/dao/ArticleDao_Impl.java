/*
 * Keeps ArticleEntity rows in the article_negative table, each holding a topicId and a title.
 * insert adds or replaces a row inside a transaction, and getAll reads every row back into a new
 * list.
 */
package com.alvarex.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ArticleDao_Impl implements ArticleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfArticleEntity;

  public ArticleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfArticleEntity = new EntityInsertionAdapter<ArticleEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means an entity whose key is already stored overwrites that row rather
        // than failing.
        return "INSERT OR REPLACE INTO `article_negative`(`topicId`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ArticleEntity value) {
        // topicId is a primitive bound as a long, so it needs no null check, unlike the title.
        stmt.bindLong(1, value.getTopicId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
  }

  @Override
  public void insert(ArticleEntity articleEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfArticleEntity.insert(articleEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ArticleEntity> getAll() {
    final String _sql = "SELECT * from article_negative";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTopicId = _cursor.getColumnIndexOrThrow("topicId");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      // The list is pre-sized to the row count. Rows come back in whatever order SQLite returns,
      // since the query has no ORDER BY.
      final List<ArticleEntity> _result = new ArrayList<ArticleEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ArticleEntity _item;
        final int _tmpTopicId;
        // Read back as an int, so the stored long is narrowed here.
        _tmpTopicId = _cursor.getInt(_cursorIndexOfTopicId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item = new ArticleEntity(_tmpTopicId,_tmpTitle);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled statement released even if reading a row throws.
      _statement.release();
    }
  }
}
