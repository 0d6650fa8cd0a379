package org.jalnelin;

/**
 * Reports the events of one request.
 */
public interface AdLoader<T> extends AdListener<T> {
}
