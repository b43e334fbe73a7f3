/*
 * Stand-in for the car device's library, which no registry serves (see ConnectCarChabiX).
 */
package com.dleague.carchabixlibrary.responselisteners;

import android.bluetooth.BluetoothDevice;

public interface ConnectResponseListner {
    /** code 1: connected, with the RSSI last scanned for the device; code 0: the connection failed. */
    void ConnectResponse(int code, BluetoothDevice device, int rssi);

    /** code 1: the car did it, message says what; code 0: refused, message says why. */
    void CommandResponse(int code, String command, String message);
}
