/*
 * Robolectric tests that drive Main through its views and check the screen, the stored car data
 * and Main's static fields. Car answers come from ConnectCarChabiX, which posts each connect and
 * command answer to the main looper, so a step that expects an answer idles before asserting.
 * startWithSavedCar() registers and stores the car at SAVED before start(), so start-up connects
 * to it. State carries between steps in the stored data read through carData(), in
 * CCXApplication.myCarsList and in Main's static connectedCar, isBluetoothOn and lastRssi.
 */
package com.elsatec.carchabix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.elsatec.carchabix.activities.Main;
import com.elsatec.carchabix.activities.SelectCar;
import com.elsatec.carchabix.application.CCXApplication;
import com.elsatec.carchabix.models.CarDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Main, the car screen, from the app's start. */
public class MainTest extends AppTest {

    /** Launches the app as the launcher does and lets the car answer. */
    private Main start() {
        // setup() runs create, start and resume, but the answer to Main's connect attempt is only
        // posted, so it has not arrived when setup() returns.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        return main;
    }

    /** The app started with a saved, paired car. */
    private Main startWithSavedCar() {
        // Both calls are needed: the device makes the car reachable and the stored car is what
        // Main connects to; aFailedConnectionIsTriedAgain shows that storing alone ends in
        // "Connection failed".
        device(SAVED, "CCX-1", true);
        saveCar(SAVED, "My Car");
        return start();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean controlsShown(Main main) {
        // Child 1 is taken as the controls page; any other displayed child counts as hidden
        // controls.
        return ((ViewFlipper) main.findViewById(R.id.animationFlipper)).getDisplayedChild() == 1;
    }

    private static void longPress(Activity activity, int id) {
        // performLongClick() returns true only when a listener consumed the press, so an unhandled
        // long press fails here instead of at a later status check.
        assertTrue(activity.findViewById(id).performLongClick());
        idle();
    }

    @Test
    public void startWithoutASavedCarSaysHowToScan() {
        Main main = start();
        assertEquals("No car connected", text(main, R.id.tv_connectionStatus));
        assertTrue(shows(main, "Tap the scan icon"));
        assertFalse(controlsShown(main));
        assertNull(Main.connectedCar);
    }

    @Test
    public void startConnectsToTheSavedCar() {
        Main main = startWithSavedCar();
        assertEquals("Connected", text(main, R.id.tv_connectionStatus));
        assertEquals("My Car", text(main, R.id.main_toolbar_title));
        assertEquals(SAVED, Main.connectedCar.getMac());
        assertTrue(controlsShown(main));
        assertEquals("Auto security: Off", text(main, R.id.tv_auto_security));
    }

    @Test
    public void bluetoothOffOffersToTryAgain() {
        // Bluetooth is off before start, so the status must name Bluetooth rather than a failed
        // connection, and no car may be connected.
        shadowOf(adapter).setEnabled(false);
        Main main = startWithSavedCar();
        assertEquals("Bluetooth is off", text(main, R.id.tv_connectionStatus));
        assertTrue(main.findViewById(R.id.tryConnectionAgain).isShown());
        assertFalse(Main.isBluetoothOn);
        assertNull(Main.connectedCar);
    }

    @Test
    public void aCarPickedInSelectCarIsStoredAndConnected() {
        Main main = start();
        nearby(device(BONDED, "CCX-2", true), -61);
        // SelectCar is built from the very intent Main started for a result, and its result is
        // later handed back through receiveResult as the system would on return.
        click(main, R.id.img_scan);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        SelectCar select = Robolectric.buildActivity(SelectCar.class, request.intent).setup().get();
        idleFor(2500);
        select.<android.widget.ListView>findViewById(R.id.newCarsList).performItemClick(null, 0, 0);
        shadowOf(main).receiveResult(request.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Checked before idling, because the connect answer is posted, not delivered inside
        // receiveResult.
        assertEquals(View.VISIBLE, main.findViewById(R.id.status_progressBar).getVisibility());
        idle();

        assertEquals(1, carData().loadAll().size());
        assertEquals(BONDED, CCXApplication.myCarsList.get(0).getMac());
        assertEquals("Connected", text(main, R.id.tv_connectionStatus));
        assertEquals(BONDED, Main.connectedCar.getMac());
        // The -61 traced: nearby(..., -61) put it in the scan, the scan saved it in
        // ScanCarChabiX.lastRssi under BONDED, ConnectDevice read it back into ConnectResponse,
        // and Main kept it in lastRssi.
        assertEquals(-61, Main.lastRssi);
        assertEquals(View.GONE, main.findViewById(R.id.status_progressBar).getVisibility());

        // A cancelled result, as from backing out of SelectCar, must leave the connection and the
        // single stored car untouched.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Connected", text(main, R.id.tv_connectionStatus));
        assertEquals(1, carData().loadAll().size());
    }

    @Test
    public void commandsGoToTheCarAndItsAnswerShows() {
        Main main = startWithSavedCar();
        click(main, R.id.btn_Lock);
        assertEquals("Car locked", text(main, R.id.tv_Status));
        click(main, R.id.btn_Unlock);
        assertEquals("Car unlocked", text(main, R.id.tv_Status));
        click(main, R.id.btn_Trunk);
        assertEquals("Trunk opened", text(main, R.id.tv_Status));
        // A tap on Start yields the accessory-power answer and a long press the engine answer;
        // ConnectCarChabiX toggles both per car, so the second long press stops the engine the
        // first one started.
        click(main, R.id.btn_Start);
        assertEquals("Accessory power on", text(main, R.id.tv_Status));
        longPress(main, R.id.btn_Start);
        assertEquals("Engine started", text(main, R.id.tv_Status));
        longPress(main, R.id.btn_Start);
        assertEquals("Engine stopped", text(main, R.id.tv_Status));
        click(main, R.id.btn_Secure);
        assertEquals("Security on", text(main, R.id.tv_Status));
    }

    @Test
    public void withNoCarConnectedNothingIsSent() {
        Main main = start();
        click(main, R.id.btn_Lock);
        longPress(main, R.id.btn_Secure);
        // The empty status shows that no car answer was displayed, not even the "Car not
        // connected" one ConnectCarChabiX gives when no car is connected.
        assertEquals("No car connected", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.tv_Status));
    }

    @Test
    public void autoSecurityAndProximityAreSentStoredAndShownAfterARestart() {
        Main main = startWithSavedCar();
        longPress(main, R.id.btn_Secure);
        assertEquals("Auto security on", text(main, R.id.tv_Status));
        // One tap sends both the lock and the unlock setting, as the stored values below show; the
        // status holds the later answer, unlock. The start/stop button does the same, ending on
        // stop.
        click(main, R.id.btnProxLockUnlock);
        assertEquals("Proximity unlock on", text(main, R.id.tv_Status));
        click(main, R.id.btnProxStartStop);
        assertEquals("Proximity stop on", text(main, R.id.tv_Status));
        CarDataModel car = carData().getCarDataByMac(SAVED);
        assertEquals("1", car.getMode());
        assertEquals("1", car.getProxLock());
        assertEquals("1", car.getProxUnlock());
        assertEquals("1", car.getProxStart());
        assertEquals("1", car.getProxStop());

        // A new Main after restartApp() must rebuild these labels from the stored values checked
        // above.
        restartApp();
        main = start();
        assertEquals("Auto security: On", text(main, R.id.tv_auto_security));
        assertEquals("Proximity lock/unlock: On", text(main, R.id.btnProxLockUnlock));
        assertEquals("Proximity start/stop: On", text(main, R.id.btnProxStartStop));
        assertTrue(text(main, R.id.tv_prox_auto_start).contains("starts as you come near"));

        longPress(main, R.id.btn_Secure);
        assertEquals("Auto security: Off", text(main, R.id.tv_auto_security));
        assertEquals("0", carData().getCarDataByMac(SAVED).getMode());
    }

    @Test
    public void aLockStoresTheParkLocationThatTheMapOpens() {
        Main main = startWithSavedCar();
        click(main, R.id.btn_ParkLoc);
        assertEquals("No park location saved", ShadowToast.getTextOfLatestToast());

        // 48.5 and 9.25 are exact in binary, so the stored text is exactly "48.5" and "9.25" and
        // the geo URI can be matched by prefix.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.5);
        here.setLongitude(9.25);
        shadowOf((LocationManager) app.getSystemService(Activity.LOCATION_SERVICE)).simulateLocation(here);
        click(main, R.id.btn_Lock);
        assertEquals("48.5", carData().getCarDataByMac(SAVED).getLat());
        assertEquals("9.25", carData().getCarDataByMac(SAVED).getLon());

        click(main, R.id.btn_ParkLoc);
        Intent map = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertTrue(map.getData().toString().startsWith("geo:48.5,9.25"));
    }

    @Test
    public void aFailedConnectionIsTriedAgain() {
        saveCar(SAVED, "My Car");
        Main main = start();
        assertEquals("Connection failed", text(main, R.id.tv_connectionStatus));
        assertTrue(main.findViewById(R.id.tryConnectionAgain).isShown());
        device(SAVED, "CCX-1", true);
        main.findViewById(R.id.tryConnectionAgain).performClick();
        // The retry's answer is still only posted, so the progress bar shows until idle() delivers
        // it.
        assertTrue(main.findViewById(R.id.status_progressBar).isShown());
        idle();
        assertEquals("Connected", text(main, R.id.tv_connectionStatus));
        assertFalse(main.findViewById(R.id.tryConnectionAgain).isShown());
    }

    @Test
    public void tryAgainWithNoSavedCarOpensSelectCar() {
        Main main = start();
        click(main, R.id.tryConnectionAgain);
        assertEquals(SelectCar.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types the name into the dialog that the title click opens and confirms it; the latest dialog
     * is taken to be that one.
     */
    private static AlertDialog rename(Main main, String name) {
        click(main, R.id.main_toolbar_title);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void theTitleRenamesTheCarButNotToNothing() {
        Main main = startWithSavedCar();
        // Blank is refused, not just empty: two spaces give the toast and keep the stored name.
        rename(main, "  ");
        assertEquals("The name can't be empty", ShadowToast.getTextOfLatestToast());
        assertEquals("My Car", carData().getCarDataByMac(SAVED).getCarName());

        // A rename must reach three places: the title, the stored car and the in-memory list,
        // whose entry 0 is the only car saved.
        rename(main, "Blue Van");
        assertEquals("Blue Van", text(main, R.id.main_toolbar_title));
        assertEquals("Blue Van", carData().getCarDataByMac(SAVED).getCarName());
        assertEquals("Blue Van", CCXApplication.myCarsList.get(0).getCarName());
    }

    @Test
    public void theBellOpensThisAppsNotificationSettings() {
        Main main = start();
        click(main, R.id.img_notify);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(app.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }
}
