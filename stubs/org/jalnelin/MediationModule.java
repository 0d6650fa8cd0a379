// Stand-in for the SDK's mediation client, whose service is not here: it keeps its request params and sends nothing.
package org.jalnelin;

import android.content.Context;

final class MediationModule {
    static RequestParams params;

    private MediationModule() {
    }

    static void init(Context context, RequestParams params) {
        MediationModule.params = params;
    }
}
