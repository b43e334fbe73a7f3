/*
 * Stand-in for the car device's library and the car itself, which no registry serves: a plain
 * device that keeps each car's state in memory (locked, engine, accessory power, security, the
 * settings sent to it) and answers every request through the listener on the main thread.
 */
package com.dleague.carchabixlibrary;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.dleague.carchabixlibrary.responselisteners.ConnectResponseListner;

import java.util.HashMap;
import java.util.Map;

public class ConnectCarChabiX {
    public static final String LOCK = "Lock";
    public static final String UNLOCK = "Unlock";
    public static final String TRUNK = "Trunk";
    public static final String ACC_POWER = "AccPower";
    public static final String START_STOP = "StartStop";
    public static final String SECURITY = "Security";
    public static final String AUTO_SECURITY = "Auto security";
    public static final String PROX_LOCK = "Proximity lock";
    public static final String PROX_UNLOCK = "Proximity unlock";
    public static final String PROX_START = "Proximity start";
    public static final String PROX_STOP = "Proximity stop";

    private static class Car {
        boolean locked, engine, accPower, security;
        final Map<String, Boolean> settings = new HashMap<>();
    }

    private final ConnectResponseListner listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Car> cars = new HashMap<>();
    private Car car;

    public ConnectCarChabiX(ConnectResponseListner listener) {
        this.listener = listener;
    }

    /** Reaches a device that is paired while Bluetooth is on; any other attempt fails. */
    public void ConnectDevice(final BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        final boolean reached = adapter != null && adapter.isEnabled() && adapter.getBondedDevices().contains(device);
        car = reached ? cars.computeIfAbsent(device.getAddress(), address -> new Car()) : null;
        Integer rssi = ScanCarChabiX.lastRssi.get(device.getAddress());
        final int lastRssi = rssi != null ? rssi : 0;
        handler.post(() -> listener.ConnectResponse(reached ? 1 : 0, device, lastRssi));
    }

    public void SendCommand(final String command) {
        final Car c = car;
        boolean done = c != null;
        String message;
        if (c == null) {
            message = "Car not connected";
        } else {
            switch (command) {
                case LOCK:
                    c.locked = true;
                    message = "Car locked";
                    break;
                case UNLOCK:
                    c.locked = false;
                    message = "Car unlocked";
                    break;
                case TRUNK:
                    message = "Trunk opened";
                    break;
                case ACC_POWER:
                    c.accPower = !c.accPower;
                    message = c.accPower ? "Accessory power on" : "Accessory power off";
                    break;
                case START_STOP:
                    c.engine = !c.engine;
                    message = c.engine ? "Engine started" : "Engine stopped";
                    break;
                case SECURITY:
                    c.security = !c.security;
                    message = c.security ? "Security on" : "Security off";
                    break;
                default:
                    done = false;
                    message = "Unknown command " + command;
            }
        }
        answer(done, command, message);
    }

    public void SendSetting(final String setting, boolean on) {
        if (car != null)
            car.settings.put(setting, on);
        answer(car != null, setting, car != null ? setting + (on ? " on" : " off") : "Car not connected");
    }

    private void answer(boolean done, final String command, final String message) {
        final int code = done ? 1 : 0;
        handler.post(() -> listener.CommandResponse(code, command, message));
    }
}
