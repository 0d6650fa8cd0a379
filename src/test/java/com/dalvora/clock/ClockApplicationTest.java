/*
 * Checks that the runner starts the app's own Application class and that the start registers that
 * same instance as AppContext.get().
 */
package com.dalvora.clock;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import core.app.context.AppContext;

public class ClockApplicationTest extends AppTestBase {

    @Test
    public void startSetsAppContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClockApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.get());
    }
}
