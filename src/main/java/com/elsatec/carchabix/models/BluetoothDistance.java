/*
 * Supplies two fixed eleven-entry threshold tables, from getMaxRanges and getMinRanges, both
 * written into the single ranges array created by the constructor.
 */
package com.elsatec.carchabix.models;

public class BluetoothDistance {
    /**
     * Shared output buffer: both getters fill and return this same array, so a table returned
     * earlier is overwritten when the other getter is called.
     */
    int[] ranges;

    public BluetoothDistance() {
        ranges = new int[11];
    }

    /**
     * Index i gets -40 minus 5 times i, from -40 at index 0 down to -90 at index 10; index 3, for
     * example, becomes -55.
     */
    public int[] getMaxRanges() {
        for (int i = 0; i < 11; i++) {
            switch (i) {
                case 0:
                    ranges[i] = -40;
                    break;
                case 1:
                    ranges[i] = -45;
                    break;
                case 2:
                    ranges[i] = -50;
                    break;
                case 3:
                    ranges[i] = -55;
                    break;
                case 4:
                    ranges[i] = -60;
                    break;
                case 5:
                    ranges[i] = -65;
                    break;
                case 6:
                    ranges[i] = -70;
                    break;
                case 7:
                    ranges[i] = -75;
                    break;
                case 8:
                    ranges[i] = -80;
                    break;
                case 9:
                    ranges[i] = -85;
                    break;
                case 10:
                    ranges[i] = -90;
                    break;

            }
        }
        return ranges;
    }

    /**
     * Values fall by 2 from index 0 to 1 and by 4 after that, from -33 to -71; index 3 becomes
     * -43, against -55 at the same index of getMaxRanges.
     */
    public int[] getMinRanges() {
        for (int i = 0; i < 11; i++) {
            switch (i) {
                case 0:
                    ranges[i] = -33;
                    break;
                case 1:
                    ranges[i] = -35;
                    break;
                case 2:
                    ranges[i] = -39;
                    break;
                case 3:
                    ranges[i] = -43;
                    break;
                case 4:
                    ranges[i] = -47;
                    break;
                case 5:
                    ranges[i] = -51;
                    break;
                case 6:
                    ranges[i] = -55;
                    break;
                case 7:
                    ranges[i] = -59;
                    break;
                case 8:
                    ranges[i] = -63;
                    break;
                case 9:
                    ranges[i] = -67;
                    break;
                case 10:
                    ranges[i] = -71;
                    break;

            }
        }
        return ranges;
    }
}
