package com.elsatec.carchabix.models;

/**
 * One row of SelectCar's lists: a car found by a scan or the connected one.
 */
public class MultiCarModel {
    private final String name;
    private final int rssi;
    private final String address;
    private final boolean paired;

    public MultiCarModel(String name, int rssi, String address, boolean paired) {
        this.name = name;
        this.rssi = rssi;
        this.address = address;
        this.paired = paired;
    }

    public String getName() {
        return name;
    }

    public int getRssi() {
        return rssi;
    }

    public String getAddress() {
        return address;
    }

    public boolean isPaired() {
        return paired;
    }
}
