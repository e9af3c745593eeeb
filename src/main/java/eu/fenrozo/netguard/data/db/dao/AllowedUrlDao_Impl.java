/*
 * Keeps the allowed-URL list in a Room database, with one insert, two deletes and three reads of
 * the same newest-first query. Each write runs in its own transaction on the calling thread. The
 * two delete statements are shared objects that are acquired before each use and released
 * afterwards. All three reads map rows to AllowedUrlEntity the same way: the list read runs once,
 * while the LiveData and Flow reads are tied to the AllowedUrlEntity table and run the query again
 * after each change. Writes through this object are what make those observers run again.
 */
package eu.fenrozo.netguard.data.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class AllowedUrlDao_Impl implements AllowedUrlDao {
  // The database that every statement, query and transaction here goes through.
  private final RoomDatabase __db;

  // Builds the insert statement once and binds each entity into it, with columns in the order id,
  // url, time.
  private final EntityInsertionAdapter<AllowedUrlEntity> __insertionAdapterOfAllowedUrlEntity;

  // A reused statement that clears the whole table, with nothing bound.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAllowedUrl;

  // A reused statement that binds one url per call and deletes every row equal to it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllowedUrl;

  public AllowedUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllowedUrlEntity = new EntityInsertionAdapter<AllowedUrlEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id that
        // already exists aborts the insert with an exception.
        return "INSERT OR ABORT INTO `AllowedUrlEntity` (`id`,`url`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, AllowedUrlEntity value) {
        // The id is bound as given, and nullif in the SQL decides its fate: id 0 becomes NULL and
        // SQLite assigns the next rowid, while id 5 is stored as 5, or the insert aborts if row 5
        // exists.
        statement.bindLong(1, value.getId());
        // A null url is bound as SQL NULL.
        if (value.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUrl());
        }
        statement.bindLong(3, value.getTime());
      }
    };
    this.__preparedStmtOfDeleteAllAllowedUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM AllowedUrlEntity ";
      }
    };
    this.__preparedStmtOfDeleteAllowedUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null url binds NULL, and "url = NULL" matches no row, so nothing is deleted.
        return "DELETE FROM AllowedUrlEntity WHERE url = ? ";
      }
    };
  }

  @Override
  public void insertAllowedUrl(AllowedUrlEntity urlEntity) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
    // transaction back and nothing is stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAllowedUrlEntity.insert(urlEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllAllowedUrl() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally, so it is returned
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAllowedUrl.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllAllowedUrl.release(_stmt);
    }
  }

  @Override
  public void deleteAllowedUrl(String url) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllowedUrl.acquire();
    // The url is bound before the transaction begins. Duplicate rows with the same url are all
    // removed by this one statement.
    if (url == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, url);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows that executeUpdateDelete returns is dropped, so callers cannot
      // tell whether the url was present.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllowedUrl.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AllowedUrlEntity>> getAllowedUrlLiveData() {
    // The query has no arguments, so it is acquired with 0 bind slots. Rows with equal time have
    // no fixed order among themselves.
    final String _sql = "SELECT * FROM AllowedUrlEntity    order by time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query re-runs whenever AllowedUrlEntity changes, so observers always see the current
    // table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"AllowedUrlEntity"}, false, new Callable<List<AllowedUrlEntity>>() {
      // call() can run many times with the same _statement, so its cleanup happens here and not
      // after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AllowedUrlEntity> call() throws Exception {
        // Each run opens a fresh cursor on the shared statement and closes it in finally, so
        // repeated runs do not leak cursors.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name rather than by position, so their order in SELECT * does not
          // matter. A missing column throws instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // An empty table yields an empty list, never null.
          final List<AllowedUrlEntity> _result = new ArrayList<AllowedUrlEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AllowedUrlEntity _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpUrl;
            // A NULL url column maps to a null url.
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final long _tmpTime;
            _tmpTime = _cursor.getLong(_cursorIndexOfTime);
            // Each row becomes a new entity, so changing one entity does not change the stored
            // rows or other lists.
            _item = new AllowedUrlEntity(_tmpId,_tmpUrl,_tmpTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  @Override
  public List<AllowedUrlEntity> getAllowedUrlList() {
    // Runs once, on the calling thread. Cursor and statement are both handled in finally, even if
    // mapping a row throws.
    final String _sql = "SELECT * FROM AllowedUrlEntity     order by time desc ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is sized to the row count up front. For example, a table of 3 rows gives a list
      // of capacity 3 filled newest time first.
      final List<AllowedUrlEntity> _result = new ArrayList<AllowedUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final AllowedUrlEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new AllowedUrlEntity(_tmpId,_tmpUrl,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used only once, so it is released here. The observable reads release
      // theirs in finalize instead.
      _statement.release();
    }
  }

  @Override
  public Flow<List<AllowedUrlEntity>> getAllowedUrlFlow() {
    // It is acquired once here and shared by every run of the query while the Flow is collected.
    final String _sql = "SELECT * FROM AllowedUrlEntity order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the LiveData query: re-run on each change of AllowedUrlEntity while collected.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"AllowedUrlEntity"}, new Callable<List<AllowedUrlEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<AllowedUrlEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final List<AllowedUrlEntity> _result = new ArrayList<AllowedUrlEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // This is the same row mapping as in the other two reads, written more briefly: a NULL
            // url gives null, and id and time are read as longs.
            final String _tmpUrl = _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl);
            _result.add(new AllowedUrlEntity(_cursor.getLong(_cursorIndexOfId), _tmpUrl, _cursor.getLong(_cursorIndexOfTime)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }
}
