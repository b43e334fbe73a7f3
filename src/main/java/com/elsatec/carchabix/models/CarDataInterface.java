/*
 * Declares the Room queries on CarData: a full load, single-column updates keyed by Mac, a Mac
 * lookup, a delete of every row and an insert of one or more rows.
 */
package com.elsatec.carchabix.models;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CarDataInterface {

    @Query("SELECT * FROM CarData")
    List<CarDataModel> loadAll();

    /**
     * Each UPDATE here returns how many rows had a matching Mac, so 0 means no stored car has that
     * Mac, and every row sharing it is changed.
     */
    @Query("UPDATE CarData SET Mode = :mode WHERE Mac = :mac")
    int updateMode(String mac, String mode);

    @Query("UPDATE CarData SET ProxLock = :proximityLock WHERE Mac = :mac")
    int updateProximityLock(String mac, String proximityLock);

    @Query("UPDATE CarData SET ProxUnlock = :proximityUnlock WHERE Mac = :mac")
    int updateProximityUnlock(String mac, String proximityUnlock);

    @Query("UPDATE CarData SET ProxStart = :proximityStart WHERE Mac = :mac")
    int updateProximityStart(String mac, String proximityStart);

    @Query("UPDATE CarData SET ProxStop = :proximityStop WHERE Mac = :mac")
    int updateProximityStop(String mac, String proximityStop);

    @Query("UPDATE CarData SET Lat = :lat WHERE Mac = :mac")
    int updateLat(String mac, String lat);

    @Query("UPDATE CarData SET Lon = :lon WHERE Mac = :mac")
    int updateLon(String mac, String lon);

    @Query("UPDATE CarData SET CarName = :name WHERE Mac = :mac")
    int setNewName(String mac, String name);

    @Query("UPDATE CarData SET RK = :rk WHERE Mac = :mac")
    int setNewRK(String mac, String rk);

    @Query("UPDATE CarData SET MK = :mk WHERE Mac = :mac")
    int setNewMK(String mac, String mk);

    /**
     * LIKE treats % and _ in the argument as wildcards and matches ASCII letters
     * case-insensitively; if several rows match only the first is returned, and none gives null.
     */
    @Query("SELECT * FROM CarData WHERE Mac LIKE :mac")
    CarDataModel getCarDataByMac(String mac);

    @Query("DELETE FROM CarData")
    void delete();

    @Insert
    void insert(CarDataModel... carData);
}
