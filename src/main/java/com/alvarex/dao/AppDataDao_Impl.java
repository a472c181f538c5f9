/*
 * Stores and reads AppData rows in the app_data table, keyed by a string id with a value and ten
 * tag columns, all strings. Writes run inside a transaction on the shared RoomDatabase. Inserts
 * replace any row with the same id, and deletes match on id alone. Reads come either as a one-shot
 * lookup that returns null for a missing id, or as LiveData that re-queries whenever the app_data
 * table is invalidated.
 */
package com.alvarex.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDataDao_Impl implements AppDataDao {
  private final RoomDatabase __db;

  // Its INSERT OR REPLACE means inserting an id that already exists overwrites every column of the
  // old row rather than failing.
  private final EntityInsertionAdapter __insertionAdapterOfAppData;

  // Used only for deletes, and it matches on id alone, so the other fields of the passed object do
  // not affect which row goes.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfAppData;

  public AppDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppData = new EntityInsertionAdapter<AppData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions: id is 1, value is 2 and tagN is N + 2.
        return "INSERT OR REPLACE INTO `app_data`(`id`,`value`,`tag1`,`tag2`,`tag3`,`tag4`,`tag5`,`tag6`,`tag7`,`tag8`,`tag9`,`tag10`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData value) {
        // Each string is bound as SQL NULL when null, otherwise as text. Example: tag7 goes to
        // position 9.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getValue() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getValue());
        }
        if (value.getTag1() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTag1());
        }
        if (value.getTag2() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTag2());
        }
        if (value.getTag3() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTag3());
        }
        if (value.getTag4() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTag4());
        }
        if (value.getTag5() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTag5());
        }
        if (value.getTag6() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTag6());
        }
        if (value.getTag7() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getTag7());
        }
        if (value.getTag8() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTag8());
        }
        if (value.getTag9() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTag9());
        }
        if (value.getTag10() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTag10());
        }
      }
    };
    this.__deletionAdapterOfAppData = new EntityDeletionOrUpdateAdapter<AppData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `app_data` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppData value) {
        // Only the id is bound, so an object whose other fields differ from the stored row still
        // deletes it.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
  }

  @Override
  public void insertAppData(AppData appData) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAppData.insert(appData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppData(AppData appData) {
    __db.beginTransaction();
    try {
      // handle runs the delete and returns a row count that is ignored here, so an id with no row
      // deletes nothing and reports no error.
      __deletionAdapterOfAppData.handle(appData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public AppData getAppDataById(String id) {
    // A null id matches nothing.
    final String _sql = "SELECT * FROM app_data WHERE id = ?";
    // The statement is taken from a shared pool with one argument slot and must be released once
    // the read ends, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the order SELECT * returns them in does not matter, and a
      // missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfTag1 = _cursor.getColumnIndexOrThrow("tag1");
      final int _cursorIndexOfTag2 = _cursor.getColumnIndexOrThrow("tag2");
      final int _cursorIndexOfTag3 = _cursor.getColumnIndexOrThrow("tag3");
      final int _cursorIndexOfTag4 = _cursor.getColumnIndexOrThrow("tag4");
      final int _cursorIndexOfTag5 = _cursor.getColumnIndexOrThrow("tag5");
      final int _cursorIndexOfTag6 = _cursor.getColumnIndexOrThrow("tag6");
      final int _cursorIndexOfTag7 = _cursor.getColumnIndexOrThrow("tag7");
      final int _cursorIndexOfTag8 = _cursor.getColumnIndexOrThrow("tag8");
      final int _cursorIndexOfTag9 = _cursor.getColumnIndexOrThrow("tag9");
      final int _cursorIndexOfTag10 = _cursor.getColumnIndexOrThrow("tag10");
      final AppData _result;
      // Only the first row is read, and no row gives null, so callers must handle a null result.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpValue;
        _tmpValue = _cursor.getString(_cursorIndexOfValue);
        final String _tmpTag1;
        _tmpTag1 = _cursor.getString(_cursorIndexOfTag1);
        final String _tmpTag2;
        _tmpTag2 = _cursor.getString(_cursorIndexOfTag2);
        final String _tmpTag3;
        _tmpTag3 = _cursor.getString(_cursorIndexOfTag3);
        final String _tmpTag4;
        _tmpTag4 = _cursor.getString(_cursorIndexOfTag4);
        final String _tmpTag5;
        _tmpTag5 = _cursor.getString(_cursorIndexOfTag5);
        final String _tmpTag6;
        _tmpTag6 = _cursor.getString(_cursorIndexOfTag6);
        final String _tmpTag7;
        _tmpTag7 = _cursor.getString(_cursorIndexOfTag7);
        final String _tmpTag8;
        _tmpTag8 = _cursor.getString(_cursorIndexOfTag8);
        final String _tmpTag9;
        _tmpTag9 = _cursor.getString(_cursorIndexOfTag9);
        final String _tmpTag10;
        _tmpTag10 = _cursor.getString(_cursorIndexOfTag10);
        _result = new AppData(_tmpId,_tmpValue,_tmpTag1,_tmpTag2,_tmpTag3,_tmpTag4,_tmpTag5,_tmpTag6,_tmpTag7,_tmpTag8,_tmpTag9,_tmpTag10);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one statement and keeps it for the life of the returned LiveData, because every
  // recompute runs the same query.
  @Override
  public LiveData<AppData> getAppLiveDataById(String id) {
    final String _sql = "SELECT * FROM app_data WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // compute runs on the database's query executor, off the calling thread, and its result is
    // posted as the LiveData's value.
    return new ComputableLiveData<AppData>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected AppData compute() {
        // The observer is created and registered on the first compute only. It is held weakly by
        // the tracker, and this object's field keeps it alive.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("app_data") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the app_data table triggers a recompute, including changes to rows
              // with other ids.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
          final int _cursorIndexOfTag1 = _cursor.getColumnIndexOrThrow("tag1");
          final int _cursorIndexOfTag2 = _cursor.getColumnIndexOrThrow("tag2");
          final int _cursorIndexOfTag3 = _cursor.getColumnIndexOrThrow("tag3");
          final int _cursorIndexOfTag4 = _cursor.getColumnIndexOrThrow("tag4");
          final int _cursorIndexOfTag5 = _cursor.getColumnIndexOrThrow("tag5");
          final int _cursorIndexOfTag6 = _cursor.getColumnIndexOrThrow("tag6");
          final int _cursorIndexOfTag7 = _cursor.getColumnIndexOrThrow("tag7");
          final int _cursorIndexOfTag8 = _cursor.getColumnIndexOrThrow("tag8");
          final int _cursorIndexOfTag9 = _cursor.getColumnIndexOrThrow("tag9");
          final int _cursorIndexOfTag10 = _cursor.getColumnIndexOrThrow("tag10");
          final AppData _result;
          // A missing row emits null, so observers must handle a null value.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpTag1;
            _tmpTag1 = _cursor.getString(_cursorIndexOfTag1);
            final String _tmpTag2;
            _tmpTag2 = _cursor.getString(_cursorIndexOfTag2);
            final String _tmpTag3;
            _tmpTag3 = _cursor.getString(_cursorIndexOfTag3);
            final String _tmpTag4;
            _tmpTag4 = _cursor.getString(_cursorIndexOfTag4);
            final String _tmpTag5;
            _tmpTag5 = _cursor.getString(_cursorIndexOfTag5);
            final String _tmpTag6;
            _tmpTag6 = _cursor.getString(_cursorIndexOfTag6);
            final String _tmpTag7;
            _tmpTag7 = _cursor.getString(_cursorIndexOfTag7);
            final String _tmpTag8;
            _tmpTag8 = _cursor.getString(_cursorIndexOfTag8);
            final String _tmpTag9;
            _tmpTag9 = _cursor.getString(_cursorIndexOfTag9);
            final String _tmpTag10;
            _tmpTag10 = _cursor.getString(_cursorIndexOfTag10);
            _result = new AppData(_tmpId,_tmpValue,_tmpTag1,_tmpTag2,_tmpTag3,_tmpTag4,_tmpTag5,_tmpTag6,_tmpTag7,_tmpTag8,_tmpTag9,_tmpTag10);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Each compute closes its own cursor but leaves the statement open for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when this object is finalized, since
        // every recompute needs it until then.
        _statement.release();
      }
    }.getLiveData();
  }
}
