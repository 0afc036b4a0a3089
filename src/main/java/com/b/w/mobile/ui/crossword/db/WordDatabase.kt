/*
 * Room database holding the WordEntity table at schema version 1, without an exported schema file.
 */
package com.b.w.mobile.ui.crossword.db

import androidx.room.Database
import androidx.room.RoomDatabase
import idiom.data.WordDao
import idiom.data.WordEntity

/** The prepackaged word database; [WordDatabase_Impl] is its Room implementation. */
@Database(entities = [WordEntity::class], version = 1, exportSchema = false)
abstract class WordDatabase : RoomDatabase() {
    /**
     * The body is generated by Room.
     */
    abstract fun getWordDao(): WordDao
}
