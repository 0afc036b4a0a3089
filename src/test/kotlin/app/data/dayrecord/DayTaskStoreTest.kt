/*
 * Builds an in-memory Room database for the day records, then writes one novice_award_day_task row
 * with raw SQL and counts it. It then runs each DayRecordDao call and expects every one to fail
 * with IllegalArgumentException. The raw insert and count bypass the DAO, so they show the table
 * exists whatever the DAO does.
 */
package app.data.dayrecord

import androidx.room.Room
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DayTaskStoreTest {
    /**
     * allowMainThreadQueries lets the raw execSQL and query calls run on the test thread. JUnit
     * builds a new instance for each test, so each test gets its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DayRecordDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun close() = db.close()

    /**
     * The day-task store opens in memory and holds its rows; each DAO call stops at its hidden SQL
     * (the query, observed-table and statement texts of DayRecordDaoImpl are all ""): IllegalArgumentException.
     */
    @Test
    fun storeStopsAtHiddenSql() {
        // The bound values follow the column list in order: day 1, day_mode 3, lock_status 0,
        // task_type 1, then name, totals, receive flag and reward 80.
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO novice_award_day_task (day, day_mode, lock_status, task_type, task_name, task_progress_total, " +
                "task_progress_current, task_receive, task_reward) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<Any>(1, 3, 0, 1, "sign", 1, 0, 1, 80)
        )
        db.openHelper.readableDatabase.query("SELECT COUNT(*) FROM novice_award_day_task").use {
            it.moveToFirst(); assertEquals(1, it.getInt(0))
        }
        val dao = db.dayTaskDao()
        // Each call is wrapped as a suspend lambda so Flow-returning and suspend DAO methods are
        // driven the same way. The Flow ones need first() before their query runs at all.
        val calls = listOf<suspend () -> Any>(
            { dao.observeTasksByDayMode(3).first() },
            { dao.observeCompletedTaskReward(3).first() },
            { dao.markTasksProgressed(3, 1) },
            { dao.updateTask(NoviceAwardDayTask(1, 1, 3, false, 1, "sign", 1, 1, true, 80)) },
        )
        calls.forEach { call ->
            val error = runBlocking { runCatching { call() }.exceptionOrNull() }
            assertTrue(error.toString(), error is IllegalArgumentException)
        }
    }
}
