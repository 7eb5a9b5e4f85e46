/*
 * Carries out the remote kill command as a deferred exit. exe only stores a pending flag in
 * Preference. The lifecycle callbacks registered by check end the process with System.exit(0) when
 * an activity stops, no tracked activity is still started and the flag is set. Before exiting they
 * clear the flag and store an exit timestamp message, which the next check, run from CoreBus.init,
 * sends as a log and then clears. The singleton is created lazily and registers its callbacks at
 * most once.
 */
package com.netease.plugin.remotecmd.core.cmdhandler;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.netease.plugin.remotecmd.core.AppContext;
import com.netease.plugin.remotecmd.utils.Preference;
import com.netease.plugin.remotecmd.utils.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class DelayKill {

    private static final String DELAY_KILL = "DELAY_KILL";

    private static DelayKill instance;

    private MyCallbacks callbacks;

    public static DelayKill getInstance() {
        if (instance == null) {
            instance = new DelayKill();
        }
        return instance;
    }

    public void check() {
        Application application = AppContext.getApplication();
        // The null check on callbacks stops repeated calls from registering a second listener.
        // With no application yet nothing happens, so a later call can still register.
        if (application != null && callbacks == null) {
            callbacks = new MyCallbacks();
            application.registerActivityLifecycleCallbacks(callbacks);
            String delayKillMsg = Preference.getString(Preference.DELAY_KILL_MSG, "");
            if (!Tools.isEmpty(delayKillMsg)) {
                Tools.sendLog(DELAY_KILL, delayKillMsg);
                Preference.putString(Preference.DELAY_KILL_MSG, "");
            }
        }
    }

    /**
     * Only sets the flag. The exit happens on the next onActivityStopped that leaves no started
     * activity, which may come much later or never.
     */
    public void exe() {
        Preference.putBoolean(Preference.DELAY_KILL, true);
        Tools.sendLog(DELAY_KILL, "get kill cmd");
    }

    // Exits the process once no started activity remains and a kill is pending
    private static class MyCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Hash codes of started activities, each stored at most once, so the size counts distinct
         * started activities.
         */
        private List<Integer> startedActivities = new ArrayList<>();

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (!startedActivities.contains(activity.hashCode())) {
                startedActivities.add(activity.hashCode());
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Removing by the found position, not by the hash value, keeps the remove(int)
            // overload from treating the hash code as an index.
            int index = startedActivities.indexOf(activity.hashCode());
            if (index > -1 && index < startedActivities.size()) {
                startedActivities.remove(index);
            }
            // Example: with two activities started, stopping one leaves a size of 1 and no exit.
            // Stopping the second empties the list, and if the flag is set the process exits.
            if (startedActivities.size() < 1 && Preference.getBoolean(Preference.DELAY_KILL, false)) {
                Preference.putBoolean(Preference.DELAY_KILL, false);
                Preference.putString(Preference.DELAY_KILL_MSG, "exit @ " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                System.exit(0);
            }
        }
    }
}
