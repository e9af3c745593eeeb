package eu.fenrozo.netguard.data.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.c1.b;
import androidx.room.c1.c_2;
import androidx.room.f0;
import androidx.room.s0;
import androidx.room.v0;
import androidx.room.z0;

import d.q.a.k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class AllowedUrlDao_Impl implements AllowedUrlDao {
  private final s0 __db;

  private final f0<AllowedUrlEntity> __insertionAdapterOfAllowedUrlEntity;

  private final z0 __preparedStmtOfDeleteAllAllowedUrl;

  private final z0 __preparedStmtOfDeleteAllowedUrl;

  public AllowedUrlDao_Impl(s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfAllowedUrlEntity = new f0<AllowedUrlEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A nonzero id that
        // already exists aborts the insert with an exception.
        return "INSERT OR ABORT INTO `AllowedUrlEntity` (`id`,`url`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(k statement, AllowedUrlEntity value) {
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
    this.__preparedStmtOfDeleteAllAllowedUrl = new z0(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AllowedUrlEntity ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllowedUrl = new z0(__db) {
      @Override
      public String createQuery() {
        // A null url binds NULL, and "url = NULL" matches no row, so nothing is deleted.
        final String _query = "DELETE FROM AllowedUrlEntity WHERE url = ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertAllowedUrl(AllowedUrlEntity urlEntity) {
    __db.assertNotSuspendingTransaction();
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
    final k _stmt = __preparedStmtOfDeleteAllAllowedUrl.acquire();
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
    final k _stmt = __preparedStmtOfDeleteAllowedUrl.acquire();
    if (url == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, url);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllowedUrl.release(_stmt);
    }
  }

  @Override
  public LiveData<List<AllowedUrlEntity>> getAllowedUrlLiveData() {
    final String _sql = "SELECT * FROM AllowedUrlEntity    order by time desc ";
    final v0 _statement = v0.f(_sql, 0);
    // The query re-runs whenever AllowedUrlEntity changes, so observers always see the current
    // table.
    return __db.getInvalidationTracker().e(new String[]{"AllowedUrlEntity"}, false, new Callable<List<AllowedUrlEntity>>() {
      // call() can run many times with the same _statement, so its cleanup happens here and not
      // after each query.
      @Override
      protected void finalize() {
        _statement.k();
      }

      @Override
      public List<AllowedUrlEntity> call() throws Exception {
        final Cursor _cursor = c_2.b(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = b.e(_cursor, "id");
          final int _cursorIndexOfUrl = b.e(_cursor, "url");
          final int _cursorIndexOfTime = b.e(_cursor, "time");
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
    final v0 _statement = v0.f(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = c_2.b(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = b.e(_cursor, "id");
      final int _cursorIndexOfUrl = b.e(_cursor, "url");
      final int _cursorIndexOfTime = b.e(_cursor, "time");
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
      _statement.k();
    }
  }
}
