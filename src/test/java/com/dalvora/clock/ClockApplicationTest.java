package com.dalvora.clock;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import core.app.context.AppContext;

@RunWith(RobolectricTestRunner.class)
public class ClockApplicationTest {

    @Test
    public void startSetsAppContext() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ClockApplication);
        assertSame(RuntimeEnvironment.getApplication(), AppContext.get());
    }
}
