/*
 * Implements CustomUrlDao over Room. Every write suspends: it wraps its work in a Callable handed
 * to CoroutinesRoom.execute, and that Callable opens, marks and ends its own transaction. Deleting
 * by entity matches only on id, while deleteCustomBlockedUrl matches on url through a shared
 * statement, and clearing uses another shared statement. The list read blocks the calling thread
 * and builds each CustomBlockUrlEntity directly from its row. Each shared statement is released in
 * finally after the transaction ends.
 */
package eu.fenrozo.netguard.data.db.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class CustomUrlDao_Impl implements CustomUrlDao {
  private final RoomDatabase __db;

  // Reused for every insert. Its bind fills id, url and time in the order the INSERT lists them.
  private final EntityInsertionAdapter<CustomBlockUrlEntity> __insertionAdapterOfCustomBlockUrlEntity;

  // This binds only the id, so the entity's url and time do not matter when deleting. An id that
  // matches no row deletes nothing.
  private final EntityDeletionOrUpdateAdapter<CustomBlockUrlEntity> __deletionAdapterOfCustomBlockUrlEntity;

  // Bound with the url on each call and released after its transaction, so calls share one
  // compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCustomBlockedUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCustomBlockUrl;

  public CustomUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomBlockUrlEntity = new EntityInsertionAdapter<CustomBlockUrlEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 becomes NULL, so SQLite assigns one. A url already stored aborts the insert.
        return "INSERT OR ABORT INTO `CustomBlockUrlEntity` (`id`,`url`,`time`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomBlockUrlEntity value) {
        // The id is bound as-is, and nullif turns 0 into NULL so the key is assigned.
        statement.bindLong(1, value.getId());
        // A null url is bound as NULL, which the NOT NULL column rejects.
        if (value.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUrl());
        }
        statement.bindLong(3, value.getTime());
      }
    };
    this.__deletionAdapterOfCustomBlockUrlEntity = new EntityDeletionOrUpdateAdapter<CustomBlockUrlEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CustomBlockUrlEntity` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, CustomBlockUrlEntity value) {
        statement.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteCustomBlockedUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CustomBlockUrlEntity WHERE url = ?";
      }
    };
    this.__preparedStmtOfDeleteAllCustomBlockUrl = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CustomBlockUrlEntity";
      }
    };
  }

  @Override
  public Object insertCustomBlockedUrl(final CustomBlockUrlEntity customBlockUrlEntity,
      final Continuation<? super Unit> $completion) {
    // true makes Room run the callable as a transaction on its transaction dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A duplicate or null url makes the insert throw. setTransactionSuccessful is then
          // skipped, endTransaction rolls back, and the exception reaches the suspended caller.
          __insertionAdapterOfCustomBlockUrlEntity.insert(customBlockUrlEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public List<CustomBlockUrlEntity> getCustomBlockedUrlList() {
    // This is a blocking read, newest first by time, and it refuses to run inside a suspending
    // transaction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM CustomBlockUrlEntity ORDER BY time DESC", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<CustomBlockUrlEntity> _result = new ArrayList<CustomBlockUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // url is read without a null check, relying on the NOT NULL column. Each row goes to the
        // constructor in the order id, url, time.
        _result.add(new CustomBlockUrlEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getLong(_cursorIndexOfTime)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object deleteBlockedUrl(final CustomBlockUrlEntity customBlockUrlEntity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The null check runs inside the callable, so a null entity is still sent to the executor
        // but opens no transaction.
        if (customBlockUrlEntity == null) {
          return Unit.INSTANCE;
        }
        __db.beginTransaction();
        try {
          // handle binds the entity's id and deletes the matching row, if any.
          __deletionAdapterOfCustomBlockUrlEntity.handle(customBlockUrlEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCustomBlockedUrl(final String url, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCustomBlockedUrl.acquire();
        // The url is bound before the transaction starts. Urls are matched exactly, so one that
        // differs only in case or spacing deletes nothing.
        _stmt.bindString(1, url);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCustomBlockedUrl.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllCustomBlockUrl(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken from the shared pool and returned in finally after
        // endTransaction, whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCustomBlockUrl.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllCustomBlockUrl.release(_stmt);
        }
      }
    }, $completion);
  }
}
