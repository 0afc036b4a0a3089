/*
 * Room data access for NoviceAwardDayTask rows. Two methods return Kotlin Flows that run a query
 * with one parameter and run it again whenever Room reports a change to the table named in their
 * array. The other two are suspend methods that write inside a transaction. All SQL text, table
 * names and column names come from StringDecoder.decode where they are used. The constructor
 * builds the update adapter and the shared statement once, and later calls reuse them. Entities
 * are bound by argument position on write and read back by column name.
 */
package app.data.dayrecord;

import app.text.StringDecoder;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class DayRecordDaoImpl implements NoviceAwardDayTaskDao {
    /**
     * Every query, transaction and coroutine call below goes through this database.
     */
    public final RoomDatabase database;

    /**
     * Binds one entity into the adapter's update query. handle() compiles that query, binds the
     * entity and executes it.
     */
    public final EntityDeletionOrUpdateAdapter<NoviceAwardDayTask> entityAdapter;

    /**
     * Room hands out one compiled copy of this statement at a time. Each acquire() must be paired
     * with release() or the compiled copy is not reused.
     */
    public final SharedSQLiteStatement updateStatement;

    public DayRecordDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        this.entityAdapter = new EntityDeletionOrUpdateAdapter<NoviceAwardDayTask>(__db) {
            @Override
            public String createQuery() {
                return StringDecoder.decode("",
                        "");
            }

            // Positions 1 to 10 must follow the order of the placeholders in the query returned by
            // createQuery. Swapping two binds writes each value into the other column without any
            // error.
            @Override
            public void bind(SupportSQLiteStatement statement,
                    NoviceAwardDayTask entity) {
                statement.bindLong(1, entity.id);
                statement.bindLong(2, entity.day);
                statement.bindLong(3, entity.dayMode);
                // Booleans are stored as 1 or 0, so lockStatus true binds 1. The readers below
                // treat any nonzero value as true.
                final int _tmp = entity.lockStatus ? 1 : 0;
                statement.bindLong(4, _tmp);
                statement.bindLong(5, entity.taskType);
                // A null taskName is bound as SQL NULL because bindString does not accept null.
                if (entity.taskName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.taskName);
                }
                statement.bindLong(7, entity.taskProgressTotal);
                statement.bindLong(8, entity.taskProgressCurrent);
                final int _tmp_1 = entity.taskReceive ? 1 : 0;
                statement.bindLong(9, _tmp_1);
                statement.bindLong(10, entity.taskReward);
                // The trailing argument is the WHERE key of the update.
                statement.bindLong(11, entity.id);
            }
        };
        // The query is compiled on first acquire() and then reused. It has two placeholders,
        // filled by markTasksProgressed.
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                StringDecoder.decode("",
                        "");
                final String _query = StringDecoder.decode("",
                        "");
                return _query;
            }
        };
    }

    @Override
    public Flow<List<NoviceAwardDayTask>> observeTasksByDayMode(final int dayMode) {
        StringDecoder.decode("",
                "");
        final String _sql = StringDecoder.decode("",
                "");
        // Takes a pooled query object with one argument slot for dayMode.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dayMode);
        // false means each run is not wrapped in a transaction. The flow calls call() again each
        // time a table in the array is invalidated.
        return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.decode("",
                "")}, new Callable<List<NoviceAwardDayTask>>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public List<NoviceAwardDayTask> call() throws Exception {
                // The cursor is closed in the finally block even if mapping a row throws.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are looked up by name once per run. A column missing from the
                    // result throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("", ""));
                    final int _cursorIndexOfDayMode = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskType = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskProgressTotal = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskProgressCurrent = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskReceive = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    final int _cursorIndexOfTaskReward = CursorUtil.getColumnIndexOrThrow(_cursor,
                            StringDecoder.decode("",
                            ""));
                    // The list is sized to the row count. An empty result emits an empty list,
                    // never null.
                    final List<NoviceAwardDayTask> _result = new ArrayList<NoviceAwardDayTask>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final NoviceAwardDayTask _item;
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        final int _tmpDay;
                        _tmpDay = _cursor.getInt(_cursorIndexOfDay);
                        final int _tmpDayMode;
                        _tmpDayMode = _cursor.getInt(_cursorIndexOfDayMode);
                        final boolean _tmpLockStatus;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfLockStatus);
                        // Any nonzero stored value maps to true, so 2 reads as true.
                        _tmpLockStatus = _tmp != 0;
                        final int _tmpTaskType;
                        _tmpTaskType = _cursor.getInt(_cursorIndexOfTaskType);
                        final String _tmpTaskName;
                        // SQL NULL stays null here instead of becoming an empty string.
                        if (_cursor.isNull(_cursorIndexOfTaskName)) {
                            _tmpTaskName = null;
                        } else {
                            _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
                        }
                        final int _tmpTaskProgressTotal;
                        _tmpTaskProgressTotal = _cursor.getInt(_cursorIndexOfTaskProgressTotal);
                        final int _tmpTaskProgressCurrent;
                        _tmpTaskProgressCurrent = _cursor.getInt(_cursorIndexOfTaskProgressCurrent);
                        final boolean _tmpTaskReceive;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfTaskReceive);
                        _tmpTaskReceive = _tmp_1 != 0;
                        final int _tmpTaskReward;
                        _tmpTaskReward = _cursor.getInt(_cursorIndexOfTaskReward);
                        _item = new NoviceAwardDayTask(_tmpId,_tmpDay,_tmpDayMode,_tmpLockStatus,_tmpTaskType,_tmpTaskName,_tmpTaskProgressTotal,_tmpTaskProgressCurrent,_tmpTaskReceive,_tmpTaskReward);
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
    public Flow<Integer> observeCompletedTaskReward(final int dayMode) {
        StringDecoder.decode("",
                "");
        final String _sql = StringDecoder.decode("",
                "");
        // One argument slot, bound to dayMode just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dayMode);
        return CoroutinesRoom.createFlow(database, false, new String[] {StringDecoder.decode("",
                "")}, new Callable<Integer>() {
            @Override
            public void finalize() {
                _statement.release();
            }

            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final Integer _result;
                    // Only the first column of the first row is read. SQL NULL in that column
                    // emits 0. A result with no rows emits null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = 0;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public Object updateTask(final NoviceAwardDayTask task,
            final Continuation<? super Unit> continuation) {
        // true asks Room to run this in a transaction context. The returned Object is either Unit
        // or a coroutine suspension marker.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the update back.
                database.beginTransaction();
                try {
                    entityAdapter.handle(task);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object markTasksProgressed(final int dayMode, final int day,
            final Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The shared statement is bound before the transaction begins. dayMode fills
                // placeholder 1 and day fills placeholder 2.
                final SupportSQLiteStatement _stmt = updateStatement.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, dayMode);
                _argIndex = 2;
                _stmt.bindLong(_argIndex, day);
                database.beginTransaction();
                try {
                    // The number of affected rows is discarded, so matching no rows is not an
                    // error.
                    _stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    // The release runs after endTransaction in the finally block, so the statement
                    // returns for reuse on both the success path and the failure path.
                    updateStatement.release(_stmt);
                }
            }
        }, continuation);
    }

    /**
     * An empty list means no type converters are needed. Every field maps to an int, a boolean
     * stored as an int, or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
