/*
 * Stand-in for the car device's library, which no registry serves: a real BLE scan through the
 * default adapter's BluetoothLeScanner, only the members this app calls.
 */
package com.dleague.carchabixlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import com.dleague.carchabixlibrary.responselisteners.ScanResponseListner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScanCarChabiX {
    /** The RSSI last scanned for each address, which the car reports when connected. */
    static final Map<String, Integer> lastRssi = new HashMap<>();

    private final ScanResponseListner listener;

    public ScanCarChabiX(ScanResponseListner listener) {
        this.listener = listener;
    }

    /** Scans for the given milliseconds, then answers once with one result per address. */
    public void ScanMKDevice(int millis) {
        final Map<String, ScanResult> found = new LinkedHashMap<>();
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found.put(result.getDevice().getAddress(), result);
            }
        };
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
        if (scanner != null)
            scanner.startScan(callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (scanner != null)
                scanner.stopScan(callback);
            for (ScanResult result : found.values())
                lastRssi.put(result.getDevice().getAddress(), result.getRssi());
            if (found.isEmpty())
                listener.ScanResponse(0, new ArrayList<>());
            else
                listener.ScanResponse(1, new ArrayList<>(found.values()));
        }, millis);
    }
}
