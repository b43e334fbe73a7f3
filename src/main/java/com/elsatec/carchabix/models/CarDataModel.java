/*
 * Room entity whose fields map one-to-one to named columns of CarData. It is built through the
 * twelve-value constructor, and id is filled separately. All values are strings, including the
 * switches and the coordinates.
 */
package com.elsatec.carchabix.models;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved car: a row of CarData. Switch settings (Mode and the Prox columns) hold "1" for on;
 * anything else, null included, is off. Lat and Lon are the park location.
 */
@Entity(tableName = "CarData")
public class CarDataModel {
    @PrimaryKey(autoGenerate = true)
    private Long id;
    /**
     * The app looks rows up by this address rather than by id.
     */
    @ColumnInfo(name = "Mac")
    private String mac;
    /**
     * The column names here are the stored schema; changing one changes the table, not just the
     * field.
     */
    @ColumnInfo(name = "RK")
    private String regularKey;
    @ColumnInfo(name = "MK")
    private String masterKey;
    @ColumnInfo(name = "CarName")
    private String carName;
    @ColumnInfo(name = "OwnerId")
    private String ownerId;
    /**
     * Stored as "1" or "0"; Main writes it through toggled, so a null value turns on at the first
     * toggle.
     */
    @ColumnInfo(name = "Mode")
    private String mode;
    @ColumnInfo(name = "ProxLock")
    private String proxLock;
    @ColumnInfo(name = "ProxUnlock")
    private String proxUnlock;
    @ColumnInfo(name = "ProxStart")
    private String proxStart;
    @ColumnInfo(name = "ProxStop")
    private String proxStop;
    /**
     * Decimal strings written after a successful lock; both are null until then.
     */
    @ColumnInfo(name = "Lat")
    private String lat;
    @ColumnInfo(name = "Lon")
    private String lon;

    /**
     * Takes every column but id, in column order; Main and the tests pass null for all values they
     * do not know.
     */
    public CarDataModel(String mac, String regularKey, String masterKey, String carName, String ownerId, String mode,
                        String proxLock, String proxUnlock, String proxStart, String proxStop, String lat, String lon) {
        this.mac = mac;
        this.regularKey = regularKey;
        this.masterKey = masterKey;
        this.carName = carName;
        this.ownerId = ownerId;
        this.mode = mode;
        this.proxLock = proxLock;
        this.proxUnlock = proxUnlock;
        this.proxStart = proxStart;
        this.proxStop = proxStop;
        this.lat = lat;
        this.lon = lon;
    }

    public Long getId() {
        return id;
    }

    /**
     * The only setter; id is the one field the constructor does not set.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getMac() {
        return mac;
    }

    public String getRegularKey() {
        return regularKey;
    }

    public String getMasterKey() {
        return masterKey;
    }

    public String getCarName() {
        return carName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getMode() {
        return mode;
    }

    public String getProxLock() {
        return proxLock;
    }

    public String getProxUnlock() {
        return proxUnlock;
    }

    public String getProxStart() {
        return proxStart;
    }

    public String getProxStop() {
        return proxStop;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }
}
