/*
 * Helpers for testing whether any CharSequence is null or empty and for reading a whole file into
 * a String in a named charset.
 */
package org.jalnelin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class StrUtils {
    private StrUtils() {
    }

    static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    static String readFile(File file, String charset) throws IOException {
        // The whole file is held in memory; an unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        return new String(Files.readAllBytes(file.toPath()), charset);
    }
}
