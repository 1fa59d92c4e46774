/*
 * Builds the full-screen portrait one-tap login page on the phone-number auth helper. First it
 * installs a click listener that reacts to control events by code. Next it clears any custom views
 * registered earlier, so only the two added here remain, and places them relative to the measured
 * content height. Last it pushes the full AuthUIConfig with an orientation value chosen by OS
 * version. The activity, authHelper and context fields come from the AuthUiConfig superclass.
 */
package com.quarotix.app.ui.ali.authui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.quarotix.app.R;
import com.quarotix.app.ui.account.LoginActivity;
import com.quarotix.app.ui.ali.ScreenUtils;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

//全屏竖屏样式
public class PortraitAuthUiConfig extends AuthUiConfig {

    private final String portraitStyleName = "全屏竖屏样式";

    /**
     * The activity and helper are handed to the superclass, which keeps them in the fields that
     * configAuthPage reads.
     */
    public PortraitAuthUiConfig(Activity activity,PhoneNumberAuthHelper authHelper){
        super(activity,authHelper);
    }

    @Override
    public void configAuthPage(){
        authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                // Starting from an empty object means the opt lookups below return their defaults
                // (false, or an empty string) when the helper passes no payload.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    // Malformed JSON also falls back to an empty object, so isChecked then reads
                    // as false instead of throwing.
                    jsonObject = new JSONObject();
                }
                switch (code) {
                    // Codes 700000, 700010 and 700011 are handled the same way: the auth page is
                    // closed first and then the host activity is finished.
                    case "700000":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700002":
                        // The toast appears only when isChecked is false or missing from the
                        // payload, so a checked box produces nothing.
                        if (!jsonObject.optBoolean("isChecked")) {
                            Toast.makeText(PortraitAuthUiConfig.this.context, R.string.custom_toast, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "700003": { // checkbox状态变化
                        String message = "checkbox状态变为" + jsonObject.optBoolean("isChecked");
                        break;
                    }
                    case "700004": { // 协议内容
                        String message = "点击协议，name: " + jsonObject.optString("name") + ", url: " + jsonObject.optString("url");
                        break;
                    }
                    case "700010":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    case "700011":
                        authHelper.quitLoginPage();
                        activity.finish();
                        break;
                    default:
                        break;
                }

            }
        });

        //自定义控件------------------------------------------------------------------------------------------------------
        int statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        int contentHeight = ScreenUtils.getContentHeight(activity,statusBarHeight);
        // The custom views are stacked upward from the bottom of the content area. For example, a
        // content height of 1800 gives layoutTop 1700, so the switch view is created at 1640 and
        // the version view at 1700.
        int layoutTop = contentHeight-100;
        LogUtils.logBlueTooth("marginTop:"+layoutTop);
        // Both XML-based and view-based registrations are removed before adding, so calling
        // configAuthPage again does not stack duplicate views.
        authHelper.removeAuthRegisterXmlConfig();
        authHelper.removeAuthRegisterViewConfig();
        // Clicking this view opens LoginActivity with request code 1002 and fail set to false,
        // then closes the auth page so the result returns to the host activity.
        authHelper.addAuthRegistViewConfig("switch_msg", new AuthRegisterViewConfig.Builder()
                .setView(createSwitchMsgView(layoutTop-60))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Intent intent = new Intent(activity,LoginActivity.class);
                        intent.putExtra("fail",false);
                        activity.startActivityForResult(intent,1002);
                        authHelper.quitLoginPage();
                    }
                }).build());
        // This view is only displayed, so its click handler does nothing.
        authHelper.addAuthRegistViewConfig("version_info", new AuthRegisterViewConfig.Builder()
                .setView(createVersionInfoView(layoutTop))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                    }
                }).build());
        // The orientation value defaults to 7 but is replaced by 3 only on API level 26. The same
        // value goes to applyOrientation and to the builder so the activity and the auth page
        // agree.
        int screenOrient = 7;
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O) { // Android 8.0 使用单独的方向值
            screenOrient = 3;
        }
        applyOrientation(screenOrient);
        // Offsets are measured from the bottom: privacy 250, login button 320, slogan 430, number
        // field 470, which keeps the elements in that order from bottom to top.
        int logoBtnOffsetY_B = 320 ;
        LogUtils.logBlueTooth("登录按钮显示位置："+logoBtnOffsetY_B);
        // Strings such as protocol_shake, login_btn_bg and mytel_app_launcher are resource names
        // the helper resolves itself. The built-in switch-account link is hidden, so the custom
        // switch_msg view is the only route to LoginActivity.
        authHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setPrivacyBefore(activity.getString(R.string.read_agree)) // 协议开头字
                .setAppPrivacyOne(activity.getString(R.string.service_protocol), "https://legal.example/user-terms?theme_color=night&appName=com.example.app&hasNav=0")
                .setAppPrivacyTwo(activity.getString(R.string.privacy_protocol), "https://legal.example/privacy-policy?theme_color=night&appName=com.example.app&hasNav=0")
                .setPrivacyTextSize(14)
                .setAppPrivacyColor(ContextCompat.getColor(activity, R.color.black),Color.parseColor("#0011FF"))
                .setPrivacyOffsetY_B(250)
                .setSwitchAccHidden(true)
                .setSwitchAccText(activity.getString(R.string.other_login_way))
                .setSwitchOffsetY_B((int)UIUtil.dip2px(30))
                .setLogoWidth(140)
                .setLogoHeight(140)
                .setNavColor(Color.WHITE)
                .setNavHidden(true)//导航栏隐藏
                .setStatusBarColor(Color.BLACK)
                .setStatusBarUIFlag(4)
                .setLightColor(false)
                .setBottomNavColor(Color.BLACK)
                .setWebNavTextSizeDp(20)
                .setProtocolShakePath("protocol_shake")
                .setNumberColor(Color.BLACK)
                .setNumFieldOffsetY_B(470)//号码栏相对于底部偏移量
                .setSloganOffsetY_B(430)
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setLogBtnText(activity.getString(R.string.login_with_curr_phone))
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnToastHidden(true)
                .setLogBtnTextSizeDp(18)
                .setLogBtnOffsetY_B(logoBtnOffsetY_B)//登录按钮相对于底部偏移量
                .setScreenOrientation(screenOrient)
                .create());
    }
}
