/*
 * Maps Android layout resources to the data binding classes that wrap their inflated views, and
 * answers the reverse lookups from tag strings and BR ids. A static SparseIntArray turns each
 * R.layout id into a small local id from 1 to 52. getDataBinder uses that local id to pick one of
 * two switch methods, checks the root view's tag against the expected tag string, and constructs
 * the matching binding. getLayoutId and convertBrIdToString read from two nested lookup tables
 * that are built on first use. The local id constants, the resource-id table, the switch cases and
 * the tag map must all list the same 52 layouts with identical tag strings, or a lookup in one
 * direction succeeds while the other fails.
 */
package com.quarotix.app;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarotix.app.databinding.ActivityAboutAppBindingImpl;
import com.quarotix.app.databinding.ActivityAlarmBindingImpl;
import com.quarotix.app.databinding.ActivityAlarmRepeatModeBindingImpl;
import com.quarotix.app.databinding.ActivityAppViewBindingImpl;
import com.quarotix.app.databinding.ActivityBiuAboutBindingImpl;
import com.quarotix.app.databinding.ActivityBiuNotificationBindingImpl;
import com.quarotix.app.databinding.ActivityBloodOxRecordBindingImpl;
import com.quarotix.app.databinding.ActivityBloodPressRecordBindingImpl;
import com.quarotix.app.databinding.ActivityBloodSugarRecordBindingImpl;
import com.quarotix.app.databinding.ActivityCameraBindingImpl;
import com.quarotix.app.databinding.ActivityChangeNameBindingImpl;
import com.quarotix.app.databinding.ActivityChangePwdBindingImpl;
import com.quarotix.app.databinding.ActivityCollectionCodeBindingImpl;
import com.quarotix.app.databinding.ActivityContactManageBindingImpl;
import com.quarotix.app.databinding.ActivityDebugDataBindingImpl;
import com.quarotix.app.databinding.ActivityDeviceManagerBindingImpl;
import com.quarotix.app.databinding.ActivityEmailBindingImpl;
import com.quarotix.app.databinding.ActivityEmailModifyBindingImpl;
import com.quarotix.app.databinding.ActivityFileTransferBindingImpl;
import com.quarotix.app.databinding.ActivityForgetPwdBindingImpl;
import com.quarotix.app.databinding.ActivityHealthGoalBindingImpl;
import com.quarotix.app.databinding.ActivityHeartRateAllBindingImpl;
import com.quarotix.app.databinding.ActivityHomeWatchBindingImpl;
import com.quarotix.app.databinding.ActivityInputPwdBindingImpl;
import com.quarotix.app.databinding.ActivityLanguageSettingBindingImpl;
import com.quarotix.app.databinding.ActivityLoginBindingImpl;
import com.quarotix.app.databinding.ActivityMainBindingImpl;
import com.quarotix.app.databinding.ActivityModifyPhoneBindingImpl;
import com.quarotix.app.databinding.ActivityMusicManageBindingImpl;
import com.quarotix.app.databinding.ActivityMyCameraBindingImpl;
import com.quarotix.app.databinding.ActivityMyDialBindingImpl;
import com.quarotix.app.databinding.ActivityOtaBindingImpl;
import com.quarotix.app.databinding.ActivityPhotoBindingImpl;
import com.quarotix.app.databinding.ActivityPwdBindingImpl;
import com.quarotix.app.databinding.ActivityRegisterBindingImpl;
import com.quarotix.app.databinding.ActivityResultBindingImpl;
import com.quarotix.app.databinding.ActivityScanQrBindingImpl;
import com.quarotix.app.databinding.ActivitySdkDemoHomeBindingImpl;
import com.quarotix.app.databinding.ActivitySleepRecordBindingImpl;
import com.quarotix.app.databinding.ActivitySleepSetBindingImpl;
import com.quarotix.app.databinding.ActivitySportGoalBindingImpl;
import com.quarotix.app.databinding.ActivitySportsAllBindingImpl;
import com.quarotix.app.databinding.ActivityTestBindingImpl;
import com.quarotix.app.databinding.ActivityTestWeatherBindingImpl;
import com.quarotix.app.databinding.FragmentBiuMyBindingImpl;
import com.quarotix.app.databinding.FragmentDialHomeBindingImpl;
import com.quarotix.app.databinding.FragmentDialListBindingImpl;
import com.quarotix.app.databinding.FragmentHomeDialBindingImpl;
import com.quarotix.app.databinding.FragmentIndexBindingImpl;
import com.quarotix.app.databinding.FragmentPwdOpenBindingImpl;
import com.quarotix.app.databinding.FragmentPwdSetBindingImpl;
import com.quarotix.app.databinding.LayoutAlarmAdapterItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state, since all lookup data is static, so every instance of this mapper gives
 * the same answers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 52 with no gaps. 0 is reserved because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as a layout that does not belong to this mapper.
   */
  private static final int LAYOUT_ACTIVITYABOUTAPP = 1;

  private static final int LAYOUT_ACTIVITYALARM = 2;

  private static final int LAYOUT_ACTIVITYALARMREPEATMODE = 3;

  private static final int LAYOUT_ACTIVITYAPPVIEW = 4;

  private static final int LAYOUT_ACTIVITYBIUABOUT = 5;

  private static final int LAYOUT_ACTIVITYBIUNOTIFICATION = 6;

  private static final int LAYOUT_ACTIVITYBLOODOXRECORD = 7;

  private static final int LAYOUT_ACTIVITYBLOODPRESSRECORD = 8;

  private static final int LAYOUT_ACTIVITYBLOODSUGARRECORD = 9;

  private static final int LAYOUT_ACTIVITYCAMERA = 10;

  private static final int LAYOUT_ACTIVITYCHANGENAME = 11;

  private static final int LAYOUT_ACTIVITYCHANGEPWD = 12;

  private static final int LAYOUT_ACTIVITYCOLLECTIONCODE = 13;

  private static final int LAYOUT_ACTIVITYCONTACTMANAGE = 14;

  private static final int LAYOUT_ACTIVITYDEBUGDATA = 15;

  private static final int LAYOUT_ACTIVITYDEVICEMANAGER = 16;

  private static final int LAYOUT_ACTIVITYEMAIL = 17;

  private static final int LAYOUT_ACTIVITYEMAILMODIFY = 18;

  private static final int LAYOUT_ACTIVITYFILETRANSFER = 19;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 20;

  private static final int LAYOUT_ACTIVITYHEALTHGOAL = 21;

  private static final int LAYOUT_ACTIVITYHEARTRATEALL = 22;

  private static final int LAYOUT_ACTIVITYHOMEWATCH = 23;

  private static final int LAYOUT_ACTIVITYINPUTPWD = 24;

  private static final int LAYOUT_ACTIVITYLANGUAGESETTING = 25;

  private static final int LAYOUT_ACTIVITYLOGIN = 26;

  private static final int LAYOUT_ACTIVITYMAIN = 27;

  private static final int LAYOUT_ACTIVITYMODIFYPHONE = 28;

  private static final int LAYOUT_ACTIVITYMUSICMANAGE = 29;

  private static final int LAYOUT_ACTIVITYMYCAMERA = 30;

  private static final int LAYOUT_ACTIVITYMYDIAL = 31;

  private static final int LAYOUT_ACTIVITYOTA = 32;

  private static final int LAYOUT_ACTIVITYPHOTO = 33;

  private static final int LAYOUT_ACTIVITYPWD = 34;

  private static final int LAYOUT_ACTIVITYREGISTER = 35;

  private static final int LAYOUT_ACTIVITYRESULT = 36;

  private static final int LAYOUT_ACTIVITYSCANQR = 37;

  private static final int LAYOUT_ACTIVITYSDKDEMOHOME = 38;

  private static final int LAYOUT_ACTIVITYSLEEPRECORD = 39;

  private static final int LAYOUT_ACTIVITYSLEEPSET = 40;

  private static final int LAYOUT_ACTIVITYSPORTGOAL = 41;

  private static final int LAYOUT_ACTIVITYSPORTSALL = 42;

  private static final int LAYOUT_ACTIVITYTEST = 43;

  private static final int LAYOUT_ACTIVITYTESTWEATHER = 44;

  private static final int LAYOUT_FRAGMENTBIUMY = 45;

  private static final int LAYOUT_FRAGMENTDIALHOME = 46;

  private static final int LAYOUT_FRAGMENTDIALLIST = 47;

  private static final int LAYOUT_FRAGMENTHOMEDIAL = 48;

  private static final int LAYOUT_FRAGMENTINDEX = 49;

  /**
   * Id 50 is the last id served by internalGetViewDataBinding0, since (50 - 1) / 50 = 0.
   */
  private static final int LAYOUT_FRAGMENTPWDOPEN = 50;

  /**
   * Id 51 is the first id in the second group: (51 - 1) / 50 = 1, so its case must live in
   * internalGetViewDataBinding1. A case for it in the first switch would never be reached.
   */
  private static final int LAYOUT_FRAGMENTPWDSET = 51;

  /**
   * The highest local id. A new layout numbered 53 would still land in group 1, since (53 - 1) /
   * 50 = 1. Id 101 would give group 2, which has no branch in getDataBinder's switch.
   */
  private static final int LAYOUT_LAYOUTALARMADAPTERITEM = 52;

  /**
   * Keys are R.layout resource ids, and values are the local ids above. The initial capacity of 52
   * equals the number of puts below, so filling the table does not grow its backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Each put pairs a resource id with its local id. If a layout is left out here, getDataBinder
    // returns null for it even when a binding class and a switch case exist.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about_app, LAYOUT_ACTIVITYABOUTAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm, LAYOUT_ACTIVITYALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_repeat_mode, LAYOUT_ACTIVITYALARMREPEATMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_view, LAYOUT_ACTIVITYAPPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_biu_about, LAYOUT_ACTIVITYBIUABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_biu_notification, LAYOUT_ACTIVITYBIUNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_ox_record, LAYOUT_ACTIVITYBLOODOXRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_press_record, LAYOUT_ACTIVITYBLOODPRESSRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_blood_sugar_record, LAYOUT_ACTIVITYBLOODSUGARRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_camera, LAYOUT_ACTIVITYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_name, LAYOUT_ACTIVITYCHANGENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pwd, LAYOUT_ACTIVITYCHANGEPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collection_code, LAYOUT_ACTIVITYCOLLECTIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_manage, LAYOUT_ACTIVITYCONTACTMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug_data, LAYOUT_ACTIVITYDEBUGDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_manager, LAYOUT_ACTIVITYDEVICEMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email, LAYOUT_ACTIVITYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_email_modify, LAYOUT_ACTIVITYEMAILMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_transfer, LAYOUT_ACTIVITYFILETRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_goal, LAYOUT_ACTIVITYHEALTHGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_rate_all, LAYOUT_ACTIVITYHEARTRATEALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home_watch, LAYOUT_ACTIVITYHOMEWATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_pwd, LAYOUT_ACTIVITYINPUTPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_setting, LAYOUT_ACTIVITYLANGUAGESETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_modify_phone, LAYOUT_ACTIVITYMODIFYPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_music_manage, LAYOUT_ACTIVITYMUSICMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_camera, LAYOUT_ACTIVITYMYCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_dial, LAYOUT_ACTIVITYMYDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ota, LAYOUT_ACTIVITYOTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo, LAYOUT_ACTIVITYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pwd, LAYOUT_ACTIVITYPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_result, LAYOUT_ACTIVITYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_qr, LAYOUT_ACTIVITYSCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sdk_demo_home, LAYOUT_ACTIVITYSDKDEMOHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_record, LAYOUT_ACTIVITYSLEEPRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_set, LAYOUT_ACTIVITYSLEEPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sport_goal, LAYOUT_ACTIVITYSPORTGOAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sports_all, LAYOUT_ACTIVITYSPORTSALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test, LAYOUT_ACTIVITYTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_weather, LAYOUT_ACTIVITYTESTWEATHER);
    // Fragment and item layouts continue the same numbering from 45. The order of puts does not
    // affect lookups, because SparseIntArray keeps its keys sorted and searches them by binary
    // search.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biu_my, LAYOUT_FRAGMENTBIUMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dial_home, LAYOUT_FRAGMENTDIALHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dial_list, LAYOUT_FRAGMENTDIALLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home_dial, LAYOUT_FRAGMENTHOMEDIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index, LAYOUT_FRAGMENTINDEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pwd_open, LAYOUT_FRAGMENTPWDOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pwd_set, LAYOUT_FRAGMENTPWDSET);
    // Last of the 52 entries. Its local id 52 is handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_alarm_adapter_item, LAYOUT_LAYOUTALARMADAPTERITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, sized for exactly the two mappers added below. The data
    // binding library also consults these mappers, so layouts and BR ids unknown to this class can
    // resolve through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The AndroidX base adapters mapper is listed first. The next entry is a mapper from another
    // package of the app.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dornerex.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a single-root binding in three steps. It translates layoutId to a local id, requires
   * a non-null tag on the root view, then dispatches by group. A resource id this mapper does not
   * know falls straight through to the null at the end, so the caller can try another mapper.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId was never put. The check below therefore
    // separates known layouts from all others without a separate contains call.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other
      // mappers' layouts are never required to carry a tag.
      final Object tag = view.getTag();
      // A known layout with an untagged root throws instead of returning null. The error surfaces
      // here rather than being hidden by the fallback to another mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division splits local ids into blocks of 50: ids 1 to 50 give 0, and ids 51 and 52
      // give 1. For example, fragment_pwd_set has local id 51, so (51 - 1) / 50 = 1 routes it to
      // internalGetViewDataBinding1.
      int groupIndex = (localizedLayoutId - 1) / 50;
      switch(groupIndex) {
        case 0: {
          // Passes the tag already read above, so the group method compares it without calling
          // getTag again.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, or for a group index that has no case in the switch above.
    return null;
  }

  /**
   * Handles local ids 1 to 50. Each case accepts the view only when its tag equals the exact
   * string for that layout, which is the same string InnerLayoutIdLookup maps back to the resource
   * id. Any other tag, including one from a different known layout, throws an
   * IllegalArgumentException that quotes the received tag.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // component is passed unchanged to each binding constructor, and view is the root that has
      // already been inflated.
      case  LAYOUT_ACTIVITYABOUTAPP: {
        // The literal sits on the left of equals, so a tag of any type is compared without a cast.
        // A non-String or mismatched tag simply fails and falls through to the throw.
        if ("layout/activity_about_app_0".equals(tag)) {
          return new ActivityAboutAppBindingImpl(component, view);
        }
        // The message names the expected layout and includes the actual tag, so a root inflated
        // from the wrong layout can be traced from the exception alone.
        throw new IllegalArgumentException("The tag for activity_about_app is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARM: {
        if ("layout/activity_alarm_0".equals(tag)) {
          return new ActivityAlarmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYALARMREPEATMODE: {
        if ("layout/activity_alarm_repeat_mode_0".equals(tag)) {
          return new ActivityAlarmRepeatModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_alarm_repeat_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYAPPVIEW: {
        if ("layout/activity_app_view_0".equals(tag)) {
          return new ActivityAppViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIUABOUT: {
        if ("layout/activity_biu_about_0".equals(tag)) {
          return new ActivityBiuAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_biu_about is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBIUNOTIFICATION: {
        if ("layout/activity_biu_notification_0".equals(tag)) {
          return new ActivityBiuNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_biu_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODOXRECORD: {
        if ("layout/activity_blood_ox_record_0".equals(tag)) {
          return new ActivityBloodOxRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_ox_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODPRESSRECORD: {
        if ("layout/activity_blood_press_record_0".equals(tag)) {
          return new ActivityBloodPressRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_press_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYBLOODSUGARRECORD: {
        if ("layout/activity_blood_sugar_record_0".equals(tag)) {
          return new ActivityBloodSugarRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_blood_sugar_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCAMERA: {
        if ("layout/activity_camera_0".equals(tag)) {
          return new ActivityCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGENAME: {
        if ("layout/activity_change_name_0".equals(tag)) {
          return new ActivityChangeNameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_name is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCHANGEPWD: {
        if ("layout/activity_change_pwd_0".equals(tag)) {
          return new ActivityChangePwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOLLECTIONCODE: {
        if ("layout/activity_collection_code_0".equals(tag)) {
          return new ActivityCollectionCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_collection_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTMANAGE: {
        if ("layout/activity_contact_manage_0".equals(tag)) {
          return new ActivityContactManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEBUGDATA: {
        if ("layout/activity_debug_data_0".equals(tag)) {
          return new ActivityDebugDataBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_debug_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEMANAGER: {
        if ("layout/activity_device_manager_0".equals(tag)) {
          return new ActivityDeviceManagerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device_manager is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAIL: {
        if ("layout/activity_email_0".equals(tag)) {
          return new ActivityEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEMAILMODIFY: {
        if ("layout/activity_email_modify_0".equals(tag)) {
          return new ActivityEmailModifyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_email_modify is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILETRANSFER: {
        if ("layout/activity_file_transfer_0".equals(tag)) {
          return new ActivityFileTransferBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_file_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFORGETPWD: {
        if ("layout/activity_forget_pwd_0".equals(tag)) {
          return new ActivityForgetPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEALTHGOAL: {
        if ("layout/activity_health_goal_0".equals(tag)) {
          return new ActivityHealthGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_health_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHEARTRATEALL: {
        if ("layout/activity_heart_rate_all_0".equals(tag)) {
          return new ActivityHeartRateAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_heart_rate_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYHOMEWATCH: {
        if ("layout/activity_home_watch_0".equals(tag)) {
          return new ActivityHomeWatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_home_watch is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTPWD: {
        if ("layout/activity_input_pwd_0".equals(tag)) {
          return new ActivityInputPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESETTING: {
        if ("layout/activity_language_setting_0".equals(tag)) {
          return new ActivityLanguageSettingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMODIFYPHONE: {
        if ("layout/activity_modify_phone_0".equals(tag)) {
          return new ActivityModifyPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_modify_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMUSICMANAGE: {
        if ("layout/activity_music_manage_0".equals(tag)) {
          return new ActivityMusicManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_music_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYCAMERA: {
        if ("layout/activity_my_camera_0".equals(tag)) {
          return new ActivityMyCameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYDIAL: {
        if ("layout/activity_my_dial_0".equals(tag)) {
          return new ActivityMyDialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_dial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOTA: {
        if ("layout/activity_ota_0".equals(tag)) {
          return new ActivityOtaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ota is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTO: {
        if ("layout/activity_photo_0".equals(tag)) {
          return new ActivityPhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPWD: {
        if ("layout/activity_pwd_0".equals(tag)) {
          return new ActivityPwdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pwd is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTER: {
        if ("layout/activity_register_0".equals(tag)) {
          return new ActivityRegisterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESULT: {
        if ("layout/activity_result_0".equals(tag)) {
          return new ActivityResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCANQR: {
        if ("layout/activity_scan_qr_0".equals(tag)) {
          return new ActivityScanQrBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_scan_qr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSDKDEMOHOME: {
        if ("layout/activity_sdk_demo_home_0".equals(tag)) {
          return new ActivitySdkDemoHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sdk_demo_home is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPRECORD: {
        if ("layout/activity_sleep_record_0".equals(tag)) {
          return new ActivitySleepRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSLEEPSET: {
        if ("layout/activity_sleep_set_0".equals(tag)) {
          return new ActivitySleepSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sleep_set is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPORTGOAL: {
        if ("layout/activity_sport_goal_0".equals(tag)) {
          return new ActivitySportGoalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sport_goal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPORTSALL: {
        if ("layout/activity_sports_all_0".equals(tag)) {
          return new ActivitySportsAllBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sports_all is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEST: {
        if ("layout/activity_test_0".equals(tag)) {
          return new ActivityTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTWEATHER: {
        if ("layout/activity_test_weather_0".equals(tag)) {
          return new ActivityTestWeatherBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_weather is invalid. Received: " + tag);
      }
      // Fragment cases share this switch with the activity cases because their local ids, 45 to
      // 50, still give group index 0.
      case  LAYOUT_FRAGMENTBIUMY: {
        if ("layout/fragment_biu_my_0".equals(tag)) {
          return new FragmentBiuMyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_biu_my is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALHOME: {
        if ("layout/fragment_dial_home_0".equals(tag)) {
          return new FragmentDialHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dial_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDIALLIST: {
        if ("layout/fragment_dial_list_0".equals(tag)) {
          return new FragmentDialListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dial_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOMEDIAL: {
        if ("layout/fragment_home_dial_0".equals(tag)) {
          return new FragmentHomeDialBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_dial is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINDEX: {
        if ("layout/fragment_index_0".equals(tag)) {
          return new FragmentIndexBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index is invalid. Received: " + tag);
      }
      // Last case in this method. Local ids 51 and 52 are handled by internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTPWDOPEN: {
        if ("layout/fragment_pwd_open_0".equals(tag)) {
          return new FragmentPwdOpenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pwd_open is invalid. Received: " + tag);
      }
    }
    // Reached only if a local id outside 1 to 50 is routed here. With the current table,
    // getDataBinder's grouping sends no such id to this method.
    return null;
  }

  /**
   * Handles local ids 51 and 52, applying the same exact tag check as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  LAYOUT_FRAGMENTPWDSET: {
        if ("layout/fragment_pwd_set_0".equals(tag)) {
          return new FragmentPwdSetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pwd_set is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTALARMADAPTERITEM: {
        if ("layout/layout_alarm_adapter_item_0".equals(tag)) {
          return new LayoutAlarmAdapterItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_alarm_adapter_item is invalid. Received: " + tag);
      }
    }
    // Returned for any group-1 id other than 51 or 52. INTERNAL_LAYOUT_ID_LOOKUP registers no such
    // id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Multi-root variant of getDataBinder. A null or empty array returns null before any lookup,
    // so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload, so an unknown layout returns null without any
    // tag being read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. A known layout whose first view has no tag throws,
      // just as in the single-view overload.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so for every layout in the table this overload returns null once
      // the tag check passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse of the tag check in getDataBinder: turns a tag string into its R.layout id. A null
    // tag returns 0 before the map is touched.
    if (tag == null) {
      return 0;
    }
    // The first call triggers InnerLayoutIdLookup's static initializer, so the map is built only
    // when it is first needed. A tag that is not in the map, such as one belonging to another
    // mapper, yields null here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing happens only after the null check, so an unknown tag returns 0 instead of throwing
    // a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Looks up the name of a binding variable id: 0 gives "_all", 1 gives "onClickListener", and
    // any other id gives null, because SparseArray.get returns null for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class whose table is built only when convertBrIdToString first reads sKeys. Java
   * initializes a nested class on the first use of its static field.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 2 equals the number of entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is the library's catch-all "_all" entry, and id 1 is the only named variable in this
      // table.
      sKeys.put(0, "_all");
      sKeys.put(1, "onClickListener");
    }
  }

  /**
   * Holder for the tag-to-resource map used by getLayoutId. Like InnerBrLookup, it is initialized
   * on the first read of sKeys.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings compared in the switch methods, and values are R.layout ids,
     * the same ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP. The capacity of 52 equals the number
     * of puts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Each tag must appear here exactly as in its matching switch case, suffix included. A
      // mismatch in one place lets getLayoutId resolve a tag that getDataBinder then rejects, or
      // the reverse.
      sKeys.put("layout/activity_about_app_0", R.layout.activity_about_app);
      sKeys.put("layout/activity_alarm_0", R.layout.activity_alarm);
      sKeys.put("layout/activity_alarm_repeat_mode_0", R.layout.activity_alarm_repeat_mode);
      sKeys.put("layout/activity_app_view_0", R.layout.activity_app_view);
      sKeys.put("layout/activity_biu_about_0", R.layout.activity_biu_about);
      sKeys.put("layout/activity_biu_notification_0", R.layout.activity_biu_notification);
      sKeys.put("layout/activity_blood_ox_record_0", R.layout.activity_blood_ox_record);
      sKeys.put("layout/activity_blood_press_record_0", R.layout.activity_blood_press_record);
      sKeys.put("layout/activity_blood_sugar_record_0", R.layout.activity_blood_sugar_record);
      sKeys.put("layout/activity_camera_0", R.layout.activity_camera);
      sKeys.put("layout/activity_change_name_0", R.layout.activity_change_name);
      sKeys.put("layout/activity_change_pwd_0", R.layout.activity_change_pwd);
      sKeys.put("layout/activity_collection_code_0", R.layout.activity_collection_code);
      sKeys.put("layout/activity_contact_manage_0", R.layout.activity_contact_manage);
      sKeys.put("layout/activity_debug_data_0", R.layout.activity_debug_data);
      sKeys.put("layout/activity_device_manager_0", R.layout.activity_device_manager);
      sKeys.put("layout/activity_email_0", R.layout.activity_email);
      sKeys.put("layout/activity_email_modify_0", R.layout.activity_email_modify);
      sKeys.put("layout/activity_file_transfer_0", R.layout.activity_file_transfer);
      sKeys.put("layout/activity_forget_pwd_0", R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_health_goal_0", R.layout.activity_health_goal);
      sKeys.put("layout/activity_heart_rate_all_0", R.layout.activity_heart_rate_all);
      sKeys.put("layout/activity_home_watch_0", R.layout.activity_home_watch);
      sKeys.put("layout/activity_input_pwd_0", R.layout.activity_input_pwd);
      sKeys.put("layout/activity_language_setting_0", R.layout.activity_language_setting);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_modify_phone_0", R.layout.activity_modify_phone);
      sKeys.put("layout/activity_music_manage_0", R.layout.activity_music_manage);
      sKeys.put("layout/activity_my_camera_0", R.layout.activity_my_camera);
      sKeys.put("layout/activity_my_dial_0", R.layout.activity_my_dial);
      sKeys.put("layout/activity_ota_0", R.layout.activity_ota);
      sKeys.put("layout/activity_photo_0", R.layout.activity_photo);
      sKeys.put("layout/activity_pwd_0", R.layout.activity_pwd);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_result_0", R.layout.activity_result);
      sKeys.put("layout/activity_scan_qr_0", R.layout.activity_scan_qr);
      sKeys.put("layout/activity_sdk_demo_home_0", R.layout.activity_sdk_demo_home);
      sKeys.put("layout/activity_sleep_record_0", R.layout.activity_sleep_record);
      sKeys.put("layout/activity_sleep_set_0", R.layout.activity_sleep_set);
      sKeys.put("layout/activity_sport_goal_0", R.layout.activity_sport_goal);
      sKeys.put("layout/activity_sports_all_0", R.layout.activity_sports_all);
      sKeys.put("layout/activity_test_0", R.layout.activity_test);
      sKeys.put("layout/activity_test_weather_0", R.layout.activity_test_weather);
      // Fragment and item entries share one key space with the activity entries. Every tag string
      // is distinct, so no put overwrites an earlier one.
      sKeys.put("layout/fragment_biu_my_0", R.layout.fragment_biu_my);
      sKeys.put("layout/fragment_dial_home_0", R.layout.fragment_dial_home);
      sKeys.put("layout/fragment_dial_list_0", R.layout.fragment_dial_list);
      sKeys.put("layout/fragment_home_dial_0", R.layout.fragment_home_dial);
      sKeys.put("layout/fragment_index_0", R.layout.fragment_index);
      sKeys.put("layout/fragment_pwd_open_0", R.layout.fragment_pwd_open);
      sKeys.put("layout/fragment_pwd_set_0", R.layout.fragment_pwd_set);
      // Last of the 52 entries, matching the 52 local ids and the 52 puts in
      // INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/layout_alarm_adapter_item_0", R.layout.layout_alarm_adapter_item);
    }
  }
}
