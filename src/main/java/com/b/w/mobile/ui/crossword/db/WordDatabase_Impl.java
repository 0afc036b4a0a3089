package com.b.w.mobile.ui.crossword.db;

import idiom.data.WordDao;
import idiom.data.WordDao_Impl;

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

public final class WordDatabase_Impl extends WordDatabase {
    public volatile WordDao _testDao;

    @Override
    public WordDao getWordDao() {
        if (this._testDao != null) {
            return this._testDao;
        } else {
            synchronized(this) {
                if(this._testDao == null) {
                    this._testDao = new WordDao_Impl(this);
                }

                return this._testDao;
            }
        }
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = this.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            
            _db.execSQL(StringDecoder.decode(""
                    , ""));

            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query(StringDecoder.decode(""
                    , "")).close();
            if (!_db.inTransaction()) {
            _db.execSQL(StringDecoder.decode(""
                    , ""));
            }

        }

    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);

        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, StringDecoder.decode(""
                , ""));

    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""
                        , ""));

                _db.execSQL(StringDecoder.decode(""
                        , ""));

                _db.execSQL(StringDecoder.decode(""
                        , ""));

            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(StringDecoder.decode(""
                        , ""));

                if (WordDatabase_Impl.getCallbacksForDropCheck(WordDatabase_Impl.this) != null) {
                    int _size = WordDatabase_Impl.getCallbacksForDropSize(WordDatabase_Impl.this).size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)WordDatabase_Impl.getCallbacksForDrop(WordDatabase_Impl.this).get(_i)).onDestructiveMigration(_db);
                    }
                }

            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (WordDatabase_Impl.getCallbacksForCreateCheck(WordDatabase_Impl.this) != null) {
                    int _size = WordDatabase_Impl.getCallbacksForCreateSize(WordDatabase_Impl.this).size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)WordDatabase_Impl.getCallbacksForCreate(WordDatabase_Impl.this).get(_i)).onCreate(_db);
                    }
                }

            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                WordDatabase_Impl.setDatabase(WordDatabase_Impl.this, _db);
                WordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (WordDatabase_Impl.getCallbacksForOpenCheck(WordDatabase_Impl.this) != null) {
                    int _size = WordDatabase_Impl.getCallbacksForOpenSize(WordDatabase_Impl.this).size();

                    for(int _i = 0; _i < _size; ++_i) {
                        ((RoomDatabase.Callback)WordDatabase_Impl.getCallbacksForOpen(WordDatabase_Impl.this).get(_i)).onOpen(_db);
                    }
                }

            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(2);
                _columnsText.put(StringDecoder.decode(""
                        , ""), new TableInfo.Column(StringDecoder.decode(""
                        , "")
                        , StringDecoder.decode(""
                        , ""), true, 1, null, 1));
                _columnsText.put(StringDecoder.decode(""
                        , ""), new TableInfo.Column(StringDecoder.decode(""
                        , "")
                        , StringDecoder.decode(""
                        , ""), true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
                HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
                TableInfo _infoText = new TableInfo(StringDecoder.decode(""
                        , ""), _columnsText, _foreignKeysText, _indicesText);
                TableInfo _existingText = TableInfo.read(_db, StringDecoder.decode(""
                        , ""));
                if (!_infoText.equals(_existingText)) {
                    return new RoomOpenHelper.ValidationResult(false, StringDecoder.decode(""
                            , "") + _infoText + StringDecoder.decode(""
                            , "") + _existingText);
                } else {
                    return new RoomOpenHelper.ValidationResult(true, (String)null);
                }
            }
        }, StringDecoder.decode(""
                , ""), StringDecoder.decode(""
                , ""));
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
        SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
    
    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
        _typeConvertersMap.put(WordDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    public static List getCallbacksForDropCheck(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDropSize(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDrop(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateCheck(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateSize(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static SupportSQLiteDatabase setDatabase(WordDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    public static void initInvalidationTracker(WordDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    public static List getCallbacksForOpenCheck(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenSize(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpen(WordDatabase_Impl impl) {
        return impl.mCallbacks;
    }
}
