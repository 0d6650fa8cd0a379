/*
 * Functional interface, so a lambda taking the caller string can implement it.
 */
package org.jalnelin;

/**
 * Decides whether a placement refreshes for a caller.
 */
interface PlacementFilter {
    boolean accepts(String caller);
}
