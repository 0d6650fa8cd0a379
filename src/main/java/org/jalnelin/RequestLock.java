package org.jalnelin;

/**
 * Serializes the delivery of request errors.
 */
final class RequestLock {
}
