/*
 * Drives each account job through the screens the app opens for it, against a local backend that
 * is started once for the class and whose log lines collect in serverLog. A test builds a screen
 * with Robolectric, fills fields by id and clicks buttons, then until pumps the main looper until
 * opened sees the expected activity start, or until a toast or a CacheDataHelper value appears.
 * Codes the server sends by SMS or e-mail are read back out of serverLog by codeSentTo. Many tests
 * call register first, which leaves the new account logged in and cached. Because opened consumes
 * started-activity intents, each check sees only the starts that came after the previous check.
 */
package com.quarotix.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.api.ServerApi;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.ui.MyFragment;
import com.quarotix.app.ui.SplashActivity;
import com.quarotix.app.ui.WebViewActivity;
import com.quarotix.app.ui.about.AboutAppActivity;
import com.quarotix.app.ui.WatchHomeActivity;
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity;
import com.quarotix.app.widget.VerifyDialog;

import app.api.ApiClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** The account jobs against the replacement server, each from the screen the app opens for it. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One backend serves every test in the class: it is started before the first test and stopped
     * after the last.
     */
    private static BackendServer server;
    /**
     * Every line the backend logs during the class goes here and is never cleared, so searches
     * read it from newest to oldest. Copy-on-write lets the list be read while lines are still
     * being appended.
     */
    private static final List<String> serverLog = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // The log sink is this list's add method, so each line the server writes lands in
        // serverLog.
        server = TestBackend.start(serverLog::add);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, and the assertion fails after 1000 rounds.
        // With a 10 ms sleep per round, that is at least about ten seconds of waiting.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 1000);
            // Runs every main-looper task that is due now, which is where the server's callbacks
            // are delivered.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * The intent of the last matched start, so the next screen can be built with the same extras
     * the app gave it.
     */
    private Intent opened;

    /** Whether the app has started an activity of this class since the last look (kept in opened). */
    boolean opened(Class<?> activity) {
        // Intents are popped off the started-activity queue. Starts of other classes are dropped
        // on the way, so a later check for them returns false. An assertFalse(opened(...))
        // therefore also drains the queue.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (i.getComponent().getClassName().equals(activity.getName())) {
                opened = i;
                return true;
            }
        }
        return false;
    }

    /** The code the server last sent to this phone or e-mail address (it writes codes to its log). */
    static String codeSentTo(String to) {
        // Scans from the newest line so that, if a code was sent twice, the latest code wins.
        for (int i = serverLog.size() - 1; i >= 0; i--) {
            String line = serverLog.get(i);
            // Two log forms are matched: SMS lines contain " to <number> ", and e-mail lines start
            // with "E-mail to <address>:".
            if (line.contains(" to " + to + " ") || line.startsWith("E-mail to " + to + ":")) {
                // The code is the last six characters of the line; a line ending in "482913"
                // yields "482913".
                return line.substring(line.length() - 6);
            }
        }
        throw new AssertionError("no code sent to " + to);
    }

    /** A user's tap on a view that drops taps within 500 ms of the last one (AppUtils.isFastClick). */
    static void tap(View view) throws InterruptedException {
        // Waiting 600 ms, longer than the 500 ms window, makes sure the click is not dropped as a
        // repeat.
        Thread.sleep(600);
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Registers by e-mail on RegisterActivity; it logs in and opens home. */
    void register(String email, String password) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // are live.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.etAccount, email);
        type(register, R.id.etPassword, password);
        type(register, R.id.etPasswordConfirm, password);
        // Ticks the terms checkbox, which must be checked before the submit button goes on.
        register.findViewById(R.id.checkProtocol).performClick();
        register.findViewById(R.id.tvLogin).performClick();
        until(() -> opened(WatchHomeActivity.class));
    }

    /** LoginActivity as the one-key login opens it (outside Chinese locales, or failed), terms agreed. */
    static LoginActivity login(boolean oneKeyFailed) {
        // Marks the terms as read, so the login screen opens as if the user had already agreed to
        // them.
        CacheDataHelper.INSTANCE.setReadProtocol(true);
        // The "fail" extra tells LoginActivity whether one-key login failed; true makes the tests
        // use its phone page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("fail", oneKeyFailed);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    static void loginWithPassword(LoginActivity login, String account, String password) {
        // The password page's fields live in the pager adapter, so they are reached through it and
        // not by id.
        login.logViewPagerAdapter.getEtAccount().setText(account);
        login.logViewPagerAdapter.getEtPassword().setText(password);
        login.logViewPagerAdapter.getTvLoginAccount().performClick();
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void oneKeyLoginOpensHome() throws Exception {
        // The one-key helper reports the phone number held in this system property. It is cleared
        // in finally so no later test inherits it.
        System.setProperty(PhoneNumberAuthHelper.PHONE_PROPERTY, "13800000001");
        try {
            // Runs under the zh-rCN qualifier, where one-key login runs itself instead of falling
            // back to LoginActivity.
            Robolectric.buildActivity(OneKeyLoginActivity.class).setup();
            until(() -> opened(WatchHomeActivity.class));
        } finally {
            System.clearProperty(PhoneNumberAuthHelper.PHONE_PROPERTY);
        }
        // The phone number from one-key login ends up cached as the user's phone.
        assertEquals("13800000001", CacheDataHelper.INSTANCE.getPhone());
    }

    @Test
    public void registerByEmailOpensHome() throws Exception {
        register("ann@example.com", "secret1");
        // The server derives the nickname from the part of the e-mail address before the @.
        assertEquals("ann", CacheDataHelper.INSTANCE.getNickName());
        assertTrue(CacheDataHelper.INSTANCE.getToken().length() > 0);
    }

    @Test
    public void loginWithPasswordOpensHome() throws Exception {
        register("bob@example.com", "secret2");
        LoginActivity login = login(false);
        loginWithPassword(login, "bob@example.com", "secret2");
        until(() -> opened(WatchHomeActivity.class));
        assertEquals("bob@example.com", CacheDataHelper.INSTANCE.getUserEmail());
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        register("cid@example.com", "secret3");
        LoginActivity login = login(false);
        // Waiting 1100 ms clears the one-toast-per-second limit, so the error toast is not
        // swallowed.
        Thread.sleep(1100); // ToastUtil shows at most one toast a second, whichever test showed the last
        loginWithPassword(login, "cid@example.com", "secret4");
        // Waits for the toast that carries the server's error message.
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // Failed logins must not open home; this check also drains the start queue.
        assertFalse(opened(WatchHomeActivity.class));
        // the unselected "Code login" tab title stands out from the tab bar behind it
        View bar = login.findViewById(R.id.magicIndicator);
        ArrayList<View> codeTab = new ArrayList<>();
        // Finds the tab title views by their text, because the indicator builds its tabs at run
        // time.
        bar.findViewsWithText(codeTab, login.getString(R.string.login_with_verify), View.FIND_VIEWS_WITH_TEXT);
        int behind = ((ColorDrawable) bar.getBackground()).getColor();
        // A ratio above 4.5:1 is the WCAG AA minimum for normal text. calculateContrast returns a
        // value from 1 to 21.
        assertTrue(ColorUtils.calculateContrast(((TextView) codeTab.get(0)).getCurrentTextColor(), behind) > 4.5);
    }

    @Test
    public void smsCodeForANewPhoneRegistersBySms() throws Exception {
        // login(true) opens the phone page, as after a failed one-key login.
        LoginActivity.LoginPagerAdapter page = login(true).logViewPagerAdapter;
        page.getEtPhone().setText("2015550123");
        // For a phone with no account, asking for a code opens RegisterActivity instead of sending
        // a login code.
        page.getTvGetVerifyCode().performClick();
        until(() -> opened(RegisterActivity.class));

        // Built from the intent the app sent, so the register screen gets the phone number as an
        // extra.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, opened).setup().get();
        // The code is read only once its SMS, tagged REGISTER, has been logged.
        until(() -> serverLog.stream().anyMatch(l -> l.startsWith("SMS to 2015550123 (REGISTER)")));
        type(register, R.id.etCode, codeSentTo("2015550123"));
        type(register, R.id.etPassword, "secret5");
        type(register, R.id.etPasswordConfirm, "secret5");
        register.findViewById(R.id.checkProtocol).performClick();
        register.findViewById(R.id.tvLogin).performClick();
        until(() -> opened(WatchHomeActivity.class));
    }

    @Test
    public void loginWithSmsCodeOpensHome() throws Exception {
        // An "ONEKEY:" token creates an account for this phone without any SMS. The null callback
        // ignores the reply.
        ServerApi.loginOneKey("ONEKEY:2015550124", null); // an account for the phone, with no SMS sent yet
        // A non-empty token shows that the account exists before the SMS login is tried.
        until(() -> !CacheDataHelper.INSTANCE.getToken().isEmpty());
        LoginActivity.LoginPagerAdapter page = login(true).logViewPagerAdapter;
        page.getEtPhone().setText("2015550124");
        page.getTvGetVerifyCode().performClick();
        // The LOGIN tag shows that this phone already had an account, so a login code was sent.
        until(() -> serverLog.stream().anyMatch(l -> l.startsWith("SMS to 2015550124 (LOGIN)")));
        page.getEtCode().setText(codeSentTo("2015550124"));
        page.getTvLoginPhone().performClick();
        until(() -> opened(WatchHomeActivity.class));
        assertEquals("2015550124", CacheDataHelper.INSTANCE.getPhone());
    }

    @Test
    public void resetPasswordByEmailThenLogIn() throws Exception {
        register("dan@example.com", "secret6");
        LoginActivity login = login(false);
        login.logViewPagerAdapter.getEtAccount().setText("dan@example.com");
        // The account is typed before "forgot password" is tapped; the test expects the reset code
        // to go to this address with no further typing.
        login.logViewPagerAdapter.getTvForgetPwd().performClick();
        until(() -> opened(ForgetPwdActivity.class));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, opened).setup().get();
        forget.findViewById(R.id.tv_next).performClick();
        until(() -> opened(InputPwdActivity.class));

        InputPwdActivity input = Robolectric.buildActivity(InputPwdActivity.class, opened).setup().get();
        String code = codeSentTo("dan@example.com");
        // Picks a code certain to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(input, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // The new password is padded with spaces while its confirmation is not. The test expects
        // the pair to be accepted and the plain "secret7" to log in afterwards.
        type(input, R.id.et_password, " secret7 ");
        type(input, R.id.et_password_confirm, "secret7");
        Thread.sleep(1100); // ToastUtil shows at most one toast a second
        // Clears earlier toasts, so the wait below sees only the toast caused by this click.
        ShadowToast.reset();
        input.findViewById(R.id.tv_login).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong or expired reset code", ShadowToast.getTextOfLatestToast());
        // A rejected code must leave the user on the reset screen, with no return to login.
        assertFalse(opened(LoginActivity.class));

        // Only the code is replaced; the password fields keep what was typed above.
        type(input, R.id.et_code, code);
        input.findViewById(R.id.tv_login).performClick();
        until(() -> opened(LoginActivity.class));

        // Logging in with the new password shows that the server stored it.
        loginWithPassword(login(false), "dan@example.com", "secret7");
        until(() -> opened(WatchHomeActivity.class));
    }

    @Test
    public void changeNicknameReachesTheServer() throws Exception {
        register("eve@example.com", "secret8");
        ChangeNicknameActivity change = Robolectric.buildActivity(ChangeNicknameActivity.class).setup().get();
        type(change, R.id.etNickname, "Evie");
        change.findViewById(R.id.tvSave).performClick();
        // The nickname screen finishes only after a successful save.
        until(change::isFinishing);

        // Reloading the user from the server proves the new nickname was stored there, and not
        // only in the local cache.
        ServerApi.getCurrentUser(null);
        until(() -> "Evie".equals(CacheDataHelper.INSTANCE.getNickName()));
    }

    @Test
    public void logoutFromMyPageEndsTheSession() throws Exception {
        register("fay@example.com", "secret9");
        WatchHomeActivity home = Robolectric.buildActivity(WatchHomeActivity.class).setup().get();
        // Home hosts several fragments; the logout button is on MyFragment.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment) {
                // tap waits out the fast-click window, since home had only just opened.
                tap(fragment.getView().findViewById(R.id.tv_logout));
            }
        }
        // Logout first asks for confirmation in a VerifyDialog.
        until(() -> ShadowDialog.getLatestDialog() instanceof VerifyDialog);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        until(() -> opened(OneKeyLoginActivity.class));
        // Ending the session closes home and opens one-key login.
        assertTrue(home.isFinishing());
        // Logging out clears the stored refresh token.
        assertEquals("", CacheDataHelper.INSTANCE.getRefreshToken());
    }

    @Test
    public void rejectedTokenRefreshesAndAFailedRefreshEndsTheSession() throws Exception {
        register("gus@example.com", "secret0");
        String refresh = CacheDataHelper.INSTANCE.getRefreshToken();
        // A stale bearer token makes the server reject the next call, which sets off a token
        // refresh.
        ApiClient.putHeader("Authorization", "Bearer stale");
        ServerApi.getCurrentUser(null);
        // A new refresh token, different from the one saved above, shows that the refresh ran and
        // was stored.
        until(() -> !CacheDataHelper.INSTANCE.getToken().isEmpty() && !refresh.equals(CacheDataHelper.INSTANCE.getRefreshToken()));
        // A successful refresh keeps the user logged in.
        assertFalse(opened(OneKeyLoginActivity.class));

        // With the refresh token also stale, the refresh itself fails.
        CacheDataHelper.INSTANCE.setRefreshToken("stale");
        ApiClient.putHeader("Authorization", "Bearer stale");
        ServerApi.getCurrentUser(null);
        until(() -> opened(OneKeyLoginActivity.class));
        // A failed refresh ends the session and clears the refresh token.
        assertEquals("", CacheDataHelper.INSTANCE.getRefreshToken());
    }

    @Test
    public void changeEmailReachesTheServer() throws Exception {
        register("hal@example.com", "secret1");
        EmailModifyActivity change = Robolectric.buildActivity(EmailModifyActivity.class).setup().get();
        type(change, R.id.et_new_email, "hal@example.org");
        // The screen finishes only once the server has accepted the new address.
        change.findViewById(R.id.tv_submit).performClick();
        until(change::isFinishing);
        assertEquals("hal@example.org", CacheDataHelper.INSTANCE.getUserEmail());
    }

    @Test
    public void bindPhoneWithSmsCode() throws Exception {
        register("ida@example.com", "secret2");
        ModifyPhoneActivity change = Robolectric.buildActivity(ModifyPhoneActivity.class).setup().get();
        type(change, R.id.et_phone, "2015550125");
        Thread.sleep(1100); // ToastUtil shows at most one toast a second
        change.findViewById(R.id.tv_get_verify_code).performClick();
        // The trailing space keeps this match to this exact number.
        until(() -> serverLog.stream().anyMatch(l -> l.startsWith("SMS to 2015550125 ")));
        String code = codeSentTo("2015550125");
        // Picks a code certain to be wrong, as in the reset-password test.
        type(change, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        // Waiting for the "code sent" toast before the reset keeps that toast from being taken for
        // the answer to the click below.
        until(() -> ShadowToast.getLatestToast() != null); // the code was sent
        Thread.sleep(1100); // ToastUtil shows at most one toast a second
        ShadowToast.reset();
        change.findViewById(R.id.tv_login).performClick();
        until(() -> ShadowToast.getLatestToast() != null);
        // The server's rejection appears as a toast, and the screen stays open.
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());

        // The code is retyped with the right value; the phone field is unchanged.
        type(change, R.id.et_code, code);
        change.findViewById(R.id.tv_login).performClick();
        until(change::isFinishing);

        // Reloading the user confirms that the server now holds the bound phone.
        ServerApi.getCurrentUser(null);
        until(() -> "2015550125".equals(CacheDataHelper.INSTANCE.getPhone()));
    }

    @Test
    public void avatarFromTheGalleryIsUploaded() throws Exception {
        register("jo@example.com", "secret3");
        UserPhotoActivity photo = Robolectric.buildActivity(UserPhotoActivity.class).setup().get();
        // The photo screen opens with a source dialog; iv_picture picks from the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_picture).performClick();
        // The gallery pick is an ACTION_GET_CONTENT request started for a result.
        Intent pick = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = File.createTempFile("avatar", ".jpg");
        // Writes a small four-byte file with a .jpg name for the upload.
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        // Hands the file back as a successful gallery result, which starts the upload.
        shadowOf(photo).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The screen finishes after the upload.
        until(photo::isFinishing);

        ServerApi.getCurrentUser(null);
        // String.valueOf turns a missing photo URL into "null", so the wait keeps going until an
        // avatar path appears.
        until(() -> String.valueOf(CacheDataHelper.INSTANCE.getPhotoUrl(CacheDataHelper.INSTANCE.getUserId())).contains("/files/avatars/"));
    }

    @Test
    public void languageChoiceRestartsTheApp() throws Exception {
        LanguageSetActivity language = Robolectric.buildActivity(LanguageSetActivity.class).setup().get();
        RecyclerView list = language.findViewById(R.id.rvLanguageList);
        // The third row of the language list is picked.
        list.getChildAt(2).performClick(); // 简体中文
        // Picking a language restarts the app at SplashActivity and changes the default locale.
        assertTrue(opened(SplashActivity.class));
        assertEquals(Locale.SIMPLIFIED_CHINESE, Locale.getDefault());
        assertTrue(language.isFinishing());
    }

    @Test
    public void aboutOpensTheAgreements() throws Exception {
        AboutAppActivity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        // The privacy entry opens the agreement in WebViewActivity.
        about.findViewById(R.id.layout_privacy).performClick();
        assertTrue(opened(WebViewActivity.class));
    }
}
