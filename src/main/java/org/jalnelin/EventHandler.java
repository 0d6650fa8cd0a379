/*
 * Receives events by name, for handlers that may start loads in response.
 */
package org.jalnelin;

/**
 * Takes the system and activity events that may start loads.
 */
public interface EventHandler {
    void handleEvent(String name);
}
