/*
 * Drives the shared DbManager singleton the way the app's screens and presenters store and read
 * rows: bound devices parsed from server JSON, the current user, notification switches per app,
 * the watch's dial list and app views. Each test saves through DbManager, calls clearSession, and
 * reads back to check what was kept. The checks cover one row per key when a later save repeats
 * the key, updated flags, and the order or counts that callers rely on. Some tests empty their
 * table first because the instance is shared.
 */
package com.quarotix.app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quarotix.app.entity.AppInfoBean;
import com.quarotix.app.entity.AppViewBean;
import com.quarotix.app.entity.AppViewListBean;
import com.quarotix.app.entity.BindDeviceBean;
import com.quarotix.app.entity.DialItemBean;
import com.quarotix.app.entity.UserInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;

/** The app's database through DbManager, as APP opens it and the screens and presenters use it. */
@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {
    /**
     * getInstance hands back one shared manager, so every test in this class goes through the same
     * instance.
     */
    private final DbManager db = DbManager.getInstance();

    @Test
    public void boundDevicesFromTheServerAreStoredOncePerRelation() {
        String json = "[{\"id\":\"r1\",\"fromId\":\"u1\",\"toId\":\"d1\",\"name\":\"Watch\",\"to\":{\"id\":\"d1\",\"mac\":\"aa:bb:cc:dd:ee:ff\",\"mode\":\"Q1\"}},"
                + "{\"id\":\"r2\",\"fromId\":\"u1\",\"toId\":\"d2\",\"name\":\"Other\",\"to\":{\"id\":\"d2\",\"mac\":\"11:22:33:44:55:66\",\"mode\":\"Q2\"}}]";
        // The anonymous TypeToken subclass carries the generic List type, so Gson builds
        // BindDeviceBean elements instead of maps.
        List<BindDeviceBean> beans = new Gson().fromJson(json, new TypeToken<List<BindDeviceBean>>() {}.getType());
        // as BindPresenter.loadBindDevices stores them
        db.deleteAllBindDevices();
        for (BindDeviceBean bean : beans) {
            // The MAC is copied from the nested device and upper-cased, so the r1 row is found
            // only by the upper-case form queried below.
            bean.mac = bean.to.mac.toUpperCase();
            bean.deviceId = bean.to.id;
            bean.mode = bean.to.mode;
            db.saveBindDevice(bean);
        }
        // DeviceManagerActivity saves the connected flag on the same rows
        beans.get(0).connected = true;
        // Saving the first bean again, now flagged connected, must update its row, so the count
        // stays 2, not 3.
        db.saveBindDevice(beans.get(0));
        db.clearSession();

        assertEquals(2, db.getAllBindDevices().size());
        BindDeviceBean stored = db.getBindDevicesByMac("AA:BB:CC:DD:EE:FF").get(0);
        assertEquals("r1", stored.getId());
        assertEquals("d1", stored.getToId());
        assertEquals("Q1", stored.mode);
        // The stored row must keep the connected flag. The set below holds the first parsed bean,
        // its stored copy and the second bean; size 2 means equals and hashCode treat the first
        // two as one relation.
        assertTrue(stored.connected);
        // WatchHomeActivity keeps the server list in a set: one entry per relation
        assertEquals(2, new HashSet<>(List.of(beans.get(0), stored, beans.get(1))).size());

        Parcel parcel = Parcel.obtain();
        beans.get(1).writeToParcel(parcel, 0);
        // Rewinding to 0 is needed so that createFromParcel reads from the start of what
        // writeToParcel wrote.
        parcel.setDataPosition(0);
        BindDeviceBean copy = BindDeviceBean.CREATOR.createFromParcel(parcel);
        // Both the nested device's address and the flat mac field must survive the parcel round
        // trip.
        assertEquals("11:22:33:44:55:66", copy.getTo().getMacAddress());
        assertEquals("11:22:33:44:55:66", copy.mac);
        assertEquals("Other", copy.getName());

        db.deleteAllBindDevices();
        assertTrue(db.getAllBindDevices().isEmpty());
    }

    @Test
    public void currentUserIsReplacedByItsId() {
        db.saveUserInfo(new Gson().fromJson("{\"id\":\"u1\",\"nickname\":\"Ann\",\"phone\":\"123\"}", UserInfoBean.class));
        // The second save has the same id with a new nickname, an email and no phone. Reading by
        // id must give one row with the second save's values.
        db.saveUserInfo(new Gson().fromJson("{\"id\":\"u1\",\"nickname\":\"Anna\",\"email\":\"a@b.c\"}", UserInfoBean.class));
        db.clearSession();
        List<UserInfoBean> users = db.getUserInfosById("u1");
        assertEquals(1, users.size());
        assertEquals("Anna", users.get(0).getNickname());
        assertEquals("a@b.c", users.get(0).getEmail());
    }

    @Test
    public void notificationSwitchIsWhatForwardingReads() {
        // The row starts with the switch at 0; the loop below sets it to 1 on every row with the
        // same tag.
        AppInfoBean row = new AppInfoBean("wechat", "WeChat", "com.tencent.mm", 0);
        db.saveAppInfo(row);
        db.clearSession();
        // NotifyAppAdapter's row click: every stored row of the tag gets the new flag
        for (AppInfoBean bean : db.getAppInfosByTag("wechat")) {
            bean.setIsOpen(1);
            db.saveAppInfo(bean);
        }
        // WatchHomeActivity and MyKeepLiveService decide by the first row of the package
        List<AppInfoBean> rows = db.getAppInfosByPackageName("com.tencent.mm");
        // One row for the package, now with the switch at 1.
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).getIsOpen());
        // A package with no stored row gives an empty list.
        assertTrue(db.getAppInfosByPackageName("com.whatsapp").isEmpty());
    }

    @Test
    public void watchDialListRebuildsTheInstalledDials() {
        // WatchHomeActivity.getMyDials: cleared, then one row per dial the watch reports
        db.deleteAllDialItems();
        // The ids are in reverse alphabetical order with sort values 0 and 1, so the sorted read
        // must follow the sort field: b2 first, then a1.
        String[] ids = {"b2", "a1"};
        for (int i = 0; i < ids.length; i++) {
            DialItemBean dial = new DialItemBean();
            dial.id = ids[i];
            dial.sort = i;
            db.saveDialItem(dial);
        }
        DialItemBean known = db.getDialItemsById("a1").get(0);
        known.using = true;
        // The bean read back is marked using before markDialItemInstalled, and afterwards both
        // installed and using must be stored.
        db.markDialItemInstalled(known);
        db.clearSession();

        List<DialItemBean> sorted = db.getDialItemsSorted();
        assertEquals("b2", sorted.get(0).id);
        assertEquals("a1", sorted.get(1).id);
        assertTrue(sorted.get(1).installed && sorted.get(1).using);
        assertFalse(sorted.get(0).using);
        assertEquals(2, db.countDialItems());

        // Deleting by the b2 dial's id leaves only a1, giving counts of 0 and 1.
        db.deleteDialItemsById(sorted.get(0));
        assertEquals(0, db.countDialItemsById("b2"));
        assertEquals(1, db.countDialItemsById("a1"));
    }

    @Test
    public void appViewsKeepOneRowPerId() {
        String json = "{\"list\":[{\"id\":1,\"using\":0},{\"id\":2,\"using\":1}]}";
        // The same JSON is parsed and saved twice; two rows must remain, one per id, not four.
        for (int round = 0; round < 2; round++) {
            AppViewBean bean = new Gson().fromJson(json, AppViewBean.class);
            for (AppViewListBean view : bean.getList()) {
                // selected is derived from using: id 2 has using 1, and it is the one that reads
                // back as selected.
                view.setSelected(view.getUsing() == 1);
                db.saveAppViewList(view);
            }
        }
        db.clearSession();
        List<AppViewListBean> views = db.getAppViewLists();
        assertEquals(2, views.size());
        assertTrue(views.get(1).isSelected());
        db.clearAppViewLists();
        assertTrue(db.getAppViewLists().isEmpty());
    }
}
