/*
 * Builds the Room databases from the asset stream IdiomDbSource under Robolectric and reads them
 * through their DAOs, and expects init to throw. Each test builds its own database with
 * allowMainThreadQueries, so the DAO calls run synchronously on the test thread.
 */
package idiom.data

import android.content.Context
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IdiomDbTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The idiom database is copied from the shipped asset (IdiomDbSource is the copy source) and read by id. */
    @Test
    fun findsIdiomShippedInAsset() {
        // IdiomDbSource is passed as the stream source, so Room fills the new database file from
        // it when the file is first created.
        val db = Room.databaseBuilder(context, IdiomDatabase::class.java, "idiom")
            .createFromInputStream(IdiomDbSource).allowMainThreadQueries().build()
        assertEquals(listOf(IdiomEntity(1, "ABCD", "XBYZ")), db.getIdiomDao().findById(1))
        // An id the asset does not hold gives an empty list, not null or an exception.
        assertTrue(db.getIdiomDao().findById(2).isEmpty())
    }

    /** The word database is copied from the same asset and gives the words of an id. */
    @Test
    fun findsWordShippedInAsset() {
        val db = Room.databaseBuilder(context, WordDatabase::class.java, "word")
            .createFromInputStream(IdiomDbSource).allowMainThreadQueries().build()
        assertEquals(listOf("B"), db.getWordDao().findWordById(1))
    }

    /** init names both databases with a hidden (empty) text, which Room refuses. */
    @Test
    fun initStopsAtHiddenDatabaseName() {
        assertThrows(IllegalArgumentException::class.java) { IdiomDbSource.init(context) }
    }
}
