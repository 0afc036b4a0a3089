/*
 * Runs the idiom lookup through Room: findById queries idiom_bank for one id and maps each row to
 * an IdiomEntity.
 */
package idiom.data;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdiomDao_Impl implements IdiomDao {
  private final RoomDatabase __db;

  public IdiomDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<IdiomEntity> findById(final int id) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM idiom_bank WHERE id=?", 1);
    _statement.bindLong(1, id);
    // Room throws here if this blocking query is called from inside a suspending transaction, so
    // callers must not run it from one.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name, so a missing column throws
      // IllegalArgumentException instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstWord = CursorUtil.getColumnIndexOrThrow(_cursor, "first_word");
      final int _cursorIndexOfSecondWord = CursorUtil.getColumnIndexOrThrow(_cursor, "second_word");
      // When no row matches, the result is an empty list, never null.
      final List<IdiomEntity> _result = new ArrayList<IdiomEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new IdiomEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfFirstWord), _cursor.getString(_cursorIndexOfSecondWord)));
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the statement to Room's pool even when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
