/*
 * Runs a one-tap phone-number login. onCreate sends non-zh locales to LoginActivity; otherwise
 * sdkInit creates the token listener and PhoneNumberAuthHelper, AuthUiConfig styles the page, and
 * oneKeyLogin opens it through getLoginToken. A 600000 reply hands the token to
 * getResultWithToken, which round-trips it through LocalAuthHelper off the UI thread and then
 * calls loginOne. loginOne logs in on the server, fetches the current user and opens
 * WatchHomeActivity. Token failures and server errors all end in showFailDialog, which returns to
 * LoginActivity.
 */
package com.quarotix.app.ui.ali.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;


import com.blankj.utilcode.util.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.entity.UserInfoBean;
import com.quarotix.app.ui.WatchHomeActivity;
import com.quarotix.app.ui.account.LoginActivity;
import com.quarotix.app.ui.ali.auth.BackgroundTask;
import com.quarotix.app.ui.ali.auth.LocalAuthHelper;
import com.quarotix.app.ui.ali.authui.AuthUiConfig;
import com.quarotix.app.ui.base.BaseActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.ToastUtil;

import java.util.Locale;

public class OneKeyLoginActivity  extends BaseActivity {

    private static final String TAG = OneKeyLoginActivity.class.getSimpleName();
    /**
     * overridePendingTransition must follow startActivity so that the slide animation applies to
     * this launch.
     */
    public static void launch(Activity context) {
        context.startActivity(new Intent(context, OneKeyLoginActivity.class));
        context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    /**
     * Assigned in sdkInit and reassigned in oneKeyLogin, both times with mTokenResultListener.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Created only in sdkInit, so sdkInit must run before oneKeyLogin reuses it.
     */
    private TokenResultListener mTokenResultListener;
    private AuthUiConfig mUIConfig;
    private int mUIType;
    /**
     * Two chained server calls: the token login, then the current-user fetch. Only when both
     * succeed does it open the home screen. An error at either step goes to showFailDialog.
     */
    private void loginOne(String token){
        ServerApi.loginOneKey(token, new ServerApi.ResponseCallback<AuthBean>() {
            @Override
            public void before() {

            }

            @Override
            public void success(AuthBean authBean) {
                ServerApi.getCurrentUser(new ServerApi.ResponseCallback<UserInfoBean>() {
                    @Override
                    public void before() {

                    }

                    @Override
                    public void success(UserInfoBean userInfoBean) {
                        // The fetched user bean is not used here; only the login reply is logged.
                        LogUtils.logBlueTooth("登录成功："+authBean);
                        Intent intent = new Intent(OneKeyLoginActivity.this, WatchHomeActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void error(int code, String message) {
                        showFailDialog();
                    }
                });
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void error(int code, String message) {
                showFailDialog();
            }
        });
    }
    /**
     * All page options are applied before getLoginToken opens the page, so they take effect on the
     * page that is shown.
     */
    private void oneKeyLogin() {
        //获取mobilePhoneAuthHelper示例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //设置一键登录界面
        mUIConfig.configure();

        //开启一键登录时，用户可以自定义返回按钮，不使用SDK自带的返回按钮
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        //关闭日间模式
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(false);
        //关闭自带的授权页返回功能
        mPhoneNumberAuthHelper.closeAuthPageReturnBack(true);
        //授权页适配横屏
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        //增大授权页勾选框的点击区域
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        //调起授权界面
        getLoginToken(5000);
    }

    /**
     * Shows no dialog. It opens LoginActivity with a "fail" extra set to true, toasts the failure
     * text and finishes this screen.
     */
    private void showFailDialog(){
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("fail",true);
        startActivity(intent);
        ToastUtil.showToast(getString(R.string.one_login_fail));
        finish();
    }

    /**
     * The token comes back through mTokenResultListener, not as a return value.
     */
    public void getLoginToken(final int timeOut) {
        /**
         * 设置超时时间以及调用接口
         */
        mPhoneNumberAuthHelper.getLoginToken(this, timeOut);
    }

    /**
     * Wraps the token in JSON on a background thread (buildAuthJson sleeps 500 ms), then on the UI
     * thread reads the "token" field back out for loginOne.
     */
    public void getResultWithToken(final String token) {

        BackgroundTask.execute(new Runnable() {
            @Override
            public void run() {
                final String jsonInfoJson = LocalAuthHelper.buildAuthJson(token);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils.logBlueTooth("阿里返回成功");
                        // loginOne only starts the network call, so the auth page is quit without
                        // waiting for the server reply.
                        loginOne(JsonUtils.getString(jsonInfoJson, "token"));
                        //关闭授权页
                        mPhoneNumberAuthHelper.quitLoginPage();
                    }
                });

            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1002 with result code 1 is handled. The "result" extra is read as
        // JSON, and its "token" field goes to loginOne.
        if (requestCode == 1002) {
            if (resultCode == 1) {
                loginOne(JsonUtils.getString(data.getStringExtra("result"), "token"));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For any default language other than zh, this skips one-tap login. The return keeps the
        // rest of onCreate from running on an activity that is finishing.
        if(!Locale.getDefault().getLanguage().equalsIgnoreCase("zh")){
            toActivity(this, LoginActivity.class);
            finish();
            return;
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .init();
        setContentView(R.layout.activity_login_ali);
        mUIType = 0;
        // Must run before AuthUiConfig.create, which receives mPhoneNumberAuthHelper, and before
        // oneKeyLogin, which reuses the listener created here.
        sdkInit(getString(R.string.auth_secret));
        mUIConfig = AuthUiConfig.create(mUIType, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.logBlueTooth(getLocalClassName() + "--onPause");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.logBlueTooth(getLocalClassName() + "--onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重置授权界面
        mUIConfig.resume();
        LogUtils.logBlueTooth(getLocalClassName() + "--onResume");
    }

    public void sdkInit(String secretInfo) {
        //创建认证类实例。
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                LogUtils.logBlueTooth("获取token成功");
                try {
                    final TokenRet ret = TokenRet.fromJson(s);
                    // Only these two codes are acted on. 600001 just logs that the page opened,
                    // 600000 passes the token on, and any other code does nothing.
                    if ("600001".equals(ret.getCode())) {
                        LogUtils.logBlueTooth("唤起授权页成功：" + s);
                    }
                    if ("600000".equals(ret.getCode())) {
                        LogUtils.logBlueTooth("获取token成功");
                        getResultWithToken(ret.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtils.logBlueTooth("获取token失败：" + s);
                // The loading indicator is hidden before the fail screen is opened.
                mPhoneNumberAuthHelper.hideLoginLoading();
                // showFailDialog is reached whether or not the failure reply parses. Quitting the page
                // and clearing the listener below run either way.
                try {
                    TokenRet.fromJson(s);
                    showFailDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showFailDialog();
                }
                mPhoneNumberAuthHelper.quitLoginPage();
                // Detaches this listener from the helper after the page is quit.
                mPhoneNumberAuthHelper.setAuthListener(null);

            }
        };
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        // secretInfo is the auth_secret string resource passed in by onCreate.
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

}
