/*
 * Checks the DAO against the database file the app opens: storage, lookup by address, each update
 * method and delete. It also checks the two RSSI tables of BluetoothDistance. Each test starts
 * from the shared setup in AppTest and saves its cars through saveCar, so myCarsList is reloaded
 * after each save.
 */
package com.elsatec.carchabix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elsatec.carchabix.application.CCXApplication;
import com.elsatec.carchabix.models.BluetoothDistance;
import com.elsatec.carchabix.models.CarDataInterface;
import com.elsatec.carchabix.models.CarDataModel;

import org.junit.Test;

/** CarData through the database the app opens, and the RSSI tables. */
public class DataTest extends AppTest {

    @Test
    public void carsAreStoredInTheAppsDatabaseFile() {
        saveCar(SAVED, "My Car");
        saveCar(BONDED, "Second");
        // Two saves give two rows, and the list starts with the first car saved.
        assertEquals(2, CCXApplication.myCarsList.size());
        assertEquals("My Car", CCXApplication.myCarsList.get(0).getCarName());
        assertTrue(app.getDatabasePath("carchabix.db").exists());
    }

    @Test
    public void carsAreFoundByMacWithoutRegardToCase() {
        saveCar(SAVED, "My Car");
        // A lower-case address still finds the row stored in upper case.
        CarDataModel car = carData().getCarDataByMac(SAVED.toLowerCase());
        assertEquals(SAVED, car.getMac());
        // The single inserted row is expected to get id 1.
        assertEquals(Long.valueOf(1), car.getId());
        assertNull(carData().getCarDataByMac(BONDED));
    }

    @Test
    public void eachUpdateChangesTheRowsOfItsMac() {
        saveCar(SAVED, "My Car");
        CarDataInterface cars = carData();
        // Each update is expected to report one changed row for the stored address.
        assertEquals(1, cars.updateMode(SAVED, "1"));
        assertEquals(1, cars.updateProximityLock(SAVED, "1"));
        assertEquals(1, cars.updateProximityUnlock(SAVED, "0"));
        assertEquals(1, cars.updateProximityStart(SAVED, "1"));
        assertEquals(1, cars.updateProximityStop(SAVED, "0"));
        assertEquals(1, cars.updateLat(SAVED, "48.5"));
        assertEquals(1, cars.updateLon(SAVED, "9.25"));
        assertEquals(1, cars.setNewName(SAVED, "Van"));
        assertEquals(1, cars.setNewRK(SAVED, "rk"));
        assertEquals(1, cars.setNewMK(SAVED, "mk"));
        // Unlike the lookup, an update with the lower-case address is expected to change no row.
        assertEquals(0, cars.updateMode(SAVED.toLowerCase(), "0"));
        CarDataModel car = cars.getCarDataByMac(SAVED);
        // Values listed in the same order as the getters, one per updated column.
        assertArrayEquals(new String[]{"1", "1", "0", "1", "0", "48.5", "9.25", "Van", "rk", "mk"},
                new String[]{car.getMode(), car.getProxLock(), car.getProxUnlock(), car.getProxStart(), car.getProxStop(),
                        car.getLat(), car.getLon(), car.getCarName(), car.getRegularKey(), car.getMasterKey()});
    }

    @Test
    public void deleteRemovesEveryCar() {
        saveCar(SAVED, "My Car");
        saveCar(BONDED, "Second");
        // delete takes no address and clears the table; restartApp then reloads the empty list.
        carData().delete();
        restartApp();
        assertTrue(CCXApplication.myCarsList.isEmpty());
    }

    @Test
    public void rssiTablesFollowTheirRules() {
        BluetoothDistance distance = new BluetoothDistance();
        int[] max = distance.getMaxRanges().clone();
        int[] min = distance.getMinRanges();
        assertArrayEquals(new int[]{-40, -45, -50, -55, -60, -65, -70, -75, -80, -85, -90}, max);
        assertArrayEquals(new int[]{-33, -35, -39, -43, -47, -51, -55, -59, -63, -67, -71}, min);
        // Each min entry must exceed the max entry at the same index, e.g. index 0: -33 > -40.
        for (int i = 0; i < 11; i++)
            assertTrue(min[i] > max[i]);
    }
}
