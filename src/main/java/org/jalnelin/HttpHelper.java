/*
 * Sends a bare GET with the given User-Agent and turns any status outside 200 to 299 into an
 * IOException; the response body is never read.
 */
package org.jalnelin;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpHelper {
    private HttpHelper() {
    }

    /**
     * Sends a GET; throws unless the answer is 2xx.
     */
    static void ping(String url, String userAgent) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestProperty("User-Agent", userAgent);
            // getResponseCode is what sends the request, so a 304 or a 404 both end in the throw
            // below.
            final int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
