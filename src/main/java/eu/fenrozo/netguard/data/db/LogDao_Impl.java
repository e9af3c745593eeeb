package eu.fenrozo.netguard.data.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class LogDao_Impl implements LogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogsEntity> __insertionAdapterOfLogsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllLogs;

  public LogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogsEntity = new EntityInsertionAdapter<LogsEntity>(__db) {
      @Override
      public String createQuery() {
        // An lid of 0 becomes NULL, so SQLite assigns the next one.
        return "INSERT OR ABORT INTO `LogsEntity` (`lid`,`url`,`is_allowed`,`time`,`app`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, LogsEntity value) {
        statement.bindLong(1, value.getLid());
        if (value.getUrl() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getUrl());
        }
        statement.bindLong(3, value.isAllowed() ? 1 : 0);
        statement.bindLong(4, value.getTime());
        if (value.getApp() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getApp());
        }
      }
    };
    this.__preparedStmtOfDeleteAllLogs = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM LogsEntity";
      }
    };
  }

  @Override
  public void insertLog(LogsEntity logsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogsEntity.insert(logsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllLogs() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllLogs.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllLogs.release(_stmt);
    }
  }

  @Override
  public List<LogsEntity> getAllLogs() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogsEntity ORDER BY time DESC", 0);
    return __queryLogs(_statement);
  }

  @Override
  public List<LogsEntity> getAfterLogs(long timeLimit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogsEntity WHERE time > ? ORDER BY time DESC", 1);
    _statement.bindLong(1, timeLimit);
    return __queryLogs(_statement);
  }

  @Override
  public List<LogsEntity> getAllowedOrBlockedAfterLogs(boolean isAllowed, long timeLimit) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogsEntity WHERE is_allowed = ? AND time > ? ORDER BY time DESC", 2);
    _statement.bindLong(1, isAllowed ? 1 : 0);
    _statement.bindLong(2, timeLimit);
    return __queryLogs(_statement);
  }

  @Override
  public int getBlockedOrAllowedLogsCount(boolean isAllowed) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LogsEntity WHERE is_allowed = ?", 1);
    _statement.bindLong(1, isAllowed ? 1 : 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LogsEntity> getBlockedOrAllowedLogsWithLimit(boolean isAllowed) {
    return __queryLogs(__limitQuery(isAllowed));
  }

  @Override
  public Flow<List<LogsEntity>> getAllLogsFlow() {
    return __createFlow(RoomSQLiteQuery.acquire("SELECT * FROM LogsEntity ORDER BY time DESC", 0));
  }

  @Override
  public Flow<List<LogsEntity>> getBlockedOrAllowedLogsFlow(boolean isAllowed) {
    return __createFlow(__limitQuery(isAllowed));
  }

  private RoomSQLiteQuery __limitQuery(boolean isAllowed) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LogsEntity WHERE is_allowed = ? ORDER BY time DESC LIMIT ?", 2);
    _statement.bindLong(1, isAllowed ? 1 : 0);
    _statement.bindLong(2, LOGS_LIMIT);
    return _statement;
  }

  /** Runs the query once on the calling thread and releases it. */
  private List<LogsEntity> __queryLogs(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    try {
      return __readLogs(_statement);
    } finally {
      _statement.release();
    }
  }

  /**
   * The query re-runs whenever LogsEntity changes while the flow is collected; the statement is
   * kept for those runs and released with the callable.
   */
  private Flow<List<LogsEntity>> __createFlow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"LogsEntity"}, new Callable<List<LogsEntity>>() {
      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<LogsEntity> call() throws Exception {
        return __readLogs(_statement);
      }
    });
  }

  private List<LogsEntity> __readLogs(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfLid = CursorUtil.getColumnIndexOrThrow(_cursor, "lid");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_allowed");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final List<LogsEntity> _result = new ArrayList<LogsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogsEntity _item = new LogsEntity();
        _item.setLid(_cursor.getLong(_cursorIndexOfLid));
        _item.setUrl(_cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl));
        _item.setAllowed(_cursor.getInt(_cursorIndexOfIsAllowed) != 0);
        _item.setTime(_cursor.getLong(_cursorIndexOfTime));
        _item.setApp(_cursor.isNull(_cursorIndexOfApp) ? null : _cursor.getString(_cursorIndexOfApp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }
}
