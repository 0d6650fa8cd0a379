// Stand-in for the SDK's settings sync with its server, which is not here: it counts its runs and
// sends nothing.
package org.jalnelin;

class SettingsSyncTask implements Runnable {
    static int runs;

    SettingsSyncTask(boolean background, boolean urgent) {
    }

    @Override
    public void run() {
        runs++;
    }
}
