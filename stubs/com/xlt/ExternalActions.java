// Stand-in for the companion library that names the broadcast actions shared between apps.
package com.xlt;

public final class ExternalActions {
    public static final String REFRESH = "com.xlt.action.REFRESH";

    private ExternalActions() {
    }
}
