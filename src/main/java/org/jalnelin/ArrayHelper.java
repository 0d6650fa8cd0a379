/*
 * Finds the first index of a value in a string array by equals, or -1 if it isn't there. Elements
 * must be non-null.
 */
package org.jalnelin;

final class ArrayHelper {
    private ArrayHelper() {
    }

    static int indexOf(String[] array, String value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
