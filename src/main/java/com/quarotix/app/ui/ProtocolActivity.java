package com.quarotix.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity;
import com.quarotix.app.widget.ProtocolDialog;

/**
 * First-run consent: the terms and privacy dialog over the splash. Agreeing records it (the flag
 * SplashActivity reads) and goes on to the one-key login; refusing closes the app.
 */
public class ProtocolActivity extends AppCompatActivity {

    public static void launchActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ProtocolActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new ProtocolDialog(this, new ProtocolDialog.OnVerifyClickListener() {
            @Override
            public void onCancelListener() {
                finish();
            }

            @Override
            public void onDoneClickListener() {
                CacheDataHelper.INSTANCE.setReadProtocolForDial(true);
                OneKeyLoginActivity.launch(ProtocolActivity.this);
                finish();
            }
        }).show();
    }
}
