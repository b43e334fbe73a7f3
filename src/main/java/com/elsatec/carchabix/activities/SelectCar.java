/*
 * Lets the user pick a car from a Bluetooth LE scan and returns the chosen device to the calling
 * activity. After location permission is granted, startScan runs scanCarChabiX, and ScanResponse
 * fills two lists: "my cars" holds Main's connected car, and "new cars" holds every scan result.
 * Tapping a row returns RESULT_OK only for a bonded device; otherwise a dialog offers a rescan or
 * the system Bluetooth settings, and on return from settings onResume cycles Bluetooth and scans
 * again. A receiver registered from onResume to onStop tracks the adapter state.
 */
package com.elsatec.carchabix.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.dleague.carchabixlibrary.ScanCarChabiX;
import com.dleague.carchabixlibrary.responselisteners.ScanResponseListner;
import com.google.android.material.snackbar.Snackbar;
import com.elsatec.carchabix.R;
import com.elsatec.carchabix.adapters.MultiCarAdapter;
import com.elsatec.carchabix.application.CCXApplication;
import com.elsatec.carchabix.models.CarDataModel;
import com.elsatec.carchabix.models.MultiCarModel;
import com.elsatec.carchabix.util.SmartDialogBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

public class SelectCar extends AppCompatActivity implements ScanResponseListner {
    @BindView(R.id.selectCarToolbar)
    Toolbar toolbar;
    @BindView(R.id.selectCar_status)
    TextView tv_status;
    @BindView(R.id.selectCar_viewFlipper)
    ViewFlipper viewFlipper;

    @BindView(R.id.layoutMyCars)
    LinearLayout layoutMyCars;
    @BindView(R.id.layoutNew)
    LinearLayout layoutNewCars;
    @BindView(R.id.iv_scanAgain)
    ImageView btn_scan;
    @BindView(R.id.myCarsList)
    ListView myCarsListView;

    @BindView(R.id.newCarsList)
    ListView newCarsListView;


    private RxPermissions rxPermissions;
    /**
     * Set when the pairing dialog sends the user to system Bluetooth settings; the next onResume
     * consumes it.
     */
    private boolean isManualPair;
    /**
     * Marks a scan that must wait until the adapter reports on. onResume and the receiver each
     * test and clear it, so that scan starts once.
     */
    private boolean isRefreshingBluetooth;
    private boolean permissionGranted;
    private List<MultiCarModel> listMyCars;
    private List<MultiCarModel> listNewCars;
    /**
     * Replaced by the scanner's list in scanResultFound. Row taps look up the BluetoothDevice by
     * address here, because the list rows only store the address.
     */
    private List<ScanResult> scanResults;
    private BluetoothAdapter bluetoothAdapter;
    private MultiCarAdapter adapterMyCars, adapterNewCars;
    private ScanCarChabiX scanCarChabiX;
    /**
     * Points at the same list object as CCXApplication.myCarsList. Changes made to that list show
     * up here, but a later reassignment of the static field does not.
     */
    private List<CarDataModel> carDataModelList;
    /**
     * Prevents registering the receiver twice and unregistering it when it is not registered,
     * which Android rejects with an exception.
     */
    private boolean isReceiverReg;
    private View parentView;
    private View rootView;
    private SmartDialogBuilder smartDialogBuilder;
    private boolean newCarsClick;

    /**
     * Order matters. initBindings creates rxPermissions, and init creates bluetoothAdapter and
     * smartDialogBuilder; requestPermission needs all three, because a grant goes straight to
     * startScan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car);
        initBindings();
        init();
        requestPermission();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToMainEmpty();
            }
        });


    }

    /**
     * Cancels with an empty intent, so the caller sees no device.
     */
    private void returnToMainEmpty() {
        Intent intent = new Intent();
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is paired with onStop. Adapter changes while the activity is stopped are
        // missed, which is why the pending-scan check follows.
        if (!isReceiverReg) {
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(bluetoothReceiver, filter);
            isReceiverReg = true;
        }
        // A switch-on that ended while the receiver was unregistered still starts its scan.
        if (isRefreshingBluetooth && bluetoothAdapter.isEnabled()) {
            isRefreshingBluetooth = false;
            startScan();
        }
        // Set when the user was sent to system Bluetooth settings to pair. The flag is cleared
        // first so later resumes don't repeat this. The lists are then reset, and the adapter is
        // turned off and back on after 2000 ms; the scan starts once the adapter is on.
        if (isManualPair) {
            isManualPair = false;
            reset();
            smartDialogBuilder.loadingDialog("Refreshing Bluetooth...");
             bluetoothAdapter.disable();
             new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    bluetoothAdapter.enable();
                    // enable() only starts the switch-on; the receiver scans when it reports on.
                    if (bluetoothAdapter.isEnabled())
                        startScan();
                    else
                        isRefreshingBluetooth = true;
                }
            }, 2000);
        }
    }

    /**
     * After this, STATE_ON broadcasts are not received; onResume makes up for them by checking
     * isRefreshingBluetooth against the adapter's current state.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isReceiverReg) {
            unregisterReceiver(bluetoothReceiver);
            isReceiverReg = false;
        }
    }

    /**
     * Only STATE_OFF and STATE_ON act. Transitional states, and the ERROR default used when the
     * extra is missing, fall through the switch.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        Main.isBluetoothOn = false;
                        break;
                    case BluetoothAdapter.STATE_ON:
                        Main.isBluetoothOn = true;
                        if (isRefreshingBluetooth) {
                            isRefreshingBluetooth = false;
                            startScan();
                        }
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        returnToMainEmpty();
    }

    /**
     * The lists are emptied even when the adapter is off; in that case nothing is scanned and the
     * sections stay hidden.
     */
    @OnClick(R.id.iv_scanAgain)
    void scanClick() {
        reset();
        if (bluetoothAdapter.isEnabled())
            startScan();
    }

    /**
     * Opens the shop page in whatever app handles ACTION_VIEW for web links.
     */
    @OnClick(R.id.txt_buy)
    void setBuyDevice() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://vendor-shop.example/#buy"));
        startActivity(intent);
    }

    /**
     * The new-cars section stays hidden when nothing was found. reset() hides it before each scan.
     */
    private void SetNewCarsList() {
        if (!listNewCars.isEmpty()) {
            adapterNewCars = new MultiCarAdapter(listNewCars, SelectCar.this);
            newCarsListView.setAdapter(adapterNewCars);
            layoutNewCars.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every scan result becomes a new-cars row. When a result's MAC equals a saved car's, the
     * saved car name is used (the first match wins because of the break); otherwise the device's
     * own name, which can be null, is used. With no saved cars the else branch produces the same
     * rows as unmatched results. Rows are appended, so earlier contents must have been cleared by
     * reset.
     */
    private void SortOfResults() {
        boolean found;
        if ((!carDataModelList.isEmpty())) {
            for (ScanResult scanResult : scanResults) {

                found = false;

                for (CarDataModel carDataModel : carDataModelList) {
                    if (scanResult.getDevice().getAddress().equals(carDataModel.getMac())) {
                        found = true;
                        listNewCars.add(new MultiCarModel(carDataModel.getCarName(), scanResult.getRssi(), scanResult.getDevice().getAddress(), isBleDevicePaired(scanResult.getDevice())));
                        break;
                    }
                }
                if (!found) {
                    listNewCars.add(new MultiCarModel(scanResult.getDevice().getName(), scanResult.getRssi(), scanResult.getDevice().getAddress(), isBleDevicePaired(scanResult.getDevice())));
                }
            }
        } else {
            for (ScanResult scanResult : scanResults) {
                listNewCars.add(new MultiCarModel(scanResult.getDevice().getName(), scanResult.getRssi(), scanResult.getDevice().getAddress(), isBleDevicePaired(scanResult.getDevice())));
            }
        }
    }

    /**
     * Shows the car Main is connected to, with Main's last RSSI and paired set to true, and
     * returns whether there is one. It appends without clearing; reset() is what empties listMyCars
     * between scans.
     */
    private boolean checkIfConnectedWithCar() {
        if (Main.connectedCar != null) {
            listMyCars.add(new MultiCarModel(Main.connectedCar.getCarName(), Main.lastRssi, Main.connectedCar.getMac(), true));
            // A fresh adapter is built on each call instead of notifying an existing one.
            adapterMyCars = new MultiCarAdapter(listMyCars, SelectCar.this);
            myCarsListView.setAdapter(adapterMyCars);
            layoutMyCars.setVisibility(View.VISIBLE);
            return true;
        } else {
            layoutMyCars.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Only creates objects and sets defaults; views are not touched here, so it is safe right
     * after binding.
     */
    private void init() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        scanCarChabiX = new ScanCarChabiX(this);
        parentView = findViewById(android.R.id.content);
        //Lists
        listMyCars = new ArrayList<>();
        listNewCars = new ArrayList<>();
        scanResults = new ArrayList<>();
        //Booleans
        isManualPair = false;
        //Saved car details
        carDataModelList = CCXApplication.myCarsList;
        smartDialogBuilder = new SmartDialogBuilder(SelectCar.this);
        //Filter if user click on new car
        newCarsClick = false;
    }


    /**
     * Any dialog still showing, such as the refreshing one from onResume, is closed before the
     * scanning dialog opens. The rescan button stays disabled and grey until ScanResponse
     * re-enables it, so a second scan cannot be started on top of this one.
     */
    private void startScan() {
        if (smartDialogBuilder.isDialogShowing())
            smartDialogBuilder.dismissDialog();
        viewFlipper.setDisplayedChild(0);
        smartDialogBuilder.loadingDialog("Scanning...");
        btn_scan.setEnabled(false);
        btn_scan.setImageDrawable(getDrawable(R.drawable.ic_refresh_grey));
        scanCarChabiX.ScanMKDevice(2500);
    }

    private void initBindings() {
        ButterKnife.bind(this);
        CCXApplication.setStatusNavigationBar(SelectCar.this);
        rxPermissions = new RxPermissions(SelectCar.this);
    }

    /**
     * Also clears newCarsClick so taps on the next list can act again, and hides both sections
     * until new results fill them.
     */
    private void reset() {
        newCarsClick = false;
        scanResults.clear();
        listMyCars.clear();
        listNewCars.clear();
        layoutNewCars.setVisibility(View.GONE);
        layoutMyCars.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.myCarsList)
    void makeConnectionWithMyCar(int position) {
        if (Main.connectedCar != null){
            returnToMainEmpty();
        }else{
            for (ScanResult scanResult : scanResults) {
                if (scanResult.getDevice().getAddress().equals(listMyCars.get(position).getAddress())) {
                    returnToMain(false,scanResult.getDevice());
                }
            }
        }
    }

    /**
     * newCarsClick lets only the first match act, so a repeated tap or a duplicate address cannot
     * return twice. Only reset() resets it.
     */
    @OnItemClick(R.id.newCarsList)
    void makeConnectionWithNewCar(int position) {
        for (ScanResult scanResult : scanResults) {
            if (scanResult.getDevice().getAddress().equals(listNewCars.get(position).getAddress()) && !newCarsClick) {
                newCarsClick = true;
                returnToMain(true,scanResult.getDevice());
            }
        }
    }

    /**
     * Only a bonded device is returned. BluetoothDevice is Parcelable, so it travels in the result
     * intent as "bleDevice" next to the "isNewDevice" flag. An unbonded device opens the pairing
     * guide instead.
     */
    private void returnToMain(boolean isNewDevice, BluetoothDevice bluetoothDevice) {
        if (isBleDevicePaired(bluetoothDevice)){
            Intent intent = new Intent();
            intent.putExtra("isNewDevice",isNewDevice);
            intent.putExtra("bleDevice", bluetoothDevice);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            alertDialogForPair();
        }
    }

    /*
     *  ScanCarChabiX
     */
    public void scanResultNotFound() {
        reset();
    }

    /**
     * The new-cars rows are built first; checkIfConnectedWithCar then shows Main's car, and the
     * new-cars section appears only if it has rows.
     */
    public void scanResultFound(List<ScanResult> scanResultList) {
        scanResults = scanResultList;
        SortOfResults();
        checkIfConnectedWithCar();
        SetNewCarsList();

    }

    /**
     * Request code 102 is the return from the app details settings. If the permission is now
     * granted, requestPermission runs again and goes on to the scan. If not, an indefinite
     * snackbar reopens settings with the same code, so this repeats until the user grants it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 102) {
            if (ContextCompat.checkSelfPermission(SelectCar.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //Permission granted
                requestPermission();
            } else {
                Snackbar.make(findViewById(android.R.id.content), "You have previously declined this permission.\nYou must approve this permission in \"Permissions\" in the app settings on your device. ",
                        Snackbar.LENGTH_INDEFINITE).setAction("Settings", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.elsatec.carchabix")), 102);
                    }
                }).show();
            }
        }
    }

    @Override
    public void ScanResponse(int code, List<ScanResult> list) {
        btn_scan.setEnabled(true);
        btn_scan.setImageDrawable(getDrawable(R.drawable.ic_refresh_black));
        smartDialogBuilder.dismissDialog();

        switch (code) {
            case 1:
                viewFlipper.setDisplayedChild(0);
                scanResultFound(list);
                break;
            case 0:
                boolean connectedFound = false;
                if(list.isEmpty()){
                    connectedFound = checkIfConnectedWithCar();
                }
                if (connectedFound){
                    viewFlipper.setDisplayedChild(0);
                }else{
                    tv_status.setText("Car Chabi X not found!");
                    viewFlipper.setDisplayedChild(1);
                    scanResultNotFound();
                }
                break;
        }
    }

    /**
     * The RxPermissions result comes through the subscription, possibly after the system dialog
     * closes, so the scan is started from that callback rather than here.
     */
    public void requestPermission() {
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
            if (granted) {
                locationPermissionGranted();
            } else {
                locationPermissionDenied();
            }
        });
    }

    /**
     * The Settings action uses request code 102, which onActivityResult checks when the user comes
     * back.
     */
    private void locationPermissionDenied() {
        permissionGranted = false;
        Snackbar.make(parentView, "Location Premission require for scanning. Please allow it from settings. ", Snackbar.LENGTH_INDEFINITE).setAction("Settings", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.elsatec.carchabix")), 102);
            }
        }).show();
    }

    /**
     * enable() only starts the switch-on, so the check right after it can still be false. In that
     * case the status view asks the user to tap Rescan, and isRefreshingBluetooth is not set.
     * Main.isBluetoothOn is set to true before the adapter is actually on.
     */
    private void locationPermissionGranted() {
        permissionGranted = true;
        if (bluetoothAdapter.isEnabled())
            startScan();
        else {
            bluetoothAdapter.enable();
            Main.isBluetoothOn = true;
            if (bluetoothAdapter.isEnabled())
                startScan();
            else {
                tv_status.setText("Tap Rescan to Scan again!");
                viewFlipper.setDisplayedChild(1);
            }
        }
    }

    /**
     * Matches by address against the bonded devices and skips bonded entries whose name is null or
     * empty. For example, a bonded device with the same address but an empty name counts as not
     * paired. A null device gives false.
     */
    private boolean isBleDevicePaired(BluetoothDevice bluetoothDevice) {

        if(bluetoothDevice != null){
            for (BluetoothDevice pairedDevice : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (pairedDevice.getName() != null && !pairedDevice.getName().isEmpty()) {
                    if (pairedDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Built on the UI thread. The dialog cannot be cancelled, so the user must pick a button.
     * btnCtl dismisses it, resets and rescans; btnCtr sets isManualPair and opens Bluetooth
     * settings, and the next onResume then refreshes Bluetooth and scans.
     */
    private void alertDialogForPair() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder;
                // we are using inflater to get the custom dialog layout
                LayoutInflater li = getLayoutInflater();
                View v = li.inflate(R.layout.dailog_pairing_guide, null);
                TextView text_info = v.findViewById(R.id.tv_dp_info);
                Button btnCtr = v.findViewById(R.id.btn_dp_CTR);
                Button btnCtl = v.findViewById(R.id.btn_dp_CTL);
                builder = new AlertDialog.Builder(SelectCar.this);
                builder.setView(v);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCancelable(false);
                // A transparent window background lets the inflated layout's own shape show
                // instead of the default dialog frame.
                alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alertDialog.show();

                btnCtl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        reset();
                        startScan();
                    }
                });

                btnCtr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isManualPair = true;
                        Intent intentOpenBluetoothSettings = new Intent();
                        intentOpenBluetoothSettings.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intentOpenBluetoothSettings);
                        alertDialog.dismiss();
                    }
                });
            }
        });
    }
}
