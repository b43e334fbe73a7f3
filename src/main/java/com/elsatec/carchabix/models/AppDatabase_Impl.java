/*
 * Defines the Room database for the CarData table. createOpenHelper builds a RoomOpenHelper whose
 * delegate creates the table, stores the schema identity hash, checks the table layout after a
 * migration and starts the invalidation tracker on open. clearAllTables empties the table and
 * compacts the file, and carDataModelInterface hands out one shared CarDataInterface_Impl created
 * lazily.
 */
package com.elsatec.carchabix.models;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Cached DAO; volatile so the unlocked first read in carDataModelInterface sees a fully
  // constructed object published by another thread.
  private volatile CarDataInterface _carDataInterface;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 3 is the schema version; the two hash strings let RoomOpenHelper check the
    // identity stored in room_master_table when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column except id is nullable TEXT; id is an AUTOINCREMENT primary key, so SQLite
        // never reuses the id of a deleted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CarData` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `Mac` TEXT, `RK` TEXT, `MK` TEXT, `CarName` TEXT, `OwnerId` TEXT, `Mode` TEXT, `ProxLock` TEXT, `ProxUnlock` TEXT, `ProxStart` TEXT, `ProxStop` TEXT, `Lat` TEXT, `Lon` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash read back on later opens; INSERT OR REPLACE keeps it to
        // one row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9fbf5094606bd00855633d9603a4ebfb')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only CarData is dropped; room_master_table stays and is rewritten when createAllTables
        // runs again.
        _db.execSQL("DROP TABLE IF EXISTS `CarData`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and invalidation tracker are set before callbacks run, so a
        // callback that queries through Room finds them ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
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
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected CarData layout; the Column arguments are name, type, not-null flag and primary
        // key position, so id is position 1 and the rest 0.
        final HashMap<String, TableInfo.Column> _columnsCarData = new HashMap<String, TableInfo.Column>(13);
        _columnsCarData.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsCarData.put("Mac", new TableInfo.Column("Mac", "TEXT", false, 0));
        _columnsCarData.put("RK", new TableInfo.Column("RK", "TEXT", false, 0));
        _columnsCarData.put("MK", new TableInfo.Column("MK", "TEXT", false, 0));
        _columnsCarData.put("CarName", new TableInfo.Column("CarName", "TEXT", false, 0));
        _columnsCarData.put("OwnerId", new TableInfo.Column("OwnerId", "TEXT", false, 0));
        _columnsCarData.put("Mode", new TableInfo.Column("Mode", "TEXT", false, 0));
        _columnsCarData.put("ProxLock", new TableInfo.Column("ProxLock", "TEXT", false, 0));
        _columnsCarData.put("ProxUnlock", new TableInfo.Column("ProxUnlock", "TEXT", false, 0));
        _columnsCarData.put("ProxStart", new TableInfo.Column("ProxStart", "TEXT", false, 0));
        _columnsCarData.put("ProxStop", new TableInfo.Column("ProxStop", "TEXT", false, 0));
        _columnsCarData.put("Lat", new TableInfo.Column("Lat", "TEXT", false, 0));
        _columnsCarData.put("Lon", new TableInfo.Column("Lon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCarData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCarData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCarData = new TableInfo("CarData", _columnsCarData, _foreignKeysCarData, _indicesCarData);
        final TableInfo _existingCarData = TableInfo.read(_db, "CarData");
        // Any difference in columns, foreign keys or indices from the on-disk table stops the
        // open, with both layouts in the message.
        if (! _infoCarData.equals(_existingCarData)) {
          throw new IllegalStateException("Migration didn't properly handle CarData(com.elsatec.carchabix.models.CarDataModel).\n"
                  + " Expected:\n" + _infoCarData + "\n"
                  + " Found:\n" + _existingCarData);
        }
      }
    }, "9fbf5094606bd00855633d9603a4ebfb", "a784315a1f26eab3a340b0e7ebcecafe");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CarData");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries were allowed in the configuration.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CarData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after endTransaction; VACUUM is skipped while an outer
      // transaction is still open because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CarDataInterface carDataModelInterface() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads each creating one.
    if (_carDataInterface != null) {
      return _carDataInterface;
    } else {
      synchronized(this) {
        if(_carDataInterface == null) {
          _carDataInterface = new CarDataInterface_Impl(this);
        }
        return _carDataInterface;
      }
    }
  }
}
