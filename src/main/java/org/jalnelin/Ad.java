/*
 * Common type of every ad; destroy frees it, as ActivityTracker does when its activity ends.
 */
package org.jalnelin;

/**
 * An ad of any format.
 */
public interface Ad {
    void destroy();
}
