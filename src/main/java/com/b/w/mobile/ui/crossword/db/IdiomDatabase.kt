/*
 * Room database holding the IdiomEntity table at schema version 1, with no schema file exported.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import idiom.data.IdiomDao
import idiom.data.IdiomEntity

/** The prepackaged idiom database; [IdiomDatabase_Impl] is its Room implementation. */
@Database(entities = [IdiomEntity::class], version = 1, exportSchema = false)
abstract class IdiomDatabase : RoomDatabase() {
    /**
     * Room generates this DAO getter's body.
     */
    abstract fun getIdiomDao(): IdiomDao
}
