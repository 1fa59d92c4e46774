/*
 * Screen for sending a test weather payload to the connected watch over Bluetooth SPP. On init it
 * asks LocationWrapper for weather and keeps the result in mWeatherBean. The send button puts the
 * typed number into the first forecast's code, logs it, shows it as JSON and passes the bean to
 * BtSppManager.sendWeather. The activity registers on EventBus in init and unregisters in
 * onDestroy or when the disconnect dialog is confirmed. Bluetooth connect and enable events decide
 * whether that dialog is shown or hidden.
 */
package com.quarotix.app.ui.about

import android.app.Activity
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTED
import android.bluetooth.BluetoothProfile.STATE_DISCONNECTING
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.dornerex.base.BtSppManager
import com.dornerex.base.entity.WeatherBean
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.databinding.ActivityTestWeatherBinding
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.LocationWrapper
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.CallBack
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TestWeatherActivity : BaseTitleActivity<ActivityTestWeatherBinding>() {
    /**
     * Passed to requestWeather only once, during init, so later checkbox changes update this field
     * but not the weather already requested.
     */
    var lang = 1
    /**
     * Obtained once, when the activity object is constructed, with the activity itself passed in.
     */
    val locationWrapper = LocationWrapper.getInstance(this)

    /**
     * Stays null until onGetWeather runs, and becomes null again if that callback delivers null.
     */
    var mWeatherBean: WeatherBean? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_test_weather
    }

    /**
     * Requires CacheDataHelper to hold a current device bean, because the !! throws otherwise. It
     * clears the loading and transferring state before showing the dialog, so no progress UI stays
     * on screen behind it.
     */
    private fun showDisableView() {
        hideLoadingDlg()
        CacheDataHelper.setTransferring(false)
        val bean = CacheDataHelper.getCurrentDeviceBean()
        bean!!.isBtConnect = false
        //断开连接
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips),
            getString(R.string.submit),
            object : CallBack<Any?> {
                override fun callBack(o: Any?) {
                    // Unregisters before finish so that no further Bluetooth events reach an
                    // activity that is closing.
                    EventBus.getDefault().unregister(this@TestWeatherActivity)
                    CacheDataHelper.setTransferring(false)
                    finish()
                }
            })
    }

    override fun init() {
        EventBus.getDefault().register(this)
        ivBack.setOnClickListener { finish() }
        setTitle("天气测试")
        showHideRightBtn(false)

        // Both callbacks only record results: the location outcome becomes a toast and the weather
        // is stored for the send button.
        locationWrapper.requestWeather(lang,object : LocationWrapper.OnGetWeatherCallback{
            override fun onGetLocation(success: Boolean) {
                ToastUtil.showToast(if (success)"位置获取成功" else "位置获取失败")
            }
            override fun onGetWeather(weather: WeatherBean?) {
                mWeatherBean = weather
            }
        })

        // Checked maps to 1 and unchecked to 0.
        binding.checkboxLang.setOnCheckedChangeListener { buttonView, isChecked ->
            lang = if (isChecked)1 else 0
        }
        binding.btnSend.setOnClickListener {
            if (mWeatherBean == null){
                ToastUtil.showToast("天气获取失败，重进此页面试试")
            }
            if (TextUtils.isEmpty(binding.etWeatherCode.text.toString().trim())){
                ToastUtil.showToast("天气码不能为空")
            }
            try {
                // toInt throws for empty or non-digit input such as "12a". A null mWeatherBean or
                // an empty forecasts list also throws below. The catch block absorbs all of these
                // cases, so nothing is sent. Typing "5" sets forecasts[0].code to 5 before
                // sending.
                val code = binding.etWeatherCode.text.toString().toInt()
                mWeatherBean!!.forecasts[0].let { it.code = code }
                LogUtils.logBlueTooth("天气：$mWeatherBean")
                binding.tvSendText.text ="天气：${GsonUtils.toJson(mWeatherBean)}"
                BtSppManager.getInstance().sendWeather(mWeatherBean)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Takes Any? so it receives every posted event type on the main thread, and the is checks
     * below pick out the two Bluetooth events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event is BtConnectStateEvent) {
            when (event.state) {
                STATE_DISCONNECTED, STATE_DISCONNECTING -> {
                    //只有当前连接的那个断开了才显示断开提示
                    event.device?.also {
                        // Events from devices other than the cached current address are ignored.
                        if (it.address == CacheDataHelper.getCurrentDeviceAddress()) {
                            showDisableView()
                        }
                    }
                }
                2 ->  //已连接，关闭断开提示
                    hideConfirmDialog()
            }
        } else if (event is BtEnableStateEvent) {
            // Turning Bluetooth off is handled like a disconnect of the current device.
            if (!event.isEnable) {
                showDisableView()
            }
        }
    }

    companion object {
        @JvmStatic
        fun launchActivity(context: Activity) {
            context.startActivity(Intent(context, TestWeatherActivity::class.java))
            // Slides the new screen in from the right over the caller.
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
