/*
 * Keeps the application context, not the one passed in, in a static field; get returns null until
 * init has run.
 */
package core.app.context;

import android.content.Context;

/**
 * Holds the application context for code that has no context of its own.
 */
public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context get() {
        return context;
    }
}
