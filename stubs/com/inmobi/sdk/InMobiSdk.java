// Stand-in for the InMobi SDK, which is not served here: it keeps the log level it is given.
package com.inmobi.sdk;

public class InMobiSdk {
    static LogLevel logLevel = LogLevel.ERROR;

    public enum LogLevel {
        DEBUG, ERROR
    }

    /**
     * This stub only stores the level, unlike InMobi, which applies it to its logging.
     */
    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
