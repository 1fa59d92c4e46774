/*
 * Keeps account, device and settings state for the whole app. Most values go straight through the
 * default MMKV store under fixed string keys, so they survive restarts. A few objects live only in
 * memory: the current device, basic info, action-support bean, sport init info, the dial map and
 * several flags. The getters for the nullable in-memory objects build an empty instance when the
 * field is null. Phone numbers are reduced to national digits on write and on read. Two clear
 * methods reset tokens, bound devices, the current device and notification switches, and only the
 * first also wipes phone and email.
 */
package com.quarotix.app

import android.text.TextUtils

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.dornerex.base.entity.ActionSupportBean
import com.dornerex.base.entity.BasicInfo
import com.dornerex.base.entity.SportInitInfo
import com.quarotix.app.db.DbManager
import com.quarotix.app.entity.DeviceBean
import com.quarotix.app.entity.DialBean
import com.quarotix.app.util.GsonUtils
import com.quarotix.app.util.MultiLanguageUtils
import com.tencent.mmkv.MMKV

import java.util.HashMap

object CacheDataHelper {
    /**
     * Persisted under "from_web" and read as false until something stores true.
     */
    var launchFromWeb: Boolean
        get() = MMKV.defaultMMKV().getBoolean("from_web", false)
        set(open) {
            MMKV.defaultMMKV().putBoolean("from_web", open)
        }
    /**
     * Only in memory, never written to MMKV here, and emptied by both clear methods.
     */
    val mapDial: HashMap<String, DialBean> = HashMap()

    /**
     * Returns "" until setUserId runs, and this value is also the MMKV key used by the sport info
     * string below.
     */
    fun getUserId(): String? {
        return MMKV.defaultMMKV().getString("userId", "")
    }

    fun setUserId(id: String) {
        MMKV.defaultMMKV().putString("userId", id)
    }

    private var currDeviceBean: DeviceBean? = null

    /**
     * Creates an empty DeviceBean whenever the field is null, so after setCurrentDeviceBean(null)
     * or a clear the next call hands back a fresh blank bean.
     */
    fun getCurrentDeviceBean(): DeviceBean? {
        if (currDeviceBean == null) {
            currDeviceBean = DeviceBean()
        }
        return currDeviceBean
    }

    fun setCurrentDeviceBean(deviceBean: DeviceBean?) {
        currDeviceBean = deviceBean
    }

    /**
     * Starts as a default bean and is replaced by setActionSupportBean or by a successful
     * getActionSupportFromJson lookup.
     */
    private var mActionSupport = ActionSupportBean()

    fun getActionSupportBean(): ActionSupportBean {
        return mActionSupport
    }

    /**
     * Built lazily in getSportInitInfo, and set back to null by both clear methods.
     */
    private var sportInitInfo: SportInitInfo? = null

    private var basicInfo: BasicInfo? = null

    /**
     * Same lazy pattern as the device bean: a null field becomes a new empty BasicInfo on read.
     */
    fun getBasicInfo(): BasicInfo? {
        if (basicInfo == null){
            basicInfo = BasicInfo()
        }
        return basicInfo
    }

    /**
     * Reads the raw field, not the getter, so when no device bean exists none is created just to
     * hold the info.
     */
    fun setBasicInfo(info: BasicInfo) {
        basicInfo = info
        currDeviceBean?.basicInfo = info
    }

    /**
     * Both tokens read as "" when unset, and clearing them writes "" rather than removing the key.
     */
    fun getRefreshToken(): String? = MMKV.defaultMMKV().getString("refreshToken", "")

    fun setRefreshToken(refreshToken: String?) {
        MMKV.defaultMMKV().putString("refreshToken", refreshToken)
    }

    fun getToken(): String? = MMKV.defaultMMKV().getString("token", "")

    fun setToken(token: String?) {
        MMKV.defaultMMKV().putString("token", token)
    }

    /**
     * Defaults to true, so the password is remembered until the user turns it off.
     */
    fun getRememberPwd(): Boolean = MMKV.defaultMMKV().getBoolean("remember", true)

    fun setRememberPwd(open: Boolean) {
        MMKV.defaultMMKV().putBoolean("remember", open)
    }

    /**
     * Defaults to true until something stores false.
     */
    var showGuide: Boolean
        get() = MMKV.defaultMMKV().getBoolean("showGuide", true)
        set(open) {
            MMKV.defaultMMKV().putBoolean("showGuide", open)
        }

    fun getCurrentDeviceName(): String? {
        return MMKV.defaultMMKV().getString("curr_name", "")
    }

    /**
     * Stores the given value under "curr_name", whatever the parameter is called.
     */
    fun setCurrentDeviceName(address: String) {
        MMKV.defaultMMKV().putString("curr_name", address)
    }

    fun getCurrentDeviceAddress(): String? {
        return MMKV.defaultMMKV().getString("curr_address", "")
    }

    fun setCurrentDeviceAddress(address: String) {
        MMKV.defaultMMKV().putString("curr_address", address)
    }

    fun getCurrentToId(): String? {
        return MMKV.defaultMMKV().getString("curr_to_id", "")
    }

    fun setCurrentToId(relationId: String) {
        MMKV.defaultMMKV().putString("curr_to_id", relationId)
    }

    fun getCurrentRelationId(): String? {
        return MMKV.defaultMMKV().getString("relation_id", "")
    }

    fun setCurrentRelationId(relationId: String) {
        MMKV.defaultMMKV().putString("relation_id", relationId)
    }

    fun getMsgAppNotifyOpen(): Boolean = MMKV.defaultMMKV().getBoolean("notify_msg_app_open", true)

    fun setMsgAppNotifyOpen(open: Boolean) {
        MMKV.defaultMMKV().putBoolean("notify_msg_app_open", open)
    }

    fun getThirdAppNotifyOpen(): Boolean = MMKV.defaultMMKV().getBoolean("notify_third_app_open", true)

    fun setThirdAppNotifyOpen(open: Boolean) {
        MMKV.defaultMMKV().putBoolean("notify_third_app_open", open)
    }

    fun getNickName(): String? = MMKV.defaultMMKV().getString("nickName", "")

    fun setNickName(phone: String?) {
        MMKV.defaultMMKV().putString("nickName", phone)
    }

    fun getPhone(): String? {
        var phone = MMKV.defaultMMKV().getString("phone", "")
        // Only values not written through the setter, or that it could not parse, can still hold
        // a '+', since the setter otherwise stores numbers in national form. parse() with an empty
        // region needs the leading '+' for the country code and throws NumberParseException on
        // text it cannot read.
        if (phone?.contains("+") == true) {
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            try {
                val phoneNumber: Phonenumber.PhoneNumber =
                    phoneNumberUtil.parse(phone, "")
                // National format can add a trunk prefix and spaces, for example "+44 20 7946
                // 0000" becomes "020 7946 0000" and then "02079460000" after the regex; the
                // country code is lost.
                phone = phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                    .replace("\\s+".toRegex(), "") // 提取数字部分
            } catch (e: NumberParseException) {
                // The stored text is returned as it is.
            }
        }
        return phone
    }

    /**
     * Null or empty input is stored unchanged. Text without '+' is stored raw. Text with '+' is
     * stored as national digits, or raw if parsing fails. So the stored value usually has no
     * country code to recover.
     */
    fun setPhone(phone: String?) {
        if (!TextUtils.isEmpty(phone)){
            if (phone?.contains("+") == true){
                val phoneNumberUtil = PhoneNumberUtil.getInstance()
                try {
                    val phoneNumber: Phonenumber.PhoneNumber =
                        phoneNumberUtil.parse(phone, "")
                    val nationalNumber =
                        phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL)
                            .replace("\\s+".toRegex(), "") // 提取数字部分
                    MMKV.defaultMMKV().putString("phone", nationalNumber)
                } catch (e: NumberParseException) {
                    MMKV.defaultMMKV().putString("phone", phone)
                }
            }else{
                MMKV.defaultMMKV().putString("phone", phone)
            }
        }else{
            MMKV.defaultMMKV().putString("phone", phone)
        }
    }

    fun getUserEmail(): String? = MMKV.defaultMMKV().getString("email", "")

    fun setUserEmail(email: String?) {
        MMKV.defaultMMKV().putString("email", email)
    }

    /**
     * The locale-derived default is worked out on every read until a value is stored, so it
     * follows locale changes only until then.
     */
    var country: String?
        get() = MMKV.defaultMMKV().getString("country_setting", MultiLanguageUtils.getAppLocale(APP.getInstance()).country)
        set(country) {
            MMKV.defaultMMKV().putString("country_setting", country)
        }

    /**
     * Same pattern as country, but for the language; getCurrentLanguage below ignores this stored
     * setting.
     */
    var language2: String?
        get() = MMKV.defaultMMKV().getString("language_setting", MultiLanguageUtils.getAppLocale(APP.getInstance()).language)
        set(language) {
            MMKV.defaultMMKV().putString("language_setting",language)
        }

    /**
     * Defaults to 0 when no format has been saved.
     */
    var timeFormat: Int
        get() = MMKV.defaultMMKV().getInt("time_format", 0)
        set(format) {
            MMKV.defaultMMKV().putInt("time_format", format)
        }

    var pushWeatherOpen: Boolean
        get() = MMKV.defaultMMKV().getBoolean("PushWeatherOpen", true)
        set(boolean) {
            MMKV.defaultMMKV().putBoolean("PushWeatherOpen", boolean)
        }

    fun getWeatherJson(): String? {
        return MMKV.defaultMMKV().getString("weather", "")
    }

    fun setWeatherJson(weatherJson: String) {
        MMKV.defaultMMKV().putString("weather", weatherJson)
    }

    /**
     * Reads the live app locale directly and never the stored "language_setting".
     */
    fun getCurrentLanguage(): String? = MultiLanguageUtils.getAppLocale(APP.getInstance()).language

    /**
     * Keyed per user id, so each account keeps its own photo URL.
     */
    fun getPhotoUrl(userId: String): String? {
        return MMKV.defaultMMKV().getString("photoUrl_$userId", "")
    }

    fun setPhotoUrl(userID: String,photoUrl: String?) {
        MMKV.defaultMMKV().putString("photoUrl_$userID", photoUrl)
    }
    /**
     * Uses MMKV's encode/decode pair instead of put/get, so read it back only through getLatitude
     * and getLongitude.
     */
    fun setLatitude(latitude: Double) {
        MMKV.defaultMMKV().encode("latitude", latitude)
    }
    fun getLatitude(): Double {
        return MMKV.defaultMMKV().decodeDouble("latitude")
    }
    fun setLongitude(longitude: Double) {
        MMKV.defaultMMKV().encode("longitude", longitude)
    }
    fun getLongitude(): Double {
        return MMKV.defaultMMKV().decodeDouble("longitude")
    }

    /**
     * Returns 0 when no weather time was ever saved.
     */
    fun getWeatherTime(): Long {
        return MMKV.defaultMMKV().getLong("weather_time", 0)
    }

    fun setWeatherTime(weatherTime: Long) {
        MMKV.defaultMMKV().putLong("weather_time", weatherTime)
    }

    /**
     * The in-memory bean is replaced in every case. It is persisted only when a version is given,
     * and the version string itself is the MMKV key, so each version keeps its own JSON.
     */
    fun setActionSupportBean(softVersion: String, actionSupportBean: ActionSupportBean){
        mActionSupport = actionSupportBean
        //保存支持的信息  所用用于对比只用对比版本号即可
        if (!TextUtils.isEmpty(softVersion)) {
            MMKV.defaultMMKV().putString(softVersion, GsonUtils.beanToString(actionSupportBean))
        }
    }

    /**
     * A hit also replaces the in-memory bean and returns it. A miss returns null and leaves the
     * current bean untouched.
     */
    fun getActionSupportFromJson(upVersion: String): ActionSupportBean? {
        val strJson = MMKV.defaultMMKV().getString(upVersion, "")
        if (!TextUtils.isEmpty(strJson)) {
            mActionSupport = GsonUtils.stringToBean(strJson, ActionSupportBean::class.java)
            return mActionSupport
        }
        return null
    }

    /**
     * -1 means no width has been recorded yet.
     */
    private var measureWidth = -1

    fun getMeasureWidth(): Int {
        return measureWidth
    }

    fun setMeasureWidth(measureWidth: Int) {
        this.measureWidth = measureWidth
    }

    fun getReadProtocol(): Boolean = MMKV.defaultMMKV().getBoolean("read_protocol", false)

    fun setReadProtocol(open: Boolean) {
        MMKV.defaultMMKV().putBoolean("read_protocol", open)
    }

    /**
     * The same consent flag as readProtocol.
     */
    var readProtocolForDial: Boolean
        get() = getReadProtocol()
        set(open) {
            // Writes the same "read_protocol" key, so consent given in either place counts for
            // both.
            setReadProtocol(open)
        }


    /**
     * Only the access token is cleared; the refresh token and everything else stay.
     */
    fun clearToken() {
        setToken("")
    }

    /**
     * 清除账号有关的缓存数据
     */
    fun clearCachedData() {
        // setPhone("") takes its empty branch and stores "" directly. User id, nickname, country
        // and language are not touched here.
        setRefreshToken("")
        setPhone("")
        setUserEmail("")
        mapDial.clear()
        currDeviceBean = null
        setToken("")
        basicInfo = null
        // Also removes every bound device from the database, not just the cached current device.
        DbManager.getInstance().deleteAllBindDevices()
        currDeviceBean = null
        setCurrentDeviceAddress("")
        setCurrentDeviceName("")
        // Notification and weather-push switches go back to their default of true.
        setMsgAppNotifyOpen(true)
        setThirdAppNotifyOpen(true)
        pushWeatherOpen = true
        sportInitInfo = null
    }

    /**
     * Same steps as clearCachedData except that phone and email are kept.
     */
    fun clearDataWithOutAccount(){
        setRefreshToken("")
        mapDial.clear()
        currDeviceBean = null
        setToken("")
        basicInfo = null
        DbManager.getInstance().deleteAllBindDevices()
        currDeviceBean = null
        setCurrentDeviceAddress("")
        setCurrentDeviceName("")
        setMsgAppNotifyOpen(true)
        setThirdAppNotifyOpen(true)
        pushWeatherOpen = true
        sportInitInfo = null
    }

    /**
     * Kept only in memory, so it is false again after a restart.
     */
    private var transferring = false
    fun getTransferring(): Boolean {
        return transferring
    }

    fun setTransferring(transferring: Boolean) {
        this.transferring = transferring
    }

    //用于判断是否由设备操作的相机

    private var cameraLaunchedByDevice = false
    fun getCameraLaunchedByDevice(): Boolean {
        return cameraLaunchedByDevice
    }

    fun setCameraLaunchedByDevice(cameraLaunchedByDevice: Boolean) {
        this.cameraLaunchedByDevice = cameraLaunchedByDevice
    }

    //用于标记是否启动了相机
    private var cameraLaunchedBySelf = false

    fun getCameraLaunchedBySelf(): Boolean {
        return cameraLaunchedBySelf
    }

    fun setCameraLaunchedBySelf(cameraLaunchedBySelf: Boolean) {
        this.cameraLaunchedBySelf = cameraLaunchedBySelf
    }

    /**
     * The key is the current user id, so switching users switches which stored string is read and
     * written.
     */
    fun getSportInfoStr(): String? {
        return MMKV.defaultMMKV().getString(getUserId(), "")
    }

    fun setSportInfoStr(sportInfo: String) {
        MMKV.defaultMMKV().putString(getUserId(), sportInfo)
    }

    /**
     * Returns a fresh empty SportInitInfo whenever the field is null, including right after a
     * clear.
     */
    fun getSportInitInfo(): SportInitInfo? {
        if (sportInitInfo == null) {
            sportInitInfo = SportInitInfo()
        }
        return sportInitInfo
    }

    fun setSportInitInfo(sportInitInfo: SportInitInfo?) {
        // Qualified with the object name because the parameter shadows the field.
        CacheDataHelper.sportInitInfo = sportInitInfo
    }
}
