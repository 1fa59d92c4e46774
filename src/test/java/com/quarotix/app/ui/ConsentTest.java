/*
 * Starts SplashActivity with the consent flag unset, follows the launch to ProtocolActivity and
 * answers the consent dialog that opens there. Agreeing must close the dialog, store the flag in
 * CacheDataHelper, start OneKeyLoginActivity and finish, after which a new splash skips the terms.
 * Refusing must finish with nothing started and the flag still false, so the next splash asks
 * again.
 */
package com.quarotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** First start: splash, then the terms consent; agreeing is remembered and leads to the one-key login. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private Intent splashNext() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // Advancing the main looper by 100 ms runs the splash's delayed step. After that the
        // splash must be finishing and must have recorded its next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    /**
     * Set by consent so that the tests can check what the protocol screen started and whether it
     * finished.
     */
    private ProtocolActivity protocol;

    private Dialog consent(Intent intent) throws InterruptedException {
        Thread.sleep(500); // AppUtils.isFastClick drops a tap within 500 ms (wall clock) of the last one, another test's too
        protocol = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        // The dialog is the latest one shown while ProtocolActivity was set up, and it must be on
        // screen before a button is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeingIsRememberedAndOpensOneKeyLogin() throws InterruptedException {
        Intent next = splashNext();
        assertEquals(ProtocolActivity.class.getName(), next.getComponent().getClassName());
        Dialog dialog = consent(next);
        dialog.findViewById(R.id.btn_ok).performClick();

        assertFalse(dialog.isShowing());
        assertTrue(CacheDataHelper.INSTANCE.getReadProtocolForDial());
        assertEquals(OneKeyLoginActivity.class.getName(), shadowOf(protocol).getNextStartedActivity().getComponent().getClassName());
        assertTrue(protocol.isFinishing());
        // A second splash reads the stored flag and goes straight to the login screen.
        assertEquals(OneKeyLoginActivity.class.getName(), splashNext().getComponent().getClassName());
    }

    @Test
    public void refusingClosesTheAppAndAsksAgainNextTime() throws InterruptedException {
        Dialog dialog = consent(splashNext());
        dialog.findViewById(R.id.btn_cancel).performClick();

        assertTrue(protocol.isFinishing());
        assertNull(shadowOf(protocol).getNextStartedActivity());
        assertFalse(CacheDataHelper.INSTANCE.getReadProtocolForDial());
        // With the flag still false, the splash sends the user to the terms again.
        assertEquals(ProtocolActivity.class.getName(), splashNext().getComponent().getClassName());
    }
}
