/*
 * Implements UltraRegexUrlDao against the UltraRegexUrlEntity table, in the same way
 * RegexUrlDao_Impl serves its own table. The constructor prepares one insertion adapter whose bind
 * step fills the INSERT OR IGNORE placeholders from an entity. insertRegexUrl runs that adapter in
 * a transaction, and getRegexUrlList reads all rows back into entities. Both calls block and share
 * the RoomDatabase passed in.
 */
package eu.fenrozo.netguard.data.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({ "unchecked", "deprecation" })
public final class UltraRegexUrlDao_Impl implements UltraRegexUrlDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UltraRegexUrlEntity> __insertionAdapterOfUltraRegexUrlEntity;

  public UltraRegexUrlDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Built once and reused for every insert, so the same compiled statement serves each call.
    this.__insertionAdapterOfUltraRegexUrlEntity = new EntityInsertionAdapter<UltraRegexUrlEntity>(__db) {
      @Override
      public String createQuery() {
        // The unique url index makes a second insert of a url a no-op: the first row stays.
        return "INSERT OR IGNORE INTO `UltraRegexUrlEntity` (`id`,`url`,`isAllowed`,`time`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UltraRegexUrlEntity value) {
        // An id of 0 is bound as 0, and nullif in the SQL turns it into NULL so the insert assigns
        // the id.
        statement.bindLong(1, value.getId());
        statement.bindString(2, value.getUrl());
        // Stored as 1 for allowed and 0 for blocked; reading treats any nonzero value as allowed.
        statement.bindLong(3, value.isAllowed() ? 1 : 0);
        statement.bindLong(4, value.getTime());
      }
    };
  }

  @Override
  public void insertRegexUrl(UltraRegexUrlEntity regexUrlEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUltraRegexUrlEntity.insert(regexUrlEntity);
      // Marks the transaction to commit; if insert throws, this line is skipped and endTransaction
      // rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UltraRegexUrlEntity> getRegexUrlList() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM UltraRegexUrlEntity", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each lookup throws if its column is absent, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfIsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isAllowed");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized from the row count; with no rows the result is an empty list.
      final List<UltraRegexUrlEntity> _result = new ArrayList<UltraRegexUrlEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new UltraRegexUrlEntity(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUrl),
            _cursor.getInt(_cursorIndexOfIsAllowed) != 0, _cursor.getLong(_cursorIndexOfTime)));
      }
      return _result;
    } finally {
      // Runs on success or exception, closing the cursor and returning the query object to its
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
