/*
 * A runnable that passes a stored event name and value to the manager's forwardEvent, with null as
 * the third argument, when it runs.
 */
package org.jalnelin;

class EventTask implements Runnable {
    private final AdManager manager;
    private final String name;
    private final String value;

    EventTask(AdManager manager, String name, String value) {
        this.manager = manager;
        this.name = name;
        this.value = value;
    }

    @Override
    public void run() {
        this.manager.forwardEvent(this.name, this.value, null);
    }
}
