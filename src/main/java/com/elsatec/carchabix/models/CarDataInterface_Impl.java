/*
 * Maps the CarData table of a Room database to CarDataModel objects: it inserts car records,
 * changes one column of the rows matching a MAC address, empties the table, and reads rows back.
 * The constructor builds one insertion adapter and eleven reusable statements, all on the same
 * RoomDatabase. Each update method acquires its statement, binds the new value and then the MAC,
 * runs it inside a transaction, and releases the statement in finally. The two read methods borrow
 * a pooled RoomSQLiteQuery and map cursor rows into CarDataModel by column name. Every method runs
 * synchronously on the calling thread.
 */
package com.elsatec.carchabix.models;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The field for the insertion adapter has the raw EntityInsertionAdapter type, so the call made
 * through it in insert is an unchecked call; this annotation silences that warning for the class.
 */
@SuppressWarnings("unchecked")
public final class CarDataInterface_Impl implements CarDataInterface {
  /**
   * All statements are compiled against this one database, and every method opens its transactions
   * and queries on it, so they share its connection and transaction state.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole CarDataModel rows. It is created once here and reused by every insert call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCarDataModel;

  /**
   * Each SharedSQLiteStatement below hands out one reused compiled statement per acquire/release
   * pair. A method that skipped release would leave later acquires compiling a fresh statement
   * each time.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetNewRK;

  private final SharedSQLiteStatement __preparedStmtOfSetNewMK;

  private final SharedSQLiteStatement __preparedStmtOfSetNewName;

  private final SharedSQLiteStatement __preparedStmtOfUpdateMode;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLat;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLon;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProximityLock;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProximityUnlock;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProximityStart;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProximityStop;

  /**
   * Unlike the other statements, this one has no placeholders and no WHERE clause.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Only builds objects and runs no SQL. Each createQuery is called later, when its statement is
   * first acquired.
   */
  public CarDataInterface_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarDataModel = new EntityInsertionAdapter<CarDataModel>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate key, fail the statement with
        // an exception instead of replacing or skipping the stored row. The thirteen placeholders
        // are filled by bind in the column order listed here.
        return "INSERT OR ABORT INTO `CarData`(`id`,`Mac`,`RK`,`MK`,`CarName`,`OwnerId`,`Mode`,`ProxLock`,`ProxUnlock`,`ProxStart`,`ProxStop`,`Lat`,`Lon`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CarDataModel value) {
        // The id is a boxed Long and bindLong takes a primitive, so the id is checked for null
        // before unboxing. A null id is written as NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMac() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMac());
        }
        // RK and MK come from getRegularKey and getMasterKey. Each index must match the column
        // list above, so reordering these binds without editing the INSERT would put values into
        // the wrong columns.
        if (value.getRegularKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getRegularKey());
        }
        if (value.getMasterKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMasterKey());
        }
        if (value.getCarName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCarName());
        }
        if (value.getOwnerId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOwnerId());
        }
        if (value.getMode() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getMode());
        }
        if (value.getProxLock() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProxLock());
        }
        if (value.getProxUnlock() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getProxUnlock());
        }
        if (value.getProxStart() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getProxStart());
        }
        if (value.getProxStop() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProxStop());
        }
        // Lat and Lon are bound as text, not numbers, so the read methods return coordinates as
        // the same strings.
        if (value.getLat() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLat());
        }
        if (value.getLon() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLon());
        }
      }
    };
    // In every UPDATE below, placeholder 1 is the new value and placeholder 2 is the MAC. This is
    // the reverse of the parameter order of the matching methods, which take mac first.
    this.__preparedStmtOfSetNewRK = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET RK= ? WHERE Mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNewMK = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET MK= ? WHERE Mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetNewName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Here the column is written as carName, and later ones use mac, lat and lon, while the
        // INSERT uses CarName, Mac, Lat and Lon. SQLite accepts this because identifiers are
        // case-insensitive. The WHERE clause uses '=', which compares with the column's collation
        // (binary by default), unlike the LIKE lookup in getCarDataByMac.
        final String _query = "UPDATE CarData SET carName= ? WHERE Mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateMode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET Mode= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET lat= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLon = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET lon= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProximityLock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET ProxLock= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProximityUnlock = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET ProxUnlock= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProximityStart = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET ProxStart= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProximityStop = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE CarData SET ProxStop= ? WHERE mac = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarData";
        return _query;
      }
    };
  }

  /**
   * Every row passed in goes in under one transaction. If any row raises a conflict, the exception
   * skips setTransactionSuccessful, and endTransaction then rolls back the rows this call already
   * inserted. An empty argument list commits an empty transaction.
   */
  @Override
  public void insert(final CarDataModel... carData) {
    // Fails fast if a suspending transaction is in progress, before any statement is acquired.
    // Each method starts with this same guard.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCarDataModel.insert(carData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, or 0 when no row has that MAC. A null mac binds NULL, and
   * "Mac = NULL" is never true, so that also gives 0. A null rk sets the RK column to NULL rather
   * than skipping the update.
   */
  @Override
  public int setNewRK(final String mac, final String rk) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally after it
    // ends, so it goes back to the shared holder even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNewRK.acquire();
    int _argIndex = 1;
    if (rk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, rk);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      // setTransactionSuccessful is reached only if executeUpdateDelete returns normally.
      // endTransaction in finally then commits, or rolls back if the update threw.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNewRK.release(_stmt);
    }
  }

  /**
   * Same pattern for the MK column. For example, setNewMK("AA:BB", "k2") binds "k2" to placeholder
   * 1 and "AA:BB" to placeholder 2, and returns 1 if exactly one row has that Mac, or more if
   * several rows share it.
   */
  @Override
  public int setNewMK(final String mac, final String mk) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNewMK.acquire();
    int _argIndex = 1;
    if (mk == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mk);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNewMK.release(_stmt);
    }
  }

  /**
   * Writes the CarName column. A null carName stores NULL.
   */
  @Override
  public int setNewName(final String mac, final String carName) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetNewName.acquire();
    int _argIndex = 1;
    if (carName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, carName);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetNewName.release(_stmt);
    }
  }

  /**
   * Mode is stored as plain text exactly as given. The result counts the matching rows the update
   * touched.
   */
  @Override
  public int updateMode(final String mac, final String mode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMode.acquire();
    int _argIndex = 1;
    if (mode == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mode);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMode.release(_stmt);
    }
  }

  /**
   * Latitude and longitude are changed by separate calls, each in its own transaction. A reader
   * running between updateLat and updateLon can therefore see the new latitude with the old
   * longitude.
   */
  @Override
  public int updateLat(final String mac, final String lat) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLat.acquire();
    int _argIndex = 1;
    if (lat == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lat);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLat.release(_stmt);
    }
  }

  /**
   * Counterpart of updateLat for the Lon column, with the same null and no-match behaviour.
   */
  @Override
  public int updateLon(final String mac, final String lon) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLon.acquire();
    int _argIndex = 1;
    if (lon == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, lon);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLon.release(_stmt);
    }
  }

  /**
   * Sets the ProxLock text for matching rows. Because it binds first and executes afterwards, the
   * value is already bound when the transaction opens.
   */
  @Override
  public int updateProximityLock(final String mac, final String proxLock) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProximityLock.acquire();
    int _argIndex = 1;
    if (proxLock == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, proxLock);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProximityLock.release(_stmt);
    }
  }

  /**
   * Sets ProxUnlock. It returns 0 and changes nothing when the MAC matches no row.
   */
  @Override
  public int updateProximityUnlock(final String mac, final String proxUnlock) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProximityUnlock.acquire();
    int _argIndex = 1;
    if (proxUnlock == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, proxUnlock);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProximityUnlock.release(_stmt);
    }
  }

  /**
   * Sets ProxStart for rows whose Mac equals the argument exactly.
   */
  @Override
  public int updateProximityStart(final String mac, final String proxStart) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProximityStart.acquire();
    int _argIndex = 1;
    if (proxStart == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, proxStart);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProximityStart.release(_stmt);
    }
  }

  /**
   * Sets ProxStop. As in the other updates, the statement is released only after endTransaction,
   * in the finally block.
   */
  @Override
  public int updateProximityStop(final String mac, final String proxStop) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProximityStop.acquire();
    int _argIndex = 1;
    if (proxStop == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, proxStop);
    }
    _argIndex = 2;
    if (mac == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, mac);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProximityStop.release(_stmt);
    }
  }

  /**
   * Removes every row in CarData. The count from executeUpdateDelete is discarded, so callers
   * cannot tell how many rows were removed. On an empty table it simply commits.
   */
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Returns every row in a new list, which is empty rather than null when the table has no rows.
   * There is no ORDER BY, so the row order is whatever SQLite returns.
   */
  @Override
  public List<CarDataModel> loadAll() {
    final String _sql = "Select * FROM CarData";
    // Borrows a pooled query object with zero argument slots. It goes back to the pool in finally,
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if any of the thirteen columns is missing from the result, so a table without one of them
      // fails here instead of producing partly filled objects.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "Mac");
      final int _cursorIndexOfRegularKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RK");
      final int _cursorIndexOfMasterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MK");
      final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "CarName");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "OwnerId");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "Mode");
      final int _cursorIndexOfProxLock = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxLock");
      final int _cursorIndexOfProxUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxUnlock");
      final int _cursorIndexOfProxStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxStart");
      final int _cursorIndexOfProxStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxStop");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "Lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "Lon");
      // The list is presized from getCount, so it does not grow while rows are added.
      final List<CarDataModel> _result = new ArrayList<CarDataModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CarDataModel _item;
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpRegularKey;
        _tmpRegularKey = _cursor.getString(_cursorIndexOfRegularKey);
        final String _tmpMasterKey;
        _tmpMasterKey = _cursor.getString(_cursorIndexOfMasterKey);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        final String _tmpProxLock;
        _tmpProxLock = _cursor.getString(_cursorIndexOfProxLock);
        final String _tmpProxUnlock;
        _tmpProxUnlock = _cursor.getString(_cursorIndexOfProxUnlock);
        final String _tmpProxStart;
        _tmpProxStart = _cursor.getString(_cursorIndexOfProxStart);
        final String _tmpProxStop;
        _tmpProxStop = _cursor.getString(_cursorIndexOfProxStop);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        // The constructor takes the twelve non-id columns in table order. They are all Strings, so
        // swapping two arguments would compile and silently put values into the wrong fields.
        _item = new CarDataModel(_tmpMac,_tmpRegularKey,_tmpMasterKey,_tmpCarName,_tmpOwnerId,_tmpMode,_tmpProxLock,_tmpProxUnlock,_tmpProxStart,_tmpProxStop,_tmpLat,_tmpLon);
        final Long _tmpId;
        // isNull is checked first, so a NULL id stays null in the model rather than depending on
        // what getLong returns for a NULL column.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // This finally block runs on normal return and when mapping throws, so neither the cursor
      // nor the pooled query is left open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * LIKE matches ASCII letters case-insensitively by SQLite default, so "aa:bb:cc:dd:ee:ff" finds
   * a row stored as "AA:BB:CC:DD:EE:FF". Any '%' or '_' in the argument acts as a wildcard.
   */
  @Override
  public CarDataModel getCarDataByMac(final String mac) {
    final String _sql = "Select * FROM CarData WHERE Mac LIKE ?";
    // Pooled query with one argument slot, filled with the MAC or NULL below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (mac == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, mac);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMac = CursorUtil.getColumnIndexOrThrow(_cursor, "Mac");
      final int _cursorIndexOfRegularKey = CursorUtil.getColumnIndexOrThrow(_cursor, "RK");
      final int _cursorIndexOfMasterKey = CursorUtil.getColumnIndexOrThrow(_cursor, "MK");
      final int _cursorIndexOfCarName = CursorUtil.getColumnIndexOrThrow(_cursor, "CarName");
      final int _cursorIndexOfOwnerId = CursorUtil.getColumnIndexOrThrow(_cursor, "OwnerId");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "Mode");
      final int _cursorIndexOfProxLock = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxLock");
      final int _cursorIndexOfProxUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxUnlock");
      final int _cursorIndexOfProxStart = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxStart");
      final int _cursorIndexOfProxStop = CursorUtil.getColumnIndexOrThrow(_cursor, "ProxStop");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "Lat");
      final int _cursorIndexOfLon = CursorUtil.getColumnIndexOrThrow(_cursor, "Lon");
      final CarDataModel _result;
      // Only the first matching row is mapped. If several rows match, SQLite decides which comes
      // first. When none match, including when mac is null (LIKE NULL is never true), the method
      // returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpMac;
        _tmpMac = _cursor.getString(_cursorIndexOfMac);
        final String _tmpRegularKey;
        _tmpRegularKey = _cursor.getString(_cursorIndexOfRegularKey);
        final String _tmpMasterKey;
        _tmpMasterKey = _cursor.getString(_cursorIndexOfMasterKey);
        final String _tmpCarName;
        _tmpCarName = _cursor.getString(_cursorIndexOfCarName);
        final String _tmpOwnerId;
        _tmpOwnerId = _cursor.getString(_cursorIndexOfOwnerId);
        final String _tmpMode;
        _tmpMode = _cursor.getString(_cursorIndexOfMode);
        final String _tmpProxLock;
        _tmpProxLock = _cursor.getString(_cursorIndexOfProxLock);
        final String _tmpProxUnlock;
        _tmpProxUnlock = _cursor.getString(_cursorIndexOfProxUnlock);
        final String _tmpProxStart;
        _tmpProxStart = _cursor.getString(_cursorIndexOfProxStart);
        final String _tmpProxStop;
        _tmpProxStop = _cursor.getString(_cursorIndexOfProxStop);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLon;
        _tmpLon = _cursor.getString(_cursorIndexOfLon);
        _result = new CarDataModel(_tmpMac,_tmpRegularKey,_tmpMasterKey,_tmpCarName,_tmpOwnerId,_tmpMode,_tmpProxLock,_tmpProxUnlock,_tmpProxStart,_tmpProxStop,_tmpLat,_tmpLon);
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
