/*
 * Stand-in for the car device's library, which no registry serves (see ScanCarChabiX).
 */
package com.dleague.carchabixlibrary.responselisteners;

import android.bluetooth.le.ScanResult;

import java.util.List;

public interface ScanResponseListner {
    /** code 1 with the results, or code 0 with an empty list when nothing was found. */
    void ScanResponse(int code, List<ScanResult> results);
}
