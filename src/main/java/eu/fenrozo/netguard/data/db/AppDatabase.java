/*
 * Room database holding the URL filter tables and the logs, kept as one static instance that is
 * built on first use. Each call to setDataBase builds a fresh instance and replaces the stored
 * one. The static methods forward to Companion, which opens the file named "database-name" with
 * two migrations registered. A version-1 file is therefore upgraded 1→2 and then 2→3. The first
 * migration adds the two regex tables, and the second adds the custom block table and moves the
 * blocked-website entries out of preferences into it.
 */
package eu.fenrozo.netguard.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.data.db.dao.AllowedUrlDao;
import eu.fenrozo.netguard.data.db.dao.CustomUrlDao;
import eu.fenrozo.netguard.data.db.dao.RegexUrlDao;
import eu.fenrozo.netguard.data.db.dao.UltraRegexUrlDao;
import eu.fenrozo.netguard.utils.CustomPreferenceManager;

import java.util.LinkedHashMap;
import java.util.Objects;

/**
 * Only the DAO accessors are declared here; AppDatabase_Impl supplies them together with the
 * version-3 schema and its validation.
 */
public abstract class AppDatabase extends RoomDatabase {

    public abstract LogDao logDao();

    public abstract AllowedUrlDao allowedUrlDao();

    public abstract RegexUrlDao regexUrlDao();

    public abstract UltraRegexUrlDao ultraRegexUrlDao();

    public abstract CustomUrlDao customUrlDao();

    public static final Companion Companion = new Companion();
    /**
     * Shared instance returned by getDataBase. It stays null until setDataBase runs or until
     * getDataBase is first called, and each setDataBase call replaces it.
     */
    private static AppDatabase dataBase;

    /**
     * Static bridge, so callers can open the database without going through the Companion field.
     */
    public static final void setDataBase(Context context) {
        Companion.setDataBase(context);
    }

    /** The same for the getter, which Kotlin callers cannot reach through the Companion field. */
    public static final AppDatabase getDataBase() {
        return Companion.getDataBase();
    }

    public static final class Companion{
        private Companion(){}

        /**
         * On first use the database is built from ApplicationEx.getContext(). Later calls return
         * the cached instance without rebuilding it. If no instance exists after the build,
         * requireNonNull throws instead of returning null.
         */
        public final AppDatabase getDataBase(){
            if(dataBase==null){
                setDataBase(ApplicationEx.getContext());
            }
            return Objects.requireNonNull(dataBase);
        }

        /**
         * A null context throws before any builder is created. Both migrations are added, so Room
         * can chain them for a file at version 1 or 2 and reach version 3, the version declared by
         * the delegate in AppDatabase_Impl.
         */
        public final void setDataBase(Context context){
            Objects.requireNonNull(context);
            dataBase = (Room.databaseBuilder(context, AppDatabase.class, "database-name")).
            addMigrations(getMIGRATION_1_2()).
                    addMigrations(getMIGRATION_2_3()).
                            build();
        }

        public final Migration getMIGRATION_1_2() {
            return MIGRATION_1_2;
        }

        public final Migration getMIGRATION_2_3() {
            return MIGRATION_2_3;
        }


    }
    /**
     * Creates the same RegexUrlEntity and UltraRegexUrlEntity tables and unique url indexes that
     * AppDatabase_Impl builds on a fresh install. The post-migration schema check needs both the
     * tables and the named indexes, or it fails. Because of IF NOT EXISTS, a table that is already
     * present is left as it is.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Objects.requireNonNull(database, "database");
            String regexUrl = "CREATE TABLE IF NOT EXISTS `RegexUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `isAllowed` INTEGER NOT NULL, `time` INTEGER NOT NULL)";
            database.execSQL(regexUrl);
            String regexUrlIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_RegexUrlEntity_url` ON `RegexUrlEntity` (`url`)";
            database.execSQL(regexUrlIndex);
            String ultraRegexUrl = "CREATE TABLE IF NOT EXISTS `UltraRegexUrlEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `isAllowed` INTEGER NOT NULL, `time` INTEGER NOT NULL)";
            database.execSQL(ultraRegexUrl);
            String ultraRegexUrlIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_UltraRegexUrlEntity_url` ON `UltraRegexUrlEntity` (`url`)";
            database.execSQL(ultraRegexUrlIndex);
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Objects.requireNonNull(database, "database");
            // Adds the CustomBlockUrlEntity table with the same columns and unique url index as
            // the fresh-install schema, so the version-3 check accepts migrated files.
            String customBlockUrlTable = "CREATE TABLE IF NOT EXISTS `CustomBlockUrlEntity` (`url` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `time` INTEGER NOT NULL)";
            database.execSQL(customBlockUrlTable);
            String customBlockUrlTableIndex = "CREATE UNIQUE INDEX IF NOT EXISTS `index_CustomBlockUrlEntity_url` ON `CustomBlockUrlEntity` (`url`)";
            database.execSQL(customBlockUrlTableIndex);
            // Only the map's keys are moved into the table; its Boolean values are dropped. If the
            // map is null, requireNonNull throws and the migration fails.
            LinkedHashMap<String, Boolean> set = CustomPreferenceManager.getLinkedHashMap(CustomPreferenceManager.KEY_BLOCKED_WEBSITES);
            Objects.requireNonNull(set, "set");
            for (String data :set.keySet()){
                // Each row is stamped with the current time, and SQLite assigns the id. The urls
                // are keys of one map, so they are distinct and this loop alone cannot break the
                // unique index. For example, a map with the keys "a" and "b" yields two rows.
                database.execSQL("INSERT INTO `CustomBlockUrlEntity` (`url`, `time`) VALUES (?, ?);",
                        new Object[]{ data,System.currentTimeMillis() });
            }
            // The preference key is removed only after every insert has returned. If an insert
            // throws, control never reaches this line and the preference entries stay in place.
            CustomPreferenceManager.removeKey(CustomPreferenceManager.KEY_BLOCKED_WEBSITES);
        }
    };
}
