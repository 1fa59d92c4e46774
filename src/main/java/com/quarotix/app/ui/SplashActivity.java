/*
 * Launch screen that shows the app version, then decides where to go after a short delay. If a
 * refresh token is cached, it asks the server to refresh it: success opens WatchHomeActivity and
 * an error falls back to the login path. With no cached token it goes straight to the login path.
 * The login path shows ProtocolActivity until the protocol flag is set and the one-key login
 * screen after that. When a data URI opened the app, its host and its "m" and "n" parameters are
 * kept. On a successful refresh they become the cached current device.
 */
package com.quarotix.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.api.ResultHandler;

import com.gyf.immersionbar.ImmersionBar;
import com.quarotix.app.APP;
import com.quarotix.app.R;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.StrKotlinUtil;
import com.quarotix.app.util.UrlParse;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 欢迎页
 */
public class SplashActivity extends AppCompatActivity {

    private ImmersionBar immersionBar;
    private TextView tvVersion;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        tvVersion = findViewById(R.id.tv_app_version);
        tvVersion.setText(APP.getInstance().versionName);

        LogUtils.logCommon("SDK INT：" + Build.VERSION.SDK_INT);

        // The 100 ms post runs toPage on the main looper after onCreate returns. By then host, mac
        // and name have been read from the intent, even though that code comes later. The
        // finishing and destroyed check skips navigation if the screen closed in the meantime.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing() && !isDestroyed()) {
                    toPage();
                }
            }
        }, 100);

        // 处理intent
        if (getIntent() != null && getIntent().getData() != null) {
            // 有内容需要处理
            Uri uri = getIntent().getData();
            host = uri.getHost();
            mac = UrlParse.getUriParam(uri, "m");
            name = UrlParse.getUriParam(uri, "n");
        }
    }

    /**
     * These stay null unless the activity was started with a data URI.
     */
    private String host, name, mac;

    private void toPage() {
        // 判断是否有refresh token
        if (!TextUtils.isEmpty(CacheDataHelper.INSTANCE.getRefreshToken())) {
            // 刷新token
            ServerApi.refreshToken(new ResultHandler(APP.getInstance()) {
                @Override
                public boolean onError(int errorCode, String errorMsg) {
                    toLogin();
                    return false;
                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onBeforeRequest() {

                }

                @Override
                public void onSuccess(Object data) {
                    Intent intent = new Intent(SplashActivity.this, WatchHomeActivity.class);
                    // 由网页启动APP时，设置默认的手表信息
                    if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(mac) && !TextUtils.isEmpty(name)) {
                        CacheDataHelper.INSTANCE.setCurrentDeviceName(name);
                        CacheDataHelper.INSTANCE.setCurrentDeviceAddress(StrKotlinUtil.INSTANCE.generateMac(mac));
                        CacheDataHelper.INSTANCE.setLaunchFromWeb(true);
                    }
                    startActivity(intent);
                    finish();
                }
            });
        } else {
            toLogin();
        }
    }

    /**
     * Both branches finish this activity, so pressing back from the next screen does not return
     * here.
     */
    private void toLogin() {
        if (!CacheDataHelper.INSTANCE.getReadProtocolForDial()) {
            ProtocolActivity.launchActivity(this);
            finish();
        } else {
            OneKeyLoginActivity.launch(this);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are forwarded to EasyPermissions so that permission requests made through it
        // from this activity receive their callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
