/*
 * Package-private fields with no accessors, read directly inside the package.
 */
package org.jalnelin;

/**
 * A location that targets a request.
 */
public class LocationInfo {
    double latitude;
    double longitude;
}
