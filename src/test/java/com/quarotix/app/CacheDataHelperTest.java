package com.quarotix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarotix.app.db.DbManager;
import com.quarotix.app.entity.BindDeviceBean;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's cached account and settings, kept in the key-value store. */
@RunWith(RobolectricTestRunner.class)
public class CacheDataHelperTest {
    private final CacheDataHelper cache = CacheDataHelper.INSTANCE;

    @Test
    public void valuesSurviveAFreshStore() {
        cache.setToken("access");
        cache.setRefreshToken("refresh");
        cache.setPhone("+8613800138000");
        cache.setLatitude(31.25);
        MMKV.initialize(RuntimeEnvironment.getApplication());
        assertEquals("access", cache.getToken());
        assertEquals("refresh", cache.getRefreshToken());
        assertEquals("13800138000", cache.getPhone());
        assertEquals(31.25, cache.getLatitude(), 0);
    }

    @Test
    public void aNumberThatDoesNotParseIsKeptAsTyped() {
        cache.setPhone("+1");
        assertEquals("+1", cache.getPhone());
    }

    @Test
    public void consentGivenAtLoginIsWhatTheSplashReads() {
        assertFalse(cache.getReadProtocolForDial());
        cache.setReadProtocol(true);
        assertTrue(cache.getReadProtocolForDial());
    }

    @Test
    public void signingOutKeepsTheAccountNameOnly() {
        BindDeviceBean device = new BindDeviceBean();
        device.id = "r1";
        DbManager.getInstance().saveBindDevice(device);
        cache.setToken("access");
        cache.setRefreshToken("refresh");
        cache.setUserEmail("a@b.c");

        cache.clearToken();
        assertEquals("", cache.getToken());
        assertEquals("refresh", cache.getRefreshToken());

        cache.clearDataWithOutAccount();
        assertEquals("", cache.getRefreshToken());
        assertEquals("a@b.c", cache.getUserEmail());
        assertTrue(DbManager.getInstance().getAllBindDevices().isEmpty());
    }
}
