/*
 * A runnable that reports a request's failure to its listener while holding the request lock, so
 * the callback can't interleave with other code that synchronizes on the same lock.
 */
package org.jalnelin;

/**
 * Delivers a request error to its listener.
 */
class ErrorTask implements Runnable {
    private final AdListener<?> listener;
    private final RequestLock lock;
    private final int code;
    private final String message;
    private final Throwable cause;

    ErrorTask(AdListener<?> listener, RequestLock lock, int code, String message, Throwable cause) {
        this.listener = listener;
        this.lock = lock;
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void run() {
        synchronized (this.lock) {
            this.listener.onAdFailed(this.code, this.message, this.cause);
        }
    }
}
