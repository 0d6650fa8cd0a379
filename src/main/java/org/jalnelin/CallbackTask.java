/*
 * A runnable that holds an event name and value and, on whichever thread runs it, passes them to
 * EventModule.onEvent.
 */
package org.jalnelin;

/**
 * Hands an event to the event module.
 */
class CallbackTask implements Runnable {
    private final String name;
    private final String value;

    CallbackTask(AdManager manager, String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        EventModule.onEvent(this.name, this.value);
    }
}
