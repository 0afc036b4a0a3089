/*
 * Declares the Room database that holds the novice-award day-task table at schema version 1,
 * together with its one DAO.
 */
package app.data.dayrecord

import androidx.room.Database
import androidx.room.RoomDatabase

/** The novice-award day-task database; [DayRecordDatabase_Impl] is its Room implementation. */
@Database(entities = [NoviceAwardDayTask::class], version = 1, exportSchema = false)
abstract class DayRecordDatabase : RoomDatabase() {
    abstract fun dayTaskDao(): NoviceAwardDayTaskDao
}
