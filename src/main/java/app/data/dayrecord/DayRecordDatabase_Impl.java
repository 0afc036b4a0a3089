/*
 * Supplies what Room needs to run the day-task database. It gives an open helper whose callbacks
 * create, drop and open the single table, an invalidation tracker over that table, a call that
 * clears it, and a DAO made on first use. Room calls createOpenHelper and
 * createInvalidationTracker itself while it builds the database. The DAO is created once and then
 * shared by every caller of dayTaskDao.
 */
package app.data.dayrecord;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Room's implementation of [DayRecordDatabase] (written by hand: the build runs no annotation processor). */
public final class DayRecordDatabase_Impl extends DayRecordDatabase {
    /**
     * Volatile so that the double-checked creation in dayTaskDao hands a fully built DAO to other
     * threads.
     */
    private volatile NoviceAwardDayTaskDao _dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 given to the delegate is the schema version Room compares with the stored one on
        // open; it is the same as the version on the annotation.
        final RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // No schema check runs on open, so these columns alone define the table that the
                // DAO's queries run against.
                db.execSQL("CREATE TABLE IF NOT EXISTS `novice_award_day_task` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                        + "`day` INTEGER NOT NULL, `day_mode` INTEGER NOT NULL, `lock_status` INTEGER NOT NULL, `task_type` INTEGER NOT NULL, "
                        + "`task_name` TEXT NOT NULL, `task_progress_total` INTEGER NOT NULL, `task_progress_current` INTEGER NOT NULL, "
                        + "`task_receive` INTEGER NOT NULL, `task_reward` INTEGER NOT NULL)");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Room calls this when it rebuilds the database through a destructive migration.
                db.execSQL("DROP TABLE IF EXISTS `novice_award_day_task`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Sets the database that RoomDatabase runs its queries on and starts the
                // invalidation tracker there. Without this step, observers of the table receive no
                // change notices.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Every schema found on open is reported as valid.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "", "");
        // configuration.name picks the database file; Room passes null for an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Names the one table so that writes to it notify observers. Both maps are empty because
        // there are no shadow tables or views.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "novice_award_day_task");
    }

    @Override
    public void clearAllTables() {
        // Deletes every row and keeps the table itself.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `novice_award_day_task`");
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Room uses this to check that the converters the DAO needs were supplied when the
        // database was built.
        return Collections.singletonMap(NoviceAwardDayTaskDao.class, DayRecordDaoImpl.getRequiredConverters());
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return Collections.emptySet();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return Collections.emptyList();
    }

    @Override
    public NoviceAwardDayTaskDao dayTaskDao() {
        if (_dao == null) {
            synchronized (this) {
                // Checked again under the lock so that two threads that both pass the first check
                // create only one DAO.
                if (_dao == null) _dao = new DayRecordDaoImpl(this);
            }
        }
        return _dao;
    }
}
