/*
 * Holds the SDK's private app directory, null until init opens or creates it through
 * Context.getDir.
 */
package org.jalnelin;

import android.content.Context;

import java.io.File;

/**
 * The SDK's own folder in the app's files.
 */
final class SdkStorage {
    static File dir;

    private SdkStorage() {
    }

    static void init(Context context) {
        dir = context.getDir("jalnelin", Context.MODE_PRIVATE);
    }
}
