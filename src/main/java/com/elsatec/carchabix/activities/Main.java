/*
 * Connects to one car over Bluetooth and drives it with commands and switch settings. onCreate
 * picks a car through lastCar and calls connect, which hands the device to the library; the
 * outcome comes back in ConnectResponse. On success, refreshCar loads the car's row and fills the
 * labels. Each button goes through send or isConnected, so nothing reaches the car while
 * connectedCar is null. A setting change flips the stored value, sends it, saves it and re-reads
 * the row. The static connectedCar, lastRssi and isBluetoothOn are set here and can be read
 * without an instance.
 */
package com.elsatec.carchabix.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.dleague.carchabixlibrary.ConnectCarChabiX;
import com.dleague.carchabixlibrary.responselisteners.ConnectResponseListner;
import com.elsatec.carchabix.R;
import com.elsatec.carchabix.application.CCXApplication;
import com.elsatec.carchabix.models.CarDataInterface;
import com.elsatec.carchabix.models.CarDataModel;

import java.util.List;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * The car screen: connects to the saved car, or to the one SelectCar returns, and sends it the
 * commands of its buttons. Switch settings are stored as "1" (on) or "0" (off).
 */
public class Main extends AppCompatActivity implements ConnectResponseListner {
    /**
     * Request code that onActivityResult matches to recognise SelectCar's answer.
     */
    private static final int SELECT_CAR = 101;
    private static final String ON = "1";
    private static final String OFF = "0";

    /**
     * Recomputed on each connect from the default adapter, so it reflects the last attempt rather
     * than the live adapter state.
     */
    public static boolean isBluetoothOn;
    /**
     * Non-null only between a successful ConnectResponse and the next connect, showDisconnected or
     * onCreate; isConnected gates every command on it.
     */
    public static CarDataModel connectedCar;
    /**
     * Taken from the last successful ConnectResponse; a failed attempt leaves the previous value.
     */
    public static int lastRssi;

    @BindView(R.id.main_toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.animationFlipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.tv_connectionStatus)
    TextView status;
    @BindView(R.id.btn_Lock)
    Button btnLock;
    @BindView(R.id.btn_Unlock)
    Button btnUnlock;
    @BindView(R.id.tv_Status)
    TextView tv_status;
    @BindView(R.id.btn_Start)
    Button btnStart;
    @BindView(R.id.btn_Secure)
    Button btnSecurity;
    @BindView(R.id.btnProxLockUnlock)
    Button btnProxLU;
    @BindView(R.id.btnProxStartStop)
    Button btnProxSS;
    @BindView(R.id.layout_prox_ss)
    LinearLayout layoutProxSS;
    @BindView(R.id.btn_ParkLoc)
    Button btnParkLoc;
    @BindView(R.id.btn_Trunk)
    Button btnTrunk;
    @BindView(R.id.tryConnectionAgain)
    Button tryAgain;
    @BindView(R.id.Signals)
    ImageView Signals;
    @BindView(R.id.status_progressBar)
    SmoothProgressBar statusProgressBar;
    @BindView(R.id.tv_prox_auto_start)
    TextView tvProxAutoStart;
    @BindView(R.id.tv_auto_security)
    TextView tvAutoSecurity;
    @BindView(R.id.layout_home_security)
    LinearLayout layoutAutoSecurity;

    /**
     * Built with this activity, which implements ConnectResponseListner; it carries commands and
     * settings to the car.
     */
    private ConnectCarChabiX connectCarChabiX;
    /**
     * DAO of the app database; CCXApplication allows main-thread queries, so the calls here run
     * synchronously on the UI thread.
     */
    private CarDataInterface carData;
    /** The car connected or tried last. */
    private String lastMac;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the @BindView fields and click handlers are wired before
        // anything below uses them.
        ButterKnife.bind(this);
        CCXApplication.setStatusNavigationBar(Main.this);
        carData = CCXApplication.appDatabase.carDataModelInterface();
        connectCarChabiX = new ConnectCarChabiX(this);
        // Static, so it can outlive an earlier instance; clearing it keeps a stale car from
        // enabling commands before this instance connects.
        connectedCar = null;
        // lastMac is null on a new instance, so this is the last car in the loaded list.
        CarDataModel savedCar = lastCar();
        if (savedCar != null) {
            connect(savedCar.getMac());
        } else {
            showDisconnected("No car connected");
            // showDisconnected makes the retry button visible; with no saved car it is hidden
            // again, leaving the scan icon.
            tryAgain.setVisibility(View.GONE);
        }
    }

    /**
     * The car tried last, else the newest saved car; null when no car is saved.
     */
    private CarDataModel lastCar() {
        // Once lastMac is set, the list is not consulted, and the result is whatever the lookup
        // returns for that address.
        if (lastMac != null)
            return carData.getCarDataByMac(lastMac);
        List<CarDataModel> cars = CCXApplication.myCarsList;
        // Last entry of the list: with two cars loaded, index 1.
        return cars.isEmpty() ? null : cars.get(cars.size() - 1);
    }

    private void connect(String mac) {
        // Recorded before the Bluetooth check, so retry and park location refer to this car even
        // when the attempt stops at "Bluetooth is off".
        lastMac = mac;
        // Commands are refused while the attempt is pending.
        connectedCar = null;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no adapter counts as off.
        isBluetoothOn = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        if (!isBluetoothOn) {
            showDisconnected("Bluetooth is off");
            return;
        }
        status.setText("Connecting...");
        // Clears the previous command's message.
        tv_status.setText("");
        tryAgain.setVisibility(View.GONE);
        statusProgressBar.setVisibility(View.VISIBLE);
        // getRemoteDevice throws for an address that is not a valid Bluetooth address; the result
        // of the attempt arrives later through ConnectResponse.
        connectCarChabiX.ConnectDevice(bluetoothAdapter.getRemoteDevice(mac));
    }

    /**
     * Common reset for every failure path: flipper child 0 is the page shown before any
     * connection, child 1 the page shown on success.
     */
    private void showDisconnected(String text) {
        connectedCar = null;
        status.setText(text);
        toolbar_title.setText(R.string.app_name);
        tryAgain.setVisibility(View.VISIBLE);
        Signals.setVisibility(View.INVISIBLE);
        viewFlipper.setDisplayedChild(0);
    }

    @Override
    public void ConnectResponse(int code, BluetoothDevice device, int rssi) {
        // Hidden on both outcomes.
        statusProgressBar.setVisibility(View.GONE);
        // Only code 1 counts as connected; every other code is a failure.
        if (code == 1) {
            lastRssi = rssi;
            status.setText("Connected");
            Signals.setVisibility(View.VISIBLE);
            viewFlipper.setDisplayedChild(1);
            // Loads the row by the address the callback reports, not by lastMac.
            refreshCar(device.getAddress());
        } else {
            showDisconnected("Connection failed");
        }
    }

    /**
     * Reads the car and the saved cars back from the database and shows the car's name and
     * settings.
     */
    private void refreshCar(String mac) {
        // The stored row is the source of truth: after each setting change, the labels show what
        // was saved, not what was sent.
        connectedCar = carData.getCarDataByMac(mac);
        // Reloaded so lastCar and the saved-car list see the same rows.
        CCXApplication.myCarsList = carData.loadAll();
        toolbar_title.setText(connectedCar.getCarName());
        tvAutoSecurity.setText("Auto security: " + onOff(connectedCar.getMode()));
        btnProxLU.setText("Proximity lock/unlock: " + onOff(connectedCar.getProxLock()));
        btnProxSS.setText("Proximity start/stop: " + onOff(connectedCar.getProxStart()));
        // Only ProxStart decides this text; ProximitySS always writes ProxStop with the same
        // value.
        tvProxAutoStart.setText(ON.equals(connectedCar.getProxStart())
                ? "The engine starts as you come near and stops as you leave"
                : "The engine does not start by proximity");
    }

    /**
     * "1" gives "On"; "0", null and anything else give "Off", because ON.equals tolerates null.
     */
    private static String onOff(String value) {
        return ON.equals(value) ? "On" : "Off";
    }

    /**
     * "1" becomes "0"; any other value, including null for a setting never written, becomes "1".
     */
    private static String toggled(String value) {
        return ON.equals(value) ? OFF : ON;
    }

    /**
     * Tells the user when no car is connected, so nothing is sent.
     */
    private boolean isConnected() {
        // Shows the toast only when the answer is false.
        if (connectedCar == null)
            Toast.makeText(this, "No car connected", Toast.LENGTH_SHORT).show();
        return connectedCar != null;
    }

    /**
     * Single gate for every plain command button.
     */
    private void send(String command) {
        if (isConnected())
            connectCarChabiX.SendCommand(command);
    }

    @Override
    public void CommandResponse(int code, String command, String message) {
        // The message is shown whatever the code.
        tv_status.setText(message);
        // Only a successful LOCK saves the park place; a failed lock or any other command leaves
        // the stored location unchanged.
        if (code == 1 && ConnectCarChabiX.LOCK.equals(command))
            saveParkLocation();
    }

    /**
     * A locked car is parked: its place is the phone's last known location.
     */
    private void saveParkLocation() {
        // Without fine-location permission, the save is skipped silently.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Uses the GPS provider's cached fix only; it is null when none is cached, and then
        // nothing is saved.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // connectedCar may have been cleared by a disconnect before this response arrives.
        if (location != null && connectedCar != null) {
            // Coordinates are stored as decimal strings, e.g. 48.5 → "48.5"; CarParkLoc joins them
            // as "48.5,9.25".
            carData.updateLat(connectedCar.getMac(), String.valueOf(location.getLatitude()));
            carData.updateLon(connectedCar.getMac(), String.valueOf(location.getLongitude()));
            refreshCar(connectedCar.getMac());
        }
    }

    @OnClick(R.id.btn_Lock)
    void LockCar() {
        send(ConnectCarChabiX.LOCK);
    }

    @OnClick(R.id.btn_Unlock)
    void UnlockCar() {
        send(ConnectCarChabiX.UNLOCK);
    }

    @OnClick(R.id.btn_Trunk)
    void TrunkPress() {
        send(ConnectCarChabiX.TRUNK);
    }

    @OnClick(R.id.btn_Start)
    void AccPower() {
        send(ConnectCarChabiX.ACC_POWER);
    }

    /**
     * Returning true consumes the long press, so the plain click handler (ACC_POWER) does not also
     * fire.
     */
    @OnLongClick(R.id.btn_Start)
    boolean StartCar() {
        send(ConnectCarChabiX.START_STOP);
        return true;
    }

    @OnClick(R.id.btn_Secure)
    void SecureCar() {
        send(ConnectCarChabiX.SECURITY);
    }

    @OnLongClick(R.id.btn_Secure)
    boolean BothSecurityOnOff(View view) {
        if (isConnected()) {
            // The new mode is derived from the stored value, sent to the car, then stored and
            // re-read.
            String mode = toggled(connectedCar.getMode());
            connectCarChabiX.SendSetting(ConnectCarChabiX.AUTO_SECURITY, ON.equals(mode));
            carData.updateMode(connectedCar.getMac(), mode);
            refreshCar(connectedCar.getMac());
        }
        return true;
    }

    @OnClick(R.id.btnProxLockUnlock)
    void ProximityLU(View view) {
        if (isConnected()) {
            String proximity = toggled(connectedCar.getProxLock());
            connectCarChabiX.SendSetting(ConnectCarChabiX.PROX_LOCK, ON.equals(proximity));
            // One switch sets both lock and unlock, on the car and in the database. The stored
            // ProxLock decides, and ProxUnlock follows: ProxLock "0" makes both "1".
            connectCarChabiX.SendSetting(ConnectCarChabiX.PROX_UNLOCK, ON.equals(proximity));
            carData.updateProximityLock(connectedCar.getMac(), proximity);
            carData.updateProximityUnlock(connectedCar.getMac(), proximity);
            refreshCar(connectedCar.getMac());
        }
    }

    @OnClick(R.id.btnProxStartStop)
    void ProximitySS(View view) {
        if (isConnected()) {
            String proximity = toggled(connectedCar.getProxStart());
            connectCarChabiX.SendSetting(ConnectCarChabiX.PROX_START, ON.equals(proximity));
            // Same pattern: ProxStart decides, and start and stop get the same value.
            connectCarChabiX.SendSetting(ConnectCarChabiX.PROX_STOP, ON.equals(proximity));
            carData.updateProximityStart(connectedCar.getMac(), proximity);
            carData.updateProximityStop(connectedCar.getMac(), proximity);
            refreshCar(connectedCar.getMac());
        }
    }

    @OnClick(R.id.btn_ParkLoc)
    void CarParkLoc() {
        // Uses lastCar rather than connectedCar, so the location opens while disconnected too.
        CarDataModel car = lastCar();
        // Only the latitude is checked for presence.
        if (car == null || car.getLat() == null) {
            Toast.makeText(this, "No park location saved", Toast.LENGTH_SHORT).show();
            return;
        }
        // Gives a URI such as "geo:48.5,9.25?q=48.5,9.25", with the place repeated as the query.
        String place = car.getLat() + "," + car.getLon();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + place + "?q=" + place)));
    }

    @OnClick(R.id.tryConnectionAgain)
    void tryToConnectAgain() {
        // With no car to retry, it falls back to picking one in SelectCar.
        CarDataModel car = lastCar();
        if (car != null)
            connect(car.getMac());
        else
            scanClick();
    }

    @OnClick(R.id.main_toolbar_title)
    void setToolbar_title() {
        // Renaming needs a connected car, because the row is found by connectedCar's address.
        if (!isConnected())
            return;
        final EditText input = new EditText(this);
        input.setText(connectedCar.getCarName());
        new AlertDialog.Builder(this)
                .setTitle("Rename your car")
                .setView(input)
                .setPositiveButton("Save", (dialog, which) -> {
                    // Trimmed, so "  Van " is saved as "Van". A blank name only shows the toast;
                    // the dialog still closes and the old name stays.
                    String name = input.getText().toString().trim();
                    if (name.isEmpty()) {
                        Toast.makeText(this, "The name can't be empty", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // connectedCar is read when Save is pressed, not when the dialog opened.
                    carData.setNewName(connectedCar.getMac(), name);
                    refreshCar(connectedCar.getMac());
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @OnClick(R.id.img_notify)
    void notificationClick() {
        // Opens the system notification settings page for this app's package.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    @OnClick(R.id.img_scan)
    void scanClick() {
        // The choice comes back in onActivityResult under SELECT_CAR.
        startActivityForResult(new Intent(Main.this, SelectCar.class), SELECT_CAR);
    }

    /**
     * SelectCar's RESULT_OK carries the chosen device; a new one is stored before connecting.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if (requestCode == SELECT_CAR && resultCode == RESULT_OK) {
            // Relies on SelectCar putting the "bleDevice" and "isNewDevice" extras.
            BluetoothDevice device = data.getParcelableExtra("bleDevice");
            // Inserts only when the device is flagged new and no row has its address, so one
            // address never gets two rows; a known device just connects.
            if (data.getBooleanExtra("isNewDevice", false) && carData.getCarDataByMac(device.getAddress()) == null) {
                // The address stands in when the device reports no name.
                String name = device.getName() != null ? device.getName() : device.getAddress();
                // Every other column is null: no keys or owner, all switches off, no park
                // location.
                carData.insert(new CarDataModel(device.getAddress(), null, null, name, null, null, null, null, null, null, null, null));
                // Reloaded so lastCar and later lookups include the new car.
                CCXApplication.myCarsList = carData.loadAll();
            }
            connect(device.getAddress());
        }
    }
}
