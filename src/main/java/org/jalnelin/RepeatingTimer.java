/*
 * The handler task reposts itself after each run, so one start keeps the task running until its
 * callbacks are removed from the handler.
 */
package org.jalnelin;

import android.os.Handler;

/**
 * Runs a task on a handler every period milliseconds once started.
 */
class RepeatingTimer implements Runnable {
    private final Handler handler;
    private final Runnable task;
    long period;

    RepeatingTimer(Handler handler, Runnable task, long period) {
        this.handler = handler;
        this.task = task;
        this.period = period;
    }

    void setPeriod(long period) {
        this.period = period;
    }

    void start(long delay) {
        // Removing pending posts first means a second start restarts the schedule instead of
        // running two chains.
        this.handler.removeCallbacks(this);
        this.handler.postDelayed(this, delay);
    }

    @Override
    public void run() {
        this.task.run();
        // The next post uses the period current at this moment, so setPeriod takes effect from the
        // following run; a task that throws ends the chain.
        this.handler.postDelayed(this, this.period);
    }
}
