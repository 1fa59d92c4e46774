/*
 * Shows details of the current watch and keeps them current while the screen is open. init first
 * paints the BasicInfo cached in CacheDataHelper. It then adds a BtSppManager callback that parses
 * each incoming JSON payload into BasicInfo, caches it and repaints. onDestroy removes that
 * callback and unregisters from EventBus, so it must stay paired with init. EventBus events for a
 * lost link to the current device, or for Bluetooth turned off on the phone, raise a confirm
 * dialog that closes the screen.
 */
package com.quarotix.app.ui.about

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NumberUtils
import com.dornerex.base.BtSppManager
import com.dornerex.base.entity.BasicInfo
import com.dornerex.base.entity.MsgBean
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.dornerex.base.spp.callback.OnDataCallback
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.databinding.ActivityBiuAboutBinding
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.clipCopy
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.CallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 关于手表
 */
class AboutWatchActivity : BaseTitleActivity<ActivityBiuAboutBinding>() {

    /**
     * Holds the exact listener instance that init added, so onDestroy can remove that same
     * instance from BtSppManager.
     */
    private var dataCallback: OnDataCallback? = null

    /**
     * A null info leaves every view as it was. Most optional fields share one pattern: an empty
     * value hides the row and clears the text, and any other value shows the row with that value.
     * The MAC address, device ID and screen rows stay visible and get empty text instead.
     */
    private fun setDeviceInfo(info: BasicInfo?) {

        if (info == null) {
            return
        }

        binding?.run {

            /**
             * prod_mode
             */
            tvDeviceModel.text =
                if (TextUtils.isEmpty(info.prod_mode)) {
                    layoutDeviceModel.visibility = View.GONE
                    ""
                } else {
                    layoutDeviceModel.visibility = View.VISIBLE
                    // The long-press that opens TestWeatherActivity is attached only when a model
                    // value is present.
                    layoutDeviceModel.setOnLongClickListener {
                        TestWeatherActivity.launchActivity(this@AboutWatchActivity)
                        true
                    }
                    info.prod_mode
                }

            /**
             * 芯片型号 chip_mode
             */
            tvCoreModel.text = if (TextUtils.isEmpty(info.chip_mode)) {
                layoutChip.visibility = View.GONE
                ""
            } else {
                layoutChip.visibility = View.VISIBLE
                info.chip_mode
            }

            /**
             * 蓝牙地址
             */
            tvMacAddress.text =
                if (TextUtils.isEmpty(info.mac_addr)) "" else info.mac_addr

            /**
             * 硬件版本 hard_ver
             */
            tvDeviceVersion.text =
                if (TextUtils.isEmpty(info.hard_ver)) {
                    layoutDeviceVersion.visibility = View.GONE
                    ""
                } else {
                    layoutDeviceVersion.visibility = View.VISIBLE
                    info.hard_ver
                }

            /**
             * 软件版本
             */
            tvSoftVersion.text =
                if (TextUtils.isEmpty(info.soft_ver)) {
                    layoutSoftVersion.visibility = View.GONE
                    ""
                } else {
                    layoutSoftVersion.visibility = View.VISIBLE
                    info.soft_ver
                }

            // Battery is shown as the raw value plus a percent sign, so 80 gives "80%". The state
            // label reads connected whenever info is painted.
            tvDeviceBattery.text = "${info.battery_main}%"
            tvConnectState.text = getString(R.string.connected)

            /**
             * 生产日期
             */
            tvMadeDate.text =
                if (TextUtils.isEmpty(info.prod_date)) {
                    layoutMadeDate.visibility = View.GONE
                    ""
                } else {
                    layoutMadeDate.visibility = View.VISIBLE
                    info.prod_date
                }

            /**
             * 设备ID
             */
            tvDeviceId.text = if (TextUtils.isEmpty(info.dev_id)) "" else info.dev_id

            /**
             * 屏幕
             */
            tvScreen.text = if (TextUtils.isEmpty(info.screen)) "" else info.screen

            //支付宝
            if (!TextUtils.isEmpty(info.alipay)) {
                tvAlipay.text = "${info.alipay}"
                layoutAlipay.visibility = View.VISIBLE
            } else {
                layoutAlipay.visibility = View.GONE
            }

            //是否支持血氧测量
            if (!TextUtils.isEmpty(info.spo2)) {
                tvSpo.text = "${info.spo2}"
                layoutHasSpo.visibility = View.VISIBLE
            } else {
                layoutHasSpo.visibility = View.GONE
            }

            // A memory value that fails to parse throws and is logged. That skips the memory text,
            // the bar and the device-ID copy listener below.
            try {

                val total = info.total_memory.toDouble()

                val remain = info.remain_memory.toDouble()

                // Scaling remain by 100 makes the division a percentage. For example, total 4096
                // and remain 1024 give 102400 / 4096 = 25, shown with two decimals.
                val availableMemoryInfo = remain * 100

                tvMemoryInfo.text = "${NumberUtils.format(availableMemoryInfo / total, 2)}%${getString(R.string.memory_info)}"

                // Max is total*100 and progress is remain*100, so the bar fills to remain/total.
                // With the numbers above, max is 409600 and progress is 102400, which fills a
                // quarter of the bar.
                pbProgress.max = (total * 100).toInt()

                // The animated setProgress overload needs API 24 (N), so older devices set the
                // progress directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    pbProgress.setProgress(availableMemoryInfo.toInt(), true)
                } else {
                    pbProgress.progress = availableMemoryInfo.toInt()
                }

                tvDeviceId.setOnLongClickListener {
                    clipCopy(this@AboutWatchActivity, tvDeviceId.text.toString())
                    ToastUtil.showToast(getString(R.string.copy_success))
                    true
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 设备断开连接
     */
    private fun showDisableView() {

        // Clears the loading and transfer state and marks the cached current device as
        // disconnected before asking the user. A missing current device makes the !! throw.
        // Confirming unregisters from EventBus, clears the transfer state again and finishes.
        hideLoadingDlg()
        CacheDataHelper.setTransferring(false)

        CacheDataHelper.getCurrentDeviceBean()!!.isBtConnect = false

        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), object : CallBack<Any> {
            override fun callBack(bean: Any?) {
                EventBus.getDefault().unregister(this@AboutWatchActivity)
                CacheDataHelper.setTransferring(false)
                finish()
            }
        })
    }

    override fun init() {

        EventBus.getDefault().register(this)

        ivBack.setOnClickListener { finish() }

        setTitle(getString(R.string.about_watch))

        showHideRightBtn(false)

        // If no current device or no stored info is cached, the fields keep their layout defaults
        // until the first SPP payload arrives.
        CacheDataHelper.getCurrentDeviceBean()?.run {

            deviceBasicInfo?.run {
                setDeviceInfo(this)
            }
        }


        BtSppManager.getInstance().addCallback(object : OnDataCallback {
            override fun onData(data: String?) {
                // Each payload is cached before it is painted. Timeouts are ignored, so the last
                // shown values remain on screen.
                val info = GsonUtils.fromJson(data, BasicInfo::class.java)
                LogUtils.logBlueTooth("基本信息：$data")
                CacheDataHelper.setBasicInfo(info)
                setDeviceInfo(info)
            }

            override fun onTimeOut(msgBean: MsgBean?) {
            }
        }.also { dataCallback = it })
    }

    override fun getLayoutId() = R.layout.activity_biu_about

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        BtSppManager.getInstance().removeCallback(dataCallback)
    }

    /**
     * Receives every event type on the main thread and filters by class. For connection-state
     * events, states 0 and 3 act only when the event's device address matches the cached current
     * address, so other devices dropping out are ignored. State 2 hides any open confirm dialog,
     * such as the disconnect prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {

        when (event) {

            is BtConnectStateEvent -> {
                when (event.getState()) {
                    /**
                     * 已断开连接 / 配对失败
                     */
                    0, 3 -> {
                        event.getDevice()?.run {
                            if (address == CacheDataHelper.getCurrentDeviceAddress()) {
                                showDisableView()
                            }
                        }
                    }

                    /**
                     * 连接成功
                     */
                    2 -> {
                        hideConfirmDialog()
                    }
                    else -> {}
                }
            }

            /**
             * 手机蓝牙断开连接
             */
            is BtEnableStateEvent -> {
                // Turning off Bluetooth on the phone closes the screen whatever device was
                // connected.
                if (!event.isEnable()) {
                    showDisableView()
                }
            }
            else -> {}
        }
    }

    companion object {

        /**
         * Exposed as a static method for Java callers. It starts the screen from the given
         * activity with a slide-in-from-right transition.
         */
        @JvmStatic
        fun launchActivity(context: Activity) {
            context.startActivity(Intent(context, AboutWatchActivity::class.java))
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
