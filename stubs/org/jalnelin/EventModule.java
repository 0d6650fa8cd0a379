// Stand-in for the SDK's event upload client, whose service is not here: it keeps its setup and the
// events it is handed, and sends nothing.
package org.jalnelin;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class EventModule {
    static String productId;
    static final List<String> events = new ArrayList<>();

    private EventModule() {
    }

    static void init(Context context, RequestParams params, String productId, AdConfig.EventListener listener) {
        EventModule.productId = productId;
    }

    static void onEvent(String name, String value) {
        events.add(name + ":" + value);
    }
}
