package org.jalnelin;

final class AdLoggerFactory {
    private AdLoggerFactory() {
    }

    static AdLogger create(String tag) {
        return new AdLogger(tag);
    }
}
