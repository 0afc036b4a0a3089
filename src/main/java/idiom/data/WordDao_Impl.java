/*
 * Reads words from word_bank through Room: findWordById returns every word stored under one id, in
 * cursor order, as a list that is empty when nothing matches.
 */
package idiom.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The Room implementation of {@link WordDao}. */
public final class WordDao_Impl implements WordDao {
  private final RoomDatabase __db;

  public WordDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<String> findWordById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT word FROM word_bank WHERE id=?", 1);
    _statement.bindLong(1, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // Only the word column is selected, so it is always column 0. A null word is added to the
        // list as null.
        _result.add(_cursor.getString(0));
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if reading fails.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
