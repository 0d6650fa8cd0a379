/*
 * Flags with distinct bits 1, 2 and 4, so several can be ORed into one int mode; DIRECT with
 * PRELOAD gives 5.
 */
package org.jalnelin;

/**
 * How a request was made, as bits of a mode value.
 */
public enum RequestMode {
    DIRECT(1), LOAD(2), PRELOAD(4);

    private final int value;

    RequestMode(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
