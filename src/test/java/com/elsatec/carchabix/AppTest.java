/*
 * Common setup for the Robolectric screen tests. Before each test, Bluetooth is switched on and
 * location permission is granted. After each test, the database is closed. Helpers save cars
 * through the app's own DAO and restart the app so the static list is reloaded. They also create
 * shadow devices, paired or not, and feed them to the LE scanner. Others click views, run the main
 * looper and search the visible view tree for text.
 */
package com.elsatec.carchabix;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsatec.carchabix.application.CCXApplication;
import com.elsatec.carchabix.models.CarDataInterface;
import com.elsatec.carchabix.models.CarDataModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** What the screen tests share: Bluetooth on, devices nearby, the app's own database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Three fixed addresses the tests use for a saved car, a paired one and an unpaired one.
     */
    protected static final String SAVED = "AA:BB:CC:00:00:01";
    protected static final String BONDED = "AA:BB:CC:00:00:02";
    protected static final String UNBONDED = "AA:BB:CC:00:00:03";

    protected Application app;
    protected BluetoothAdapter adapter;
    /**
     * Accumulates across calls, because setBondedDevices replaces the shadow's whole set each
     * time.
     */
    private final Set<BluetoothDevice> bonded = new HashSet<>();

    @Before
    public void bluetoothOn() {
        app = RuntimeEnvironment.getApplication();
        adapter = BluetoothAdapter.getDefaultAdapter();
        // With the adapter on, Main.connect goes on to connect instead of showing "Bluetooth is
        // off".
        shadowOf(adapter).setEnabled(true);
        // Lets saveParkLocation pass its permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void closeDatabase() {
        // CCXApplication.appDatabase is static, so it is closed after each test.
        CCXApplication.appDatabase.close();
    }

    protected CarDataInterface carData() {
        return CCXApplication.appDatabase.carDataModelInterface();
    }

    /** A car saved in an earlier run: stored, then loaded as the app loads it at start. */
    protected void saveCar(String mac, String name) {
        carData().insert(new CarDataModel(mac, null, null, name, null, null, null, null, null, null, null, null));
        // Without the restart, CCXApplication.myCarsList would not include the new row.
        restartApp();
    }

    /** The app started again: its database file opened anew and the saved cars loaded. */
    protected void restartApp() {
        CCXApplication.appDatabase.close();
        // onCreate opens the database anew and reloads myCarsList, as a fresh start would.
        app.onCreate();
    }

    protected BluetoothDevice device(String mac, String name, boolean paired) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(mac);
        shadowOf(device).setName(name);
        if (paired) {
            bonded.add(device);
            shadowOf(adapter).setBondedDevices(bonded);
        }
        return device;
    }

    protected void nearby(BluetoothDevice device, int rssi) {
        // Each call adds one result, with the given RSSI, for the shadow scanner to report.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, rssi, 0));
    }

    protected static void idle() {
        // Runs every task already queued on the main looper without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock so that delayed tasks due within the time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Idles after the click so work the click posted has run before the caller checks the
        // screen.
        view.performClick();
        idle();
        return view;
    }

    /** Whether a shown view of the activity's window reads the text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        // Unlike printTexts, this checks each view's own visibility and matches text by
        // containment, so "Connect" also matches "Connecting...".
        if (view.getVisibility() != View.VISIBLE)
            return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }
}
