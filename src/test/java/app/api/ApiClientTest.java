package app.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.quarotix.app.api.TestBackend;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.BackendServer;

/** Account calls through ApiClient and ResultHandler, as ServerApi makes them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiClientTest {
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
    static class Result<T> extends ResultHandler<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T value;
        int code;

        Result() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void onSuccess(T t) { value = t; }
        @Override public void onBeforeRequest() { }
        @Override public boolean onError(int errorCode, String msg) { code = errorCode; return true; }
        @Override public void onFinish() { done.countDown(); }

        /** Runs the main looper, where ApiClient delivers, until onFinish. */
        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 2000 && !done.await(10, TimeUnit.MILLISECONDS); i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    private static Map<String, Object> body(String... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return map;
    }

    @Test
    public void loginThenCurrentUser() throws Exception {
        Result<JsonObject> register = new Result<>();
        ApiClient.postJsonPay("/api/v1/auth/register", body("email", "ann@example.com", "password", "secret1",
                "nickname", "ann", "regApp", "com.quarotix.app"), JsonObject.class, register);
        assertEquals("ann@example.com", register.await().value.get("email").getAsString());

        Result<JsonObject> login = new Result<>();
        ApiClient.postJsonPay("/api/v1/auth/login", body("username", "ann@example.com", "password", "secret1"), JsonObject.class, login);
        ApiClient.putHeader("Authorization", "Bearer " + login.await().value.get("accessToken").getAsString());
        Result<JsonObject> user = new Result<>();
        ApiClient.getData("/api/v1/users/current", JsonObject.class, user);
        assertEquals("ann", user.await().value.get("nickname").getAsString());
    }

    @Test
    public void wrongPasswordGivesCode1003() throws Exception {
        Result<JsonObject> register = new Result<>();
        ApiClient.postJsonPay("/api/v1/auth/register", body("email", "bob@example.com", "password", "secret2"), JsonObject.class, register);
        register.await();

        Result<JsonObject> login = new Result<>();
        ApiClient.postJsonPay("/api/v1/auth/login", body("username", "bob@example.com", "password", "secret3"), JsonObject.class, login);
        assertEquals(1003, login.await().code);
    }
}
