package com.quarotix.app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.entity.AuthBean;
import com.quarotix.app.entity.UserInfoBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** Account calls through ServerApi, as the screens make them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestBackend.start(line -> { });
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Waits for onFinish and keeps what the call reported. */
    static class Result<T> implements ServerApi.ResponseCallback<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        int code;

        @Override public void success(T t) { value = t; }
        @Override public void before() { }
        @Override public void error(int errorCode, String msg) { code = errorCode; }
        @Override public void onFinish() { done.countDown(); }

        /** Runs the main looper, where ApiClient delivers, until onFinish. */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 2000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void loginThenCurrentUser() throws Exception {
        Result<UserInfoBean> register = new Result<>();
        ServerApi.registerByEmail("ann@example.com", "secret1", "ann", "com.quarotix.app", register);
        assertEquals("ann@example.com", register.await().value.getEmail());

        Result<AuthBean> login = new Result<>();
        ServerApi.loginWithPassword("ann@example.com", "secret1", login);
        login.await();
        Result<UserInfoBean> user = new Result<>();
        ServerApi.getCurrentUser(user);
        assertEquals("ann", user.await().value.getNickname());
        assertEquals("ann", CacheDataHelper.INSTANCE.getNickName());
    }

    @Test
    public void wrongPasswordGivesCode1003() throws Exception {
        Result<UserInfoBean> register = new Result<>();
        ServerApi.registerByEmail("bob@example.com", "secret2", "bob", "com.quarotix.app", register);
        register.await();
        Result<AuthBean> login = new Result<>();
        ServerApi.loginWithPassword("bob@example.com", "secret3", login);
        assertEquals(1003, login.await().code);
    }
}
