package com.quarotix.app.ui.ali.authui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.util.UIUtil;

/**
 * A style of the one-key sign-in page: configure() sets the page up on the helper, with the
 * custom views made here.
 */
public abstract class AuthUiConfig {
    protected final Activity activity;
    protected final Context context;
    protected final PhoneNumberAuthHelper authHelper;

    public AuthUiConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    /** type 0: full-screen portrait, the only style there is. */
    public static AuthUiConfig create(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        return new PortraitAuthUiConfig(activity, authHelper);
    }

    public abstract void configAuthPage();

    public void configure() {
        configAuthPage();
    }

    /** Called when the host screen returns; the portrait page needs nothing redone. */
    public void resume() {
    }

    /** The activity follows the page's orientation. */
    protected void applyOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    /** "Other ways to log in", top dp from the top of the page. */
    protected View createSwitchMsgView(int top) {
        return createTextView(activity.getString(R.string.other_login_way), top);
    }

    /** The app's version, top dp from the top of the page. */
    protected View createVersionInfoView(int top) {
        return createTextView("V" + APP.getInstance().versionName, top);
    }

    private View createTextView(String text, int top) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(activity, 30));
        lp.topMargin = UIUtil.dip2px(activity, top);
        view.setLayoutParams(lp);
        return view;
    }
}
