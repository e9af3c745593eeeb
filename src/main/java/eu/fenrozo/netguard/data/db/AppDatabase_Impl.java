/*
 * Concrete Room database at schema version 3 covering five tables: LogsEntity, AllowedUrlEntity,
 * RegexUrlEntity, UltraRegexUrlEntity and CustomBlockUrlEntity. createOpenHelper gives Room a
 * delegate that builds the full schema on a new file, drops it when Room recreates the database,
 * and checks every table against its expected columns and indices after open or migration. The
 * identity hash written into room_master_table is the same one passed to RoomOpenHelper, which
 * ties the file to this schema. The invalidation tracker watches the same five tables, and
 * clearAllTables empties them in one transaction. Each DAO getter creates its implementation once
 * and caches it in a volatile field.
 */
package eu.fenrozo.netguard.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import eu.fenrozo.netguard.data.db.dao.AllowedUrlDao;
import eu.fenrozo.netguard.data.db.dao.AllowedUrlDao_Impl;
import eu.fenrozo.netguard.data.db.dao.CustomUrlDao;
import eu.fenrozo.netguard.data.db.dao.CustomUrlDao_Impl;
import eu.fenrozo.netguard.data.db.dao.RegexUrlDao;
import eu.fenrozo.netguard.data.db.dao.RegexUrlDao_Impl;
import eu.fenrozo.netguard.data.db.dao.UltraRegexUrlDao;
import eu.fenrozo.netguard.data.db.dao.UltraRegexUrlDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Cached DAO that stays null until logDao() is first called. Because the field is volatile, the
   * unlocked read in the getter sees a fully constructed instance once it has been assigned.
   */
  private volatile LogDao _logDao;

  private volatile AllowedUrlDao _allowedUrlDao;

  private volatile RegexUrlDao _regexUrlDao;

  private volatile UltraRegexUrlDao _ultraRegexUrlDao;

  private volatile CustomUrlDao _customUrlDao;

  /**
   * Room calls this while it builds the database. RoomOpenHelper compares the file's stored
   * version with 3 and runs the AppDatabase migrations to close the gap. It then compares the
   * stored identity hash with the first of the two hash strings passed below.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Neither migration in AppDatabase creates LogsEntity or AllowedUrlEntity. A file opened
        // at version 1 must therefore already contain both tables to pass onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogsEntity` (`lid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT, `is_allowed` INTEGER NOT NULL, `time` INTEGER NOT NULL, `app` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AllowedUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_AllowedUrlEntity_url` ON `AllowedUrlEntity` (`url`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RegexUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `isAllowed` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_RegexUrlEntity_url` ON `RegexUrlEntity` (`url`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UltraRegexUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `isAllowed` INTEGER NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_UltraRegexUrlEntity_url` ON `UltraRegexUrlEntity` (`url`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CustomBlockUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomBlockUrlEntity_url` ON `CustomBlockUrlEntity` (`url`)");
        // room_master_table holds a single row with the schema's identity hash. On each open
        // RoomOpenHelper reads that row back and compares it with the hash given to its
        // constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b085bc4c2facce29c86e474ad22e1707')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LogsEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `AllowedUrlEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RegexUrlEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `UltraRegexUrlEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `CustomBlockUrlEntity`");
        // The callback list is null-checked before it is iterated, so a missing list causes no
        // error here.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open handle is stored and the invalidation tracker is initialized before any user
        // callback runs. Callbacks that query or observe tables therefore work against a ready
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before the AppDatabase migrations are applied.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsLogsEntity = new HashMap<String, TableInfo.Column>(5);
        // The arguments are column name, affinity, not-null flag, primary-key position and
        // default. Position 1 marks the key column and 0 marks every other column. For example,
        // url here is nullable (false), matching the LogsEntity DDL, where url has no NOT NULL.
        _columnsLogsEntity.put("lid", new TableInfo.Column("lid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("is_allowed", new TableInfo.Column("is_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogsEntity.put("app", new TableInfo.Column("app", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogsEntity = new HashSet<TableInfo.ForeignKey>(0);
        // LogsEntity is expected to have no foreign keys and no indices, matching its CREATE
        // TABLE, which declares neither.
        final HashSet<TableInfo.Index> _indicesLogsEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogsEntity = new TableInfo("LogsEntity", _columnsLogsEntity, _foreignKeysLogsEntity, _indicesLogsEntity);
        final TableInfo _existingLogsEntity = TableInfo.read(_db, "LogsEntity");
        if (! _infoLogsEntity.equals(_existingLogsEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "LogsEntity(eu.fenrozo.netguard.data.db.LogsEntity).\n"
                  + " Expected:\n" + _infoLogsEntity + "\n"
                  + " Found:\n" + _existingLogsEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsAllowedUrlEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsAllowedUrlEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllowedUrlEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAllowedUrlEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAllowedUrlEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAllowedUrlEntity = new HashSet<TableInfo.Index>(1);
        // The unique url index is part of the expected layout, checked by name, unique flag and
        // column list. This is why each migration creates the index along with its table.
        _indicesAllowedUrlEntity.add(new TableInfo.Index("index_AllowedUrlEntity_url", true, Arrays.asList("url")));
        final TableInfo _infoAllowedUrlEntity = new TableInfo("AllowedUrlEntity", _columnsAllowedUrlEntity, _foreignKeysAllowedUrlEntity, _indicesAllowedUrlEntity);
        final TableInfo _existingAllowedUrlEntity = TableInfo.read(_db, "AllowedUrlEntity");
        if (! _infoAllowedUrlEntity.equals(_existingAllowedUrlEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AllowedUrlEntity(eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity).\n"
                  + " Expected:\n" + _infoAllowedUrlEntity + "\n"
                  + " Found:\n" + _existingAllowedUrlEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsRegexUrlEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsRegexUrlEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegexUrlEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegexUrlEntity.put("isAllowed", new TableInfo.Column("isAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRegexUrlEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRegexUrlEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRegexUrlEntity = new HashSet<TableInfo.Index>(1);
        // MIGRATION_1_2 creates this index under exactly this name, so an upgraded file compares
        // equal to a fresh one.
        _indicesRegexUrlEntity.add(new TableInfo.Index("index_RegexUrlEntity_url", true, Arrays.asList("url")));
        final TableInfo _infoRegexUrlEntity = new TableInfo("RegexUrlEntity", _columnsRegexUrlEntity, _foreignKeysRegexUrlEntity, _indicesRegexUrlEntity);
        final TableInfo _existingRegexUrlEntity = TableInfo.read(_db, "RegexUrlEntity");
        if (! _infoRegexUrlEntity.equals(_existingRegexUrlEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "RegexUrlEntity(eu.fenrozo.netguard.data.db.entity.RegexUrlEntity).\n"
                  + " Expected:\n" + _infoRegexUrlEntity + "\n"
                  + " Found:\n" + _existingRegexUrlEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsUltraRegexUrlEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsUltraRegexUrlEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltraRegexUrlEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltraRegexUrlEntity.put("isAllowed", new TableInfo.Column("isAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUltraRegexUrlEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUltraRegexUrlEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUltraRegexUrlEntity = new HashSet<TableInfo.Index>(1);
        // The UltraRegexUrlEntity check repeats the RegexUrlEntity one, with its own table and
        // index names.
        _indicesUltraRegexUrlEntity.add(new TableInfo.Index("index_UltraRegexUrlEntity_url", true, Arrays.asList("url")));
        final TableInfo _infoUltraRegexUrlEntity = new TableInfo("UltraRegexUrlEntity", _columnsUltraRegexUrlEntity, _foreignKeysUltraRegexUrlEntity, _indicesUltraRegexUrlEntity);
        final TableInfo _existingUltraRegexUrlEntity = TableInfo.read(_db, "UltraRegexUrlEntity");
        if (! _infoUltraRegexUrlEntity.equals(_existingUltraRegexUrlEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "UltraRegexUrlEntity(eu.fenrozo.netguard.data.db.entity.UltraRegexUrlEntity).\n"
                  + " Expected:\n" + _infoUltraRegexUrlEntity + "\n"
                  + " Found:\n" + _existingUltraRegexUrlEntity);
        }
        // Columns are keyed by name in a map, so column order in the DDL does not matter.
        // MIGRATION_2_3 creates url before id, and the table still validates against this map.
        final HashMap<String, TableInfo.Column> _columnsCustomBlockUrlEntity = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomBlockUrlEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomBlockUrlEntity.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomBlockUrlEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomBlockUrlEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomBlockUrlEntity = new HashSet<TableInfo.Index>(1);
        _indicesCustomBlockUrlEntity.add(new TableInfo.Index("index_CustomBlockUrlEntity_url", true, Arrays.asList("url")));
        final TableInfo _infoCustomBlockUrlEntity = new TableInfo("CustomBlockUrlEntity", _columnsCustomBlockUrlEntity, _foreignKeysCustomBlockUrlEntity, _indicesCustomBlockUrlEntity);
        final TableInfo _existingCustomBlockUrlEntity = TableInfo.read(_db, "CustomBlockUrlEntity");
        if (! _infoCustomBlockUrlEntity.equals(_existingCustomBlockUrlEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "CustomBlockUrlEntity(eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity).\n"
                  + " Expected:\n" + _infoCustomBlockUrlEntity + "\n"
                  + " Found:\n" + _existingCustomBlockUrlEntity);
        }
        // Reached only when all five tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b085bc4c2facce29c86e474ad22e1707", "b5d76892dbdeb1fb619f35143039d325");
    // The name comes from the Room builder, "database-name" in AppDatabase. The callback above is
    // attached, so every open passes through RoomOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper factory comes from the builder's configuration; AppDatabase sets none of its own.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Observers are notified when writes touch any of these five tables. A table missing from this
    // list would not trigger refreshes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LogsEntity","AllowedUrlEntity","RegexUrlEntity","UltraRegexUrlEntity","CustomBlockUrlEntity");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All five DELETEs share one transaction, so either every table is emptied or, if one
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LogsEntity`");
      _db.execSQL("DELETE FROM `AllowedUrlEntity`");
      _db.execSQL("DELETE FROM `RegexUrlEntity`");
      _db.execSQL("DELETE FROM `UltraRegexUrlEntity`");
      _db.execSQL("DELETE FROM `CustomBlockUrlEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a DELETE threw. endTransaction then rolls back, and the checkpoint and
      // VACUUM below still run.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when the caller still holds an outer
      // one that endTransaction above did not close.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public LogDao logDao() {
    if (_logDao != null) {
      return _logDao;
    } else {
      synchronized(this) {
        if(_logDao == null) {
          _logDao = new LogDao_Impl(this);
        }
        return _logDao;
      }
    }
  }

  @Override
  public AllowedUrlDao allowedUrlDao() {
    if (_allowedUrlDao != null) {
      return _allowedUrlDao;
    } else {
      // Every DAO getter locks on this database object, so first calls to different DAOs wait on
      // each other briefly. After that, none of them takes the lock again.
      synchronized(this) {
        if(_allowedUrlDao == null) {
          _allowedUrlDao = new AllowedUrlDao_Impl(this);
        }
        return _allowedUrlDao;
      }
    }
  }

  @Override
  public RegexUrlDao regexUrlDao() {
    if (_regexUrlDao != null) {
      return _regexUrlDao;
    } else {
      synchronized(this) {
        if(_regexUrlDao == null) {
          _regexUrlDao = new RegexUrlDao_Impl(this);
        }
        return _regexUrlDao;
      }
    }
  }

  @Override
  public UltraRegexUrlDao ultraRegexUrlDao() {
    if (_ultraRegexUrlDao != null) {
      return _ultraRegexUrlDao;
    } else {
      synchronized(this) {
        if(_ultraRegexUrlDao == null) {
          _ultraRegexUrlDao = new UltraRegexUrlDao_Impl(this);
        }
        return _ultraRegexUrlDao;
      }
    }
  }

  @Override
  public CustomUrlDao customUrlDao() {
    if (_customUrlDao != null) {
      return _customUrlDao;
    } else {
      synchronized(this) {
        if(_customUrlDao == null) {
          // Built with this database, so the DAO runs its statements through the same open helper
          // and transactions as clearAllTables.
          _customUrlDao = new CustomUrlDao_Impl(this);
        }
        return _customUrlDao;
      }
    }
  }
}
