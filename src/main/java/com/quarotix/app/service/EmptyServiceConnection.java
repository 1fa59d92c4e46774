/*
 * A ServiceConnection whose connected and disconnected callbacks both do nothing, so a binding
 * made with it ignores the binder.
 */
package com.quarotix.app.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class EmptyServiceConnection implements ServiceConnection {

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
