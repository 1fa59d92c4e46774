/*
 * Exercises the watch settings screens under Robolectric against StandInWatch through the
 * BtSppManager singleton. Before each test, the Bluetooth adapter is enabled, the manager is
 * initialized and a fresh link is made to one fixed address. Each test then drives a screen, reads
 * back what the watch holds through the manager's query callbacks, and often reopens the screen to
 * see the saved value shown again. Callbacks are dynamic proxies that pick out the one method of
 * interest and return null for the rest. Every action is followed by idling the main looper,
 * because results are read only after the queued work has run.
 */
package com.quarotix.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.dornerex.base.BtSppManager;
import com.dornerex.base.StandInWatch;
import com.dornerex.base.entity.AlarmBean;
import com.dornerex.base.entity.ContactBean;
import com.dornerex.base.spp.callback.AlarmInfoCallback;
import com.dornerex.base.spp.callback.ConnectCallback;
import com.dornerex.base.spp.callback.ResultCallback;
import com.dornerex.base.spp.callback.SleepSetCallback;
import com.dornerex.base.spp.callback.SppContactCallback;
import com.quarotix.app.R;
import com.quarotix.app.adapter.ContactAdapter;
import com.quarotix.app.db.DbManager;
import com.quarotix.app.ui.alarm.AlarmActivity;
import com.quarotix.app.ui.alarm.AlarmRepeatActivity;
import com.quarotix.app.ui.alarm.SleepSetActivity;
import com.quarotix.app.ui.contact.ContactManageActivity;
import com.quarotix.app.ui.camera.CameraActivity;
import com.quarotix.app.ui.notification.NotifyManageActivity;
import com.quarotix.app.api.TestBackend;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.util.LocationWrapper;
import com.dornerex.base.entity.WeatherBean;
import com.quarotix.app.widget.ConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The watch's settings screens against the stand-in watch: what is saved is what the watch holds and shows back. */
@RunWith(RobolectricTestRunner.class)
public class WatchSettingsTest {
    /**
     * This is a shared singleton, so watch state set by one test carries into later ones, which is
     * why some tests reset or count what they depend on first.
     */
    private final BtSppManager watch = BtSppManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connect() {
        // Clearing the readings property means no value set through it by another test is in
        // effect.
        System.clearProperty(StandInWatch.READINGS_PROPERTY);
        // The Bluetooth adapter is switched on before init and connect run against it.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        watch.init(app);
        StandInWatch.get().loseDevice(); // a connect keeps a link that is up
        // The connect callback proxy answers every method with null, and the connection result is
        // not checked here.
        watch.connect("W1", "00:11:22:33:44:55", (ConnectCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectCallback.class}, (proxy, method, args) -> null));
        idle();
    }

    /**
     * Runs everything queued on the main looper, so posted UI updates and callback results have
     * happened before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume to visible; the idle that
     * follows finishes work it posts on start-up.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /**
     * Idles after the click, so anything the click posts has run when the caller checks.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Drags a wheel by rows (positive: to earlier items). */
    private static void drag(WheelView wheel, float rows) {
        // Measuring with 0, 0 (unspecified specs) gives the wheel a measured height even if it was
        // never laid out.
        wheel.measure(0, 0);
        // One row is taken as a fifth of the measured height; for example, a 500 px wheel and rows
        // = -7 give dy = -7 * 500 / 5 = -700, an upward drag from the vertical middle.
        float dy = rows * wheel.getMeasuredHeight() / 5f, y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The down event, two moves and an up share one start time and are spread over 1200 ms,
        // which makes a slow, steady drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, 10, y + dy, 0));
        // Idling lets the wheel's scroll settle on an item.
        idle();
    }

    @Test
    public void alarmSavedIsWhatTheWatchHoldsAndShowsBack() {
        AlarmActivity alarm = open(AlarmActivity.class);
        WheelView hours = alarm.findViewById(R.id.hour_wheel);
        // Starting at item 0 and dragging 7 rows toward later items sets the hour to 7, the value
        // the watch is later expected to hold.
        hours.setCurrentItem(0);
        drag(hours, -7);
        // Turns the alarm on, which the watch later reports as open = 1.
        click(alarm, R.id.layout_open);
        click(alarm, R.id.layout_repeat);
        // The repeat screen is built from the intent the alarm screen started for a result, and
        // its result is handed back with receiveResult.
        Intent repeatScreen = shadowOf(alarm).getNextStartedActivityForResult().intent;
        Activity repeat = Robolectric.buildActivity(AlarmRepeatActivity.class, repeatScreen).setup().get();
        click(repeat, R.id.layout_every_day);
        // Choosing every day must finish the repeat screen at once.
        assertTrue(repeat.isFinishing());
        shadowOf(alarm).receiveResult(repeatScreen, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        // Submit must be visible after these edits before it is clicked to send the alarm.
        assertEquals(View.VISIBLE, alarm.findViewById(R.id.tvSubmit).getVisibility());
        click(alarm, R.id.tvSubmit);

        AlarmBean[] held = new AlarmBean[1];
        // The proxy keeps the AlarmBean passed to getAlarmBean and returns null for every other
        // method.
        watch.getAlarm((AlarmInfoCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AlarmInfoCallback.class},
                (proxy, method, args) -> method.getName().equals("getAlarmBean") ? held[0] = (AlarmBean) args[0] : null));
        idle();
        assertEquals(7, held[0].hour);
        assertEquals(1, held[0].open);
        // Every day is held on the watch as repeat code 2.
        assertEquals(2, held[0].repeat);

        // A freshly opened screen must show hour 7, the switch on and the every-day label.
        AlarmActivity again = open(AlarmActivity.class);
        assertEquals(7, ((WheelView) again.findViewById(R.id.hour_wheel)).getCurrentItem());
        assertTrue(((CompoundButton) again.findViewById(R.id.switch_alarm)).isChecked());
        assertEquals(again.getString(R.string.evry_day), text(again, R.id.tv_repeat_day));
    }

    @Test
    public void sleepWindowIsClampedSavedAndShownBack() {
        // the watch's window is 22:00 to 07:00, off (another test may have set its own)
        watch.setSleepSet((byte) 0, (byte) 22, (byte) 0, (byte) 7, (byte) 0, (ResultCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{ResultCallback.class}, (proxy, method, args) -> null));
        // Idling here makes sure the reset window is in place before the screen reads it.
        idle();
        SleepSetActivity sleep = open(SleepSetActivity.class);
        // Turns the window on, which the watch reports as the first value, 1.
        click(sleep, R.id.layout_open);
        // Tapping the sleep time opens a picker dialog, taken as the latest dialog.
        click(sleep, R.id.tv_sleep_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView hours = picker.findViewById(R.id.hour_wheel);
        // Hour item 18 dragged two rows toward later items gives 20, the new sleep time.
        hours.setCurrentItem(18);
        drag(hours, -2);
        picker.findViewById(R.id.tv_submit).performClick();
        // Advancing the clock by 600 ms runs delayed work posted after the submit, which a plain
        // idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        // 20:00 to 07:00 is 11 hours: the wake time moves to 06:00.
        int[] held = new int[5];
        // The callback copies the five values of onGetSleepSet in order: switch, sleep hour and
        // minute, then wake hour and minute, as the expected [1, 20, 0, 6, 0] lays out.
        watch.querySleepSet((SleepSetCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SleepSetCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onGetSleepSet")) for (int i = 0; i < 5; i++) held[i] = (int) args[i];
                    return null;
                }));
        idle();
        assertEquals("[1, 20, 0, 6, 0]", java.util.Arrays.toString(held));

        SleepSetActivity again = open(SleepSetActivity.class);
        assertEquals("20:00", text(again, R.id.tv_sleep_time));
        assertEquals("06:00", text(again, R.id.tv_wake_time));
        // The time rows stay visible because the window is on.
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_time_set).getVisibility());
    }

    /** The phone's contacts: one row with a name and a number. */
    public static class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query returns the same single row whatever the URI, projection or selection, so
         * any contact URI the app reads resolves to this name and number.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            // The number contains spaces, and the watch is later expected to hold it as
            // 13800138000.
            cursor.addRow(new Object[]{"Ann", "138 0013 8000"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Asks the watch for its contact list with the argument 1 and gathers what onGetContactList
     * delivers; the list stays empty if no answer arrives by the idle.
     */
    private List<ContactBean> watchContacts() {
        List<ContactBean> held = new ArrayList<>();
        watch.getContactList(1, (SppContactCallback) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{SppContactCallback.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onGetContactList")) held.addAll((List<ContactBean>) args[0]);
                    return null;
                }));
        idle();
        return held;
    }

    @Test
    public void phoneContactReachesTheWatchAndDeletesAreMirrored() {
        // Registers the provider under the contacts authority so the app's contact queries reach
        // it, and grants READ_CONTACTS for reading.
        Robolectric.buildContentProvider(Contacts.class).create("com.android.contacts");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactManageActivity contacts = open(ContactManageActivity.class);
        RecyclerView list = contacts.findViewById(R.id.rvContactList);
        // Counting first keeps the checks relative to any contacts other tests left on the watch.
        int before = watchContacts().size();

        click(contacts, R.id.layoutContactChoose);
        Intent pick = shadowOf(contacts).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick returns a data URI under the contacts authority, which the provider answers
        // with its one row.
        shadowOf(contacts).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
        idle();
        List<ContactBean> held = watchContacts();
        assertEquals(before + 1, held.size());
        assertEquals("13800138000", held.get(held.size() - 1).getNumber().trim());
        // The screen's list must show before + 2 items, one more than the before + 1 contacts on
        // the watch.
        assertEquals(before + 2, list.getAdapter().getItemCount());

        // Clicking the first row opens a dialog whose delete action must remove one contact from
        // the watch.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_del).performClick();
        idle();
        assertEquals(before, watchContacts().size());

        // A newly opened screen's adapter must follow contacts the watch adds and deletes on its
        // own: Bob shows as the first item, then the count falls back to before.
        ContactAdapter shown = (ContactAdapter) ((RecyclerView) open(ContactManageActivity.class).findViewById(R.id.rvContactList)).getAdapter();
        StandInWatch.get().addContact("Bob", "456");
        idle();
        assertEquals("Bob", shown.getItem(0).getName());
        StandInWatch.get().deleteContact("456");
        idle();
        assertEquals(before, shown.getData().size());
    }

    @Test
    public void contactListTimeoutOffersToLeave() {
        // Dropping the device first means the contact request gets no answer.
        StandInWatch.get().loseDevice();
        idle();
        ContactManageActivity contacts = open(ContactManageActivity.class);
        // Advancing the clock by four seconds lets the request time out, after which a
        // ConfirmDialog must be showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof ConfirmDialog && shown.isShowing());
    }

    @Test
    public void appRowsAreStoredForForwarding() {
        // Listing the app's notification listener as enabled must make the screen show its app
        // section.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.service.MyNotificationListenerService");
        NotifyManageActivity notify = open(NotifyManageActivity.class);
        assertEquals(View.VISIBLE, notify.findViewById(R.id.layoutApp).getVisibility());
        RecyclerView apps = notify.findViewById(R.id.rv_app_list);
        // Clicking the second app row must store one package with forwarding on, while the other
        // package checked has no stored row at all.
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, DbManager.getInstance().getAppInfosByPackageName("com.whatsapp").get(0).getIsOpen());
        assertFalse(DbManager.getInstance().getAppInfosByPackageName("com.tencent.mm").size() > 0);
    }

    /** The home screen with the watch's link up, as the SDK reports it to the home's own callback. */
    private WatchHomeActivity home() {
        // The remote device at the watch's address is named W1 before the home screen opens.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()
                .getRemoteDevice("00:11:22:33:44:55")).setName("W1");
        WatchHomeActivity home = open(WatchHomeActivity.class);
        // Passing the activity itself as the ConnectCallback makes the link report reach the home
        // screen.
        watch.connect("W1", "00:11:22:33:44:55", home);
        idle();
        return home;
    }

    @Test
    public void watchOpensAndClosesTheCamera() throws Exception {
        BackendServer server = TestBackend.start(line -> { });
        try {
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            home();
            // Clearing earlier starts makes the next started activity the one the watch's camera
            // call causes.
            shadowOf(app).clearNextStartedActivities();
            // The watch's callCamera(1) must start CameraActivity, and callCamera(0) later must
            // finish it.
            StandInWatch.get().callCamera(1);
            idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
            CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started).setup().get();
            // Taking a picture must store an image whose display name starts with IMG_ in
            // MediaStore, and the image's content URI must open.
            camera.findViewById(R.id.ivTook).performClick();
            try (Cursor photos = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, MediaStore.Images.Media.DISPLAY_NAME + " LIKE 'IMG_%'", null, null)) {
                assertTrue(photos.moveToFirst());
                app.getContentResolver().openInputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        photos.getLong(photos.getColumnIndexOrThrow(MediaStore.Images.Media._ID)))).close();
            }
            StandInWatch.get().callCamera(0);
            idle();
            assertTrue(camera.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void voiceAndTouchSwitchesAreSetAndMirrored() throws Exception {
        BackendServer server = TestBackend.start(line -> { });
        try {
            WatchHomeActivity home = home();
            home.showVoiceSwitchDialog();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Tapping the ring row must turn ringing on, which the watch reports back as state 1.
            dialog.findViewById(R.id.layout_device_ring).performClick();
            idle();
            int[] held = new int[1];
            watch.getRingState((com.dornerex.base.spp.callback.RingStateCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{com.dornerex.base.spp.callback.RingStateCallback.class},
                    (proxy, method, args) -> method.getName().equals("onGetState") ? held[0] = (int) args[0] : null));
            idle();
            assertEquals(1, held[0]);
            // The watch setting switch 2 to 1 must check the crown-shake switch in the dialog on
            // screen.
            StandInWatch.get().changeSwitch(2, 1);
            idle();
            assertTrue(((CompoundButton) dialog.findViewById(R.id.switch_device_crown_shake)).isChecked());
            // Shown again, the dialog is a new one: the dismissed one no longer follows the watch.
            home.showVoiceSwitchDialog();
            StandInWatch.get().changeSwitch(2, 0);
            idle();
            // The earlier dialog still shows the old checked state, because the change to 0 no
            // longer reaches it.
            assertTrue(((CompoundButton) dialog.findViewById(R.id.switch_device_crown_shake)).isChecked());
        } finally {
            server.stop();
        }
    }

    @Test
    public void locationBringsTheWeeksWeatherIntoTheCache() throws Exception {
        BackendServer server = TestBackend.start(line -> { });
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager locations = app.getSystemService(LocationManager.class);
            // GPS is enabled with a last known location, so the wrapper can find a position
            // without a live fix.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location here = new Location(LocationManager.GPS_PROVIDER);
            here.setLatitude(22.5);
            here.setLongitude(114.0);
            shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
            List<WeatherBean> got = new ArrayList<>();
            // Any location updates listener left on the singleton is removed before the weather
            // request.
            LocationWrapper.getInstance(app).removeLocationUpdatesListener();
            LocationWrapper.getInstance(app).requestWeather(1, new LocationWrapper.OnGetWeatherCallback() {
                public void onGetWeather(WeatherBean weatherBean) {
                    got.add(weatherBean);
                }

                public void onGetLocation(boolean isLocation) {
                    assertTrue(isLocation);
                }
            });
            // Polls for up to 10 seconds of wall-clock time, idling every 20 ms, because the
            // weather depends on the backend server and not only on queued main-looper work; if
            // nothing arrives, got.get(0) fails the test.
            for (long end = System.currentTimeMillis() + 10000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(20)) {
                idle();
            }
            // A week of forecasts means seven entries, and the cached weather JSON must name the
            // place for the given location.
            assertEquals(7, got.get(0).getForecasts().size());
            assertTrue(CacheDataHelper.INSTANCE.getWeatherJson().contains("Shenzhen"));
        } finally {
            server.stop();
        }
    }
}
