/*
 * Defines the database schema and opens the database for two tables, article_negative and
 * app_data, and hands out one lazily built DAO for each. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates those tables, and the helper factory in the supplied
 * configuration builds the real SQLite helper from it. onOpen stores the database and starts
 * invalidation tracking for the same two tables that createInvalidationTracker names.
 * clearAllTables empties both tables in one transaction and then compacts the file, and it must
 * not run on the main thread.
 */
package com.alvarex.dao;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AlvarexDatabase_Impl extends AlvarexDatabase {
  /**
   * Written once under the instance lock in articleDao(); volatile so a thread that sees a
   * non-null value outside the lock also sees a fully built DAO.
   */
  private volatile ArticleDao _articleDao;

  private volatile AppDataDao _appDataDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 2 goes to the delegate, and RoomOpenHelper compares the hash stored in
    // room_master_table with the two hash strings passed after the delegate to decide whether the
    // file matches this schema or needs migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL; topicId alone is the primary key, so a second row with the
        // same topicId collides with the first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `article_negative` (`topicId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`topicId`))");
        // All twelve columns are NOT NULL text, so each tag must be stored as some string, never
        // as null; id is the only key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_data` (`id` TEXT NOT NULL, `value` TEXT NOT NULL, `tag1` TEXT NOT NULL, `tag2` TEXT NOT NULL, `tag3` TEXT NOT NULL, `tag4` TEXT NOT NULL, `tag5` TEXT NOT NULL, `tag6` TEXT NOT NULL, `tag7` TEXT NOT NULL, `tag8` TEXT NOT NULL, `tag9` TEXT NOT NULL, `tag10` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Records the schema hash that RoomOpenHelper checks on later opens; INSERT OR REPLACE
        // keeps a single row under the fixed id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"86c838bc7b70d4e2c4467c5f62a8b208\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `article_negative`");
        _db.execSQL("DROP TABLE IF EXISTS `app_data`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null when no callbacks were registered; otherwise each one is notified
        // in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and tracking is started before user callbacks run, so a callback
        // that queries or observes through this instance already finds both set up.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of article_negative and compares it with what TableInfo.read
        // finds in the file; any difference in column name, type, nullability or key position
        // throws with both shapes in the message.
        final HashMap<String, TableInfo.Column> _columnsArticleNegative = new HashMap<String, TableInfo.Column>(2);
        // The last argument is the primary key position: 1 marks topicId as the first key column,
        // while 0 on title means it is not part of the key.
        _columnsArticleNegative.put("topicId", new TableInfo.Column("topicId", "INTEGER", true, 1));
        _columnsArticleNegative.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleNegative = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleNegative = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoArticleNegative = new TableInfo("article_negative", _columnsArticleNegative, _foreignKeysArticleNegative, _indicesArticleNegative);
        final TableInfo _existingArticleNegative = TableInfo.read(_db, "article_negative");
        if (! _infoArticleNegative.equals(_existingArticleNegative)) {
          throw new IllegalStateException("Migration didn't properly handle article_negative(com.alvarex.dao.ArticleEntity).\n"
                  + " Expected:\n" + _infoArticleNegative + "\n"
                  + " Found:\n" + _existingArticleNegative);
        }
        // Same check for app_data: twelve columns, only id in the key, no foreign keys or indices,
        // so an extra index added by a migration also fails the comparison.
        final HashMap<String, TableInfo.Column> _columnsAppData = new HashMap<String, TableInfo.Column>(12);
        _columnsAppData.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsAppData.put("value", new TableInfo.Column("value", "TEXT", true, 0));
        _columnsAppData.put("tag1", new TableInfo.Column("tag1", "TEXT", true, 0));
        _columnsAppData.put("tag2", new TableInfo.Column("tag2", "TEXT", true, 0));
        _columnsAppData.put("tag3", new TableInfo.Column("tag3", "TEXT", true, 0));
        _columnsAppData.put("tag4", new TableInfo.Column("tag4", "TEXT", true, 0));
        _columnsAppData.put("tag5", new TableInfo.Column("tag5", "TEXT", true, 0));
        _columnsAppData.put("tag6", new TableInfo.Column("tag6", "TEXT", true, 0));
        _columnsAppData.put("tag7", new TableInfo.Column("tag7", "TEXT", true, 0));
        _columnsAppData.put("tag8", new TableInfo.Column("tag8", "TEXT", true, 0));
        _columnsAppData.put("tag9", new TableInfo.Column("tag9", "TEXT", true, 0));
        _columnsAppData.put("tag10", new TableInfo.Column("tag10", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppData = new TableInfo("app_data", _columnsAppData, _foreignKeysAppData, _indicesAppData);
        final TableInfo _existingAppData = TableInfo.read(_db, "app_data");
        if (! _infoAppData.equals(_existingAppData)) {
          throw new IllegalStateException("Migration didn't properly handle app_data(com.alvarex.dao.AppData).\n"
                  + " Expected:\n" + _infoAppData + "\n"
                  + " Found:\n" + _existingAppData);
        }
      }
    }, "86c838bc7b70d4e2c4467c5f62a8b208", "2faa28cd5225214d55bc4c714d5e9c0b");
    // The file name from the configuration is passed through unchanged, and the callback routes
    // create, open and upgrade events to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these two tables are watched, so observers hear about changes to either of them and to
    // nothing else.
    return new InvalidationTracker(this, "article_negative", "app_data");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and VACUUM below block on disk
    // work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction: if either fails, endTransaction rolls back and neither
      // table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `article_negative`");
      _db.execSQL("DELETE FROM `app_data`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally even after a failure: the full checkpoint moves logged pages into the main
      // file, and VACUUM runs only when no outer transaction is still open, because SQLite refuses
      // VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ArticleDao articleDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the check
    // inside the lock stops two racing threads from each building one.
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  @Override
  public AppDataDao appDataDao() {
    if (_appDataDao != null) {
      return _appDataDao;
    } else {
      synchronized(this) {
        if(_appDataDao == null) {
          _appDataDao = new AppDataDao_Impl(this);
        }
        return _appDataDao;
      }
    }
  }
}
