// Stand-in for the SDK's report client, whose service is not here: it keeps its request params and sends nothing.
package org.jalnelin;

import android.content.Context;

final class ReportModule {
    static RequestParams params;

    private ReportModule() {
    }

    static void init(Context context, RequestParams params) {
        ReportModule.params = params;
    }
}
