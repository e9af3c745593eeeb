/*
 * Room-style implementation of RegexUrlDao over the RegexUrlEntity table, using the one
 * RoomDatabase passed in. The constructor builds an insertion adapter that binds an entity's four
 * fields to an INSERT OR IGNORE, which insertRegexUrl runs in a transaction. getRegexUrlList maps
 * every row of a cursor back to an entity, and both calls block the calling thread.
 */
package eu.fenrozo.netguard.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import eu.fenrozo.netguard.data.db.entity.RegexUrlEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class RegexUrlDao_Impl implements RegexUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<RegexUrlEntity> __insertionAdapterOfRegexUrlEntity;

  public RegexUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, which lets the insert assign the id; any other id
    // is written as given.
    this.__insertionAdapterOfRegexUrlEntity = new EntityInsertionAdapter<RegexUrlEntity>(__db) {
      @Override
      public String createQuery() {
        // The unique url index makes a second insert of a url a no-op: the first row stays.
        return "INSERT OR IGNORE INTO `RegexUrlEntity` (`id`,`url`,`isAllowed`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, RegexUrlEntity value) {
        // Bind indexes 1 to 4 follow the column order in createQuery.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getUrl());
        statement.bindLong(3, value.isAllowed() ? 1 : 0);
        statement.bindLong(4, value.getTime());
      }
    };
  }

  @Override
  public void insertRegexUrl(RegexUrlEntity regexUrlEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRegexUrlEntity.insert(regexUrlEntity);
      // Without this mark endTransaction rolls back, so an exception from insert leaves nothing
      // written.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<RegexUrlEntity> getRegexUrlList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM RegexUrlEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowed");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // With no ORDER BY, row order is whatever SQLite returns; an empty table gives an empty
      // list, not null.
      final List<RegexUrlEntity> _result = new ArrayList<RegexUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Any nonzero isAllowed value reads back as true.
        _result.add(new RegexUrlEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getInt(_cursorIndexOfIsAllowed) != 0, _cursor.getLong(_cursorIndexOfTime)));
      }
      return _result;
    } finally {
      // Runs even when getColumnIndexOrThrow throws, so the cursor is closed and the pooled query
      // released on every path.
      _cursor.close();
      _statement.release();
    }
  }
}
