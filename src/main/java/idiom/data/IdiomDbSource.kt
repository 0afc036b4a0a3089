/*
 * Builds two Room databases, each seeded from a byte stream that this object supplies through
 * call(), and holds their DAOs as shared singletons. init must run before idiomDao or wordDao is
 * read, because reading an unset lateinit property throws.
 */
package idiom.data

import android.content.Context
import androidx.room.Room
import app.App
import app.io.AssetReader
import app.text.StringLookup
import com.b.w.mobile.ui.crossword.db.IdiomDatabase
import com.b.w.mobile.ui.crossword.db.WordDatabase
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.util.concurrent.Callable

object IdiomDbSource: Callable<InputStream>{

    lateinit var idiomDao: IdiomDao
    lateinit var wordDao: WordDao

    fun init(context: Context){

        // Passing this to createFromInputStream makes Room invoke call() when it first creates the
        // database file.
        val db = Room.databaseBuilder(context,IdiomDatabase::class.java,StringLookup.decode("", ""))
                .createFromInputStream(this).build()
        idiomDao = db.getIdiomDao()

        val wdb = Room.databaseBuilder(context,WordDatabase::class.java,StringLookup.decode("", ""))
                .createFromInputStream(this).build()
        wordDao = wdb.getWordDao()
    }

    // Supplies the prepackaged database content for both Room databases
    override fun call(): InputStream {
        // The whole asset is read into memory, and each call returns a new ByteArrayInputStream
        // over it.
        return ByteArrayInputStream(AssetReader.readAll(App.instance.appDatabase().assetDir(),StringLookup.decode("", "")))
    }
}
