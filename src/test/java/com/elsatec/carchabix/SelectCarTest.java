/*
 * Robolectric tests for SelectCar as Main opens it for a result: the scan, the found and saved car
 * lists, the permission and Bluetooth paths and the result handed back. Devices are placed with
 * nearby(), and the scan posts its single answer after a delay, so tests advance the clock with
 * idleFor(2500) before reading the lists. openFromMain() sets the main and request fields that tie
 * SelectCar to its caller. SwitchingAdapter replaces the adapter's shadow in one test so that
 * switching Bluetooth on stays pending until the test broadcasts the change.
 */
package com.elsatec.carchabix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.elsatec.carchabix.activities.Main;
import com.elsatec.carchabix.activities.SelectCar;
import com.elsatec.carchabix.models.MultiCarModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;

/** SelectCar, reached from Main's scan icon. */
public class SelectCarTest extends AppTest {
    /**
     * Set by each openFromMain() call: the Main that asked and its request, whose intent SelectCar
     * is built from.
     */
    private Main main;
    private ShadowActivity.IntentForResult request;

    /** Taps Main's scan icon and opens the SelectCar it asks for; the scan is left running. */
    private ActivityController<SelectCar> openFromMain() {
        main = Robolectric.buildActivity(Main.class).setup().get();
        click(main, R.id.img_scan);
        request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SelectCar.class.getName(), request.intent.getComponent().getClassName());
        // Built from the intent Main sent, so SelectCar sees Main's extras; setup() leaves the
        // scan running.
        return Robolectric.buildActivity(SelectCar.class, request.intent).setup();
    }

    private SelectCar scanThreeCars() {
        return scanThreeCarsIn().get();
    }

    private ActivityController<SelectCar> scanThreeCarsIn() {
        // One row of each kind: SAVED is also stored as "My Car", BONDED is paired and UNBONDED is
        // not; each car has its own strength.
        saveCar(SAVED, "My Car");
        nearby(device(SAVED, "CCX-1", true), -50);
        nearby(device(BONDED, "CCX-2", true), -60);
        nearby(device(UNBONDED, "CCX-3", false), -70);
        ActivityController<SelectCar> controller = openFromMain();
        // Checked before the clock moves, while the scan's delayed answer is still pending.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Scanning..."));
        idleFor(2500);
        return controller;
    }

    private static ListView newCars(Activity activity) {
        return activity.findViewById(R.id.newCarsList);
    }

    /** Taps the row of the car with that address. */
    private static void tap(ListView list, String mac) {
        // The row view is passed as null, which works only while SelectCar's item listener goes by
        // position.
        list.performItemClick(null, row(list, mac), 0);
        idle();
    }

    private static int row(ListView list, String mac) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (((MultiCarModel) list.getAdapter().getItem(i)).getAddress().equals(mac))
                return i;
        throw new AssertionError(mac + " is not listed");
    }

    private static boolean rowShows(ListView list, String mac, String text) {
        // getView with a null convertView builds a fresh row, so the text can be checked without a
        // layout pass.
        return shows(list.getAdapter().getView(row(list, mac), null, list), text);
    }

    @Test
    public void scanListsTheCarsFoundUnderTheirNames() {
        SelectCar select = scanThreeCars();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ListView list = newCars(select);
        // Three addresses, three rows: the scan keeps one result per address.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(rowShows(list, SAVED, "My Car"));
        assertTrue(rowShows(list, BONDED, "CCX-2"));
        assertTrue(rowShows(list, BONDED, "RSSI -60 dBm"));
        assertTrue(rowShows(list, UNBONDED, "Not paired"));
        // Main connected to the saved car at start: it is listed under my cars too.
        assertTrue(shows(select, "My cars"));
        assertTrue(rowShows(select.findViewById(R.id.myCarsList), SAVED, "My Car"));
    }

    @Test
    public void aScanThatFindsNothingShowsTheNotFoundPage() {
        SelectCar select = openFromMain().get();
        idleFor(2500);
        // With nothing nearby the scan answers code 0 with an empty list, and SelectCar shows
        // child 1, the not-found page.
        assertEquals(1, ((ViewFlipper) select.findViewById(R.id.selectCar_viewFlipper)).getDisplayedChild());
        assertTrue(shows(select, "Car Chabi X not found!"));
    }

    @Test
    public void deniedPermissionShowsTheSnackbarUntilItIsGranted() {
        // RxPermissions here answers from the app's real permission state, so the request yields
        // false once the permission is denied.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SelectCar select = openFromMain().get();
        idle();
        assertTrue(shows(select, "Location Premission require"));
        click(select, com.google.android.material.R.id.snackbar_action);
        ShadowActivity.IntentForResult settings = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(102, settings.requestCode);

        // Returning while still denied gives the declined message, not a scan.
        shadowOf(select).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(shows(select, "You have previously declined this permission."));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        nearby(device(BONDED, "CCX-2", true), -60);
        // Granted now, the same return starts the scan, which finds the one car placed nearby.
        shadowOf(select).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idleFor(2500);
        assertEquals(1, newCars(select).getAdapter().getCount());
    }

    @Test
    public void rescanClearsTheListsAndIsDisabledWhileScanning() {
        SelectCar select = scanThreeCars();
        nearby(device("AA:BB:CC:00:00:04", "CCX-4", false), -80);
        assertFalse(click(select, R.id.iv_scanAgain).isEnabled());
        idleFor(2500);
        assertTrue(select.findViewById(R.id.iv_scanAgain).isEnabled());
        // 4, not 3 + 4 = 7: the lists are cleared before the rescan, which finds the three earlier
        // cars again plus the new one.
        assertEquals(4, newCars(select).getAdapter().getCount());
    }

    @Test
    public void aBondedCarGoesBackToMainAsTheResult() {
        SelectCar select = scanThreeCars();
        tap(newCars(select), BONDED);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // MainTest hands this result intent to Main, which reads these two extras.
        assertTrue(result.getBooleanExtra("isNewDevice", false));
        assertEquals(BONDED, result.<BluetoothDevice>getParcelableExtra("bleDevice").getAddress());
    }

    /** A device's adapter: enable() only starts the switch-on, which ends in a broadcast. */
    @Implements(BluetoothAdapter.class)
    public static class SwitchingAdapter extends ShadowBluetoothAdapter {
        /**
         * enable() only sets STATE_TURNING_ON and reports success; STATE_ON comes only when the
         * test sets it and broadcasts ACTION_STATE_CHANGED.
         */
        @Implementation
        @Override
        protected boolean enable() {
            setState(BluetoothAdapter.STATE_TURNING_ON);
            return true;
        }
    }

    @Test
    @Config(shadows = SwitchingAdapter.class)
    public void anUnbondedCarShowsThePairingGuide() {
        // bluetoothOn's enable() only started the switch-on here.
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        ActivityController<SelectCar> controller = scanThreeCarsIn();
        SelectCar select = controller.get();
        // An unpaired car opens the pairing guide and keeps SelectCar open instead of returning
        // it.
        tap(newCars(select), UNBONDED);
        AlertDialog guide = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        assertFalse(select.isFinishing());

        // btn_dp_CTL closes the guide and scans again, finding the same three cars.
        guide.findViewById(R.id.btn_dp_CTL).performClick();
        idleFor(2500);
        assertFalse(guide.isShowing());
        assertEquals(3, newCars(select).getAdapter().getCount());

        tap(newCars(select), UNBONDED);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.btn_dp_CTR).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(select).getNextStartedActivity().getAction());
        // After the Bluetooth settings were opened, this lifecycle round trip stands for coming
        // back from them; SelectCar then switches Bluetooth off to refresh it.
        controller.pause().stop().restart().start().resume();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Refreshing Bluetooth..."));
        assertFalse(adapter.isEnabled());
        // With SwitchingAdapter the switch-on never finishes by itself, so after 2000 ms the
        // refresh is still waiting.
        idleFor(2000);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Refreshing Bluetooth..."));
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
        // The state is set before the broadcast, so a receiver that reads the adapter on receipt
        // finds it on.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Scanning..."));
        idleFor(2500);
        assertEquals(3, newCars(select).getAdapter().getCount());
    }

    @Test
    public void theBuyLinkOpensTheShop() {
        SelectCar select = openFromMain().get();
        click(select, R.id.txt_buy);
        Intent shop = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        assertEquals("https", shop.getData().getScheme());
    }

    @Test
    public void backCancelsAndBluetoothChangesReachMain() {
        SelectCar select = openFromMain().get();
        // Broadcasts received while SelectCar is in front update Main's static isBluetoothOn.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        idle();
        assertFalse(Main.isBluetoothOn);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        idle();
        assertTrue(Main.isBluetoothOn);

        select.onBackPressed();
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(select).getResultCode());
        // Built with no intent; the toolbar's first child is taken to be the up arrow, which must
        // cancel the same way as back.
        SelectCar viaArrow = Robolectric.buildActivity(SelectCar.class).setup().get();
        ((androidx.appcompat.widget.Toolbar) viaArrow.findViewById(R.id.selectCarToolbar)).getChildAt(0).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(viaArrow).getResultCode());
    }
}
