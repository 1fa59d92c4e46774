/*
 * Watches screen state for one listener. start stores the listener, registers a receiver for
 * screen-on, screen-off and user-present broadcasts, then reports the current state once by asking
 * PowerManager. After that, broadcasts reach the listener only for user-present; screen-on and
 * screen-off are received but trigger no callback. stop unregisters the receiver that start
 * registered, so it needs a prior start.
 */
package com.quarotix.app.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

public class ScreenStateMonitor {

    private Context context;
    private ScreenReceiver screenReceiver;
    private ScreenListener listener;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        screenReceiver = new ScreenReceiver();
    }

    public void start(ScreenListener listener) {
        this.listener = listener;
        registerScreenReceiver();
        // Runs after registration so the listener gets a starting state at once instead of waiting
        // for the next broadcast.
        notifyScreenState();
    }

    public void stop() {
        context.unregisterReceiver(screenReceiver);
    }

    private void notifyScreenState() {
        if (isScreenOn()) {
            if (listener != null) {
                listener.onScreenOn();
            }
        } else {
            if (listener != null) {
                listener.onScreenOff();
            }
        }
    }

    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    private void registerScreenReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(screenReceiver, intentFilter);
    }

    private class ScreenReceiver extends BroadcastReceiver {

        private String lastAction = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            lastAction = action;
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // start sets the listener before registering the receiver, so it is in place when
                // a broadcast arrives.
                listener.onUserPresent();
            }
        }
    }

    public interface ScreenListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
