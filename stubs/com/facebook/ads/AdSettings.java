// Stand-in for the Facebook Audience Network SDK's AdSettings, which is not served here: it keeps
// the test devices it is given.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {
    static final List<String> testDevices = new ArrayList<>();

    /**
     * This stub only keeps the id, unlike Audience Network, which serves test ads to it.
     */
    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
