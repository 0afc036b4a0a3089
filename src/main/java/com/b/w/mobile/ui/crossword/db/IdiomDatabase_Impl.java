/*
 * Implements a Room database: it builds the SQLite open helper, checks the stored schema against
 * one expected table and hands out a single lazily created IdiomDao_Impl. createOpenHelper wires a
 * RoomOpenHelper delegate whose hooks create, drop, migrate and validate tables and pass lifecycle
 * events on to any registered RoomDatabase callbacks. Every SQL statement, table name and column
 * name comes from a StringDecoder.decode call. onOpen stores the database and starts the
 * invalidation tracker built by createInvalidationTracker. clearAllTables empties the data inside
 * a transaction, off the main thread.
 */
package com.b.w.mobile.ui.crossword.db;

import idiom.data.IdiomDao;
import idiom.data.IdiomDao_Impl;

import app.text.StringDecoder;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IdiomDatabase_Impl extends IdiomDatabase {
	/**
	 * Volatile so the unlocked null check in getIdiomDao sees a fully built instance; getIdiomDao
	 * writes it only while holding the lock.
	 */
	public volatile IdiomDao _idiomDao;

	@Override
	public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
		// Delegate(1) sets schema version 1. The two decoded strings after the delegate are the
		// identity hash and the legacy hash, which RoomOpenHelper checks against what is stored in
		// the database.
		final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
			@Override
			public final void createAllTables(SupportSQLiteDatabase db) {
				db.execSQL(StringDecoder.decode("", ""));
				db.execSQL(StringDecoder.decode("", ""));
				db.execSQL(StringDecoder.decode("", ""));
			}

			@Override
			public final void dropAllTables(SupportSQLiteDatabase db) {
				// Runs one decoded statement, then tells each registered callback that the
				// migration was destructive.
				db.execSQL(StringDecoder.decode("", ""));
				// mCallbacks may be null, so this loop and the ones below check it before
				// iterating.
				if (mCallbacks != null) {
					final int _size = mCallbacks.size();
					for (int i = 0; i < _size; i++) {
						((RoomDatabase.Callback) mCallbacks.get(i)).onDestructiveMigration(db);
					}
				}
			}

			@Override
			public final void onCreate(SupportSQLiteDatabase db) {
				if (mCallbacks != null) {
					final int _size = mCallbacks.size();
					for (int i = 0; i < _size; i++) {
						((RoomDatabase.Callback) mCallbacks.get(i)).onCreate(db);
					}
				}
			}

			@Override
			public final void onOpen(SupportSQLiteDatabase db) {
				// mDatabase is set before the tracker starts and before callbacks run, so both see
				// the open database.
				mDatabase = db;
				internalInitInvalidationTracker(db);
				if (mCallbacks != null) {
					final int _size = mCallbacks.size();
					for (int i = 0; i < _size; i++) {
						((RoomDatabase.Callback) mCallbacks.get(i)).onOpen(db);
					}
				}
			}

			@Override
			public final void onPreMigrate(SupportSQLiteDatabase db) {
				// Called on every migration, before any migration step runs.
				DBUtil.dropFtsSyncTriggers(db);
			}

			@Override
			public final void onPostMigrate(SupportSQLiteDatabase db) {
			}

			@Override
			public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
				final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column> (3);
				// Column arguments are name, type, not-null, primary-key position, default value
				// and created-from. This first column is primary-key position 1; the other two
				// have position 0, so they are not part of the key. All three are not null.
				_columns.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 1, null, 1));
				_columns.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
				_columns.put(StringDecoder.decode("", ""), new TableInfo.Column(StringDecoder.decode("", ""), StringDecoder.decode("", ""), true, 0, null, 1));
				final HashSet<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey> (0);
				final HashSet<TableInfo.Index> _indexes = new HashSet<TableInfo.Index> (0);
				final TableInfo _info = new TableInfo(StringDecoder.decode("", ""), _columns, _foreignKeys, _indexes);
				final TableInfo _existingIdiom = TableInfo.read(db, StringDecoder.decode("", ""));
				// Any difference in columns, foreign keys or indexes fails validation. The message
				// joins the expected table info and then the info found in the database.
				if (!_info.equals(_existingIdiom)) {
					return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode("", "") + _info + StringDecoder.decode("", "") + _existingIdiom);
				}
				return new RoomOpenHelper.ValidationResult(true, null);
			}
		}, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
		final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(callback).build();
		final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
		return _helper;
	}

	@Override
	public final InvalidationTracker createInvalidationTracker() {
		// Both maps are empty, so there are no shadow tables and no views; the tracker watches
		// only the one decoded table name.
		final HashMap<String, String> _shadowTablesMap = new HashMap<String, String> (0);
		final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>> (0);
		return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode("", ""));
	}

	@Override
	public final void clearAllTables() {
		super.assertNotMainThread();
		final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
		try {
			super.beginTransaction();
			// If this statement throws, setTransactionSuccessful is skipped and endTransaction in
			// the finally block rolls back.
			_db.execSQL(StringDecoder.decode("", ""));
			super.setTransactionSuccessful();
		} finally {
			super.endTransaction();
			// The cursor is closed at once, so the query runs only for its side effect. The
			// statement after it runs only when no transaction is still open.
			_db.query(StringDecoder.decode("", "")).close();
			if (!_db.inTransaction()) {
				_db.execSQL(StringDecoder.decode("", ""));
			}
		}
	}

	@Override
	public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
		final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>> ();
		// The empty list records that IdiomDao needs no type converters.
		_typeConvertersMap.put(IdiomDao.class, Collections.<Class<?>>emptyList());
		return _typeConvertersMap;
	}

	@Override
	public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
		final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>> ();
		return _autoMigrationSpecsSet;
	}

	@Override
	public final List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
		// Returns no auto migrations, whatever spec map is passed in.
		return Arrays.asList(new Migration[0]);
	}

	@Override
	public final IdiomDao getIdiomDao() {
		// Fast path without a lock. The second check under synchronized stops two threads from
		// each creating an IdiomDao_Impl.
		if (_idiomDao != null) {
			return _idiomDao;
		} else {
			synchronized (this) {
				if (_idiomDao == null) {
					_idiomDao = new IdiomDao_Impl(this);
				}
				return _idiomDao;
			}
		}
	}
}
