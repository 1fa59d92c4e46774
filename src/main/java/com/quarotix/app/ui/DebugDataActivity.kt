/*
 * Collects position records from a Bluetooth SPP device, shows them in a list and exports them as
 * a JSON text file the user can share. Pressing the collect button first asks the device for its
 * state; state 1 starts an 8-second countdown, and when it ends getDebugDataList requests the
 * data. Batches are appended to one shared list until its size matches the total the device
 * reports, and then the list is written to a file. EventBus connection and Bluetooth-enable events
 * raise a prompt that closes the screen. init must build the list, adapter and timer before any
 * callback uses them.
 */
package com.quarotix.app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.shenju.utils.FileIOUtils
import com.dornerex.base.BtSppManager
import com.dornerex.base.entity.MsgBean
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.dornerex.base.spp.callback.PositionDataCallback
import com.dornerex.base.spp.callback.ProtocolStateCallback
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.adapter.DebugDataAdapter
import com.quarotix.app.databinding.ActivityDebugDataBinding
import com.quarotix.app.entity.PositionBean
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ShareFileUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.CallBack
import com.quarotix.app.widget.VerifyDialog
import java.io.File
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import shared.io.file.util.FilePathHelper

class DebugDataActivity : BaseTitleActivity<ActivityDebugDataBinding>() {
    /**
     * Page index sent with every position-data request.
     */
    private var page: Byte = 1
    private lateinit var mAppViewAdapter: DebugDataAdapter
    /**
     * Shared with the adapter. It is cleared at the start of each run and grows with each batch,
     * so its size is what gets compared with the device's total.
     */
    private lateinit var mViewBeanList: ArrayList<PositionBean.DataListBean>
    private var debugJsonData: String? = null
    /**
     * Stays null until a full set has been written, and the export button checks it to decide
     * between sharing and a toast.
     */
    private var debugFile: File? = null
    /**
     * Created in init. getPreState starts it with !!, so it must exist before a state reply
     * arrives.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * 申请权限
     */
    private fun checkPermission() {
        // Below Android 11 (R) the legacy read/write storage pair is requested, and from R onward
        // only MANAGE_EXTERNAL_STORAGE.
        val permissions: Array<String> =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            } else {
                arrayOf(
                    Manifest.permission.MANAGE_EXTERNAL_STORAGE
                )
            }
        // If permissions are denied, the outcome is only a toast listing them, and the rest of the
        // screen still runs.
        PermissionX.init(this).permissions(
            *permissions
        ).onExplainRequestReason { scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean ->
            scope.showRequestReasonDialog(
                deniedList,
                "${getString(R.string.app_need_permission)}",
                "${getString(R.string.allow)}",
                "${getString(R.string.reject)}"
            )
        }.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            scope.showForwardToSettingsDialog(
                deniedList,
                getString(R.string.app_permision_allow),
                "${getString(R.string.allow)}",
                "${getString(R.string.reject)}"
            )
        }.request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
            if (!allGranted) {
                ToastUtil.showToast(getString(R.string.permission_fail) + deniedList)
            }
        }
    }

    /**
     * The loading dialog stays open across batches and closes only on a timeout or once the full
     * set has arrived.
     */
    private fun getDebugDataList() {
        showLoadingDlg()
        BtSppManager.getInstance()
            .requestPositionData(page, object : PositionDataCallback() {
                override fun onTimeOut(msgBean: MsgBean) {
                    binding.btnStartCollect.isEnabled = true
                    hideLoadingDlg()
                    ToastUtil.showToast("02 respond time out")
                }

                override fun onDataList(dataList: String?) {
                    val positionBean: PositionBean = GsonUtils.fromJson(dataList, PositionBean::class.java)
                    mViewBeanList.addAll(positionBean.l)
                    mAppViewAdapter.notifyDataSetChanged()
                    // The button is re-enabled only when the count reaches t. For example, with t
                    // = 30 and 20 received, it stays disabled and the dialog stays open while more
                    // batches arrive.
                    binding.btnStartCollect.isEnabled = mViewBeanList.size == positionBean.t
                    // 全部数据收齐后导出到文件
                    if (mViewBeanList.size == positionBean.t) {
                        hideLoadingDlg()
                        // Serializes the whole accumulated list, not just the latest batch.
                        debugJsonData = GsonUtils.toJson(mViewBeanList)
                        val filePath: String = FilePathHelper.createFilePath(".txt")
                        debugFile = File(filePath)
                        debugFile?.let {
                            LogUtils.logBlueTooth("创建导出文件路径：${it.absolutePath}")
                        }
                        val fileWriteResult = FileIOUtils.writeFileFromString(
                            debugFile,
                            debugJsonData,
                            true
                        )
                        LogUtils.logBlueTooth("文件写入成功：$fileWriteResult")
                        // The share prompt appears only if the write returned true, and a failed
                        // write is only logged.
                        if (fileWriteResult) {
                            showVerifyDialogWithCallback(
                                "文件已保存至：$filePath",
                                "分享到",
                                object : VerifyDialog.OnVerifyClickListener {
                                    override fun onCancelListener() {}
                                    override fun onDoneClickListener() {
                                        ShareFileUtils.shareFile(
                                            this@DebugDataActivity,
                                            debugFile
                                        )
                                    }
                                })
                        }
                    }
                }

            })
    }

    /**
     * First step of a run. A timeout or any state other than 1 re-enables the button so the user
     * can try again.
     */
    private fun getPreState() {
        BtSppManager.getInstance().requestState(object : ProtocolStateCallback() {
            override fun onTimeOut(msgBean: MsgBean) {
                binding.btnStartCollect.isEnabled = true
                ToastUtil.showToast("01 respond time out")
            }

            override fun onState(state: Int) {
                if (state == 1) {
                    countDownTimer!!.start()
                } else {
                    ToastUtil.showToast("无法获取抬腕数据")
                    binding.btnStartCollect.isEnabled = true
                }
            }
        })
    }

    /**
     * Runs on the main thread so it can touch views, and accepts any event, filtering by type
     * below.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event is BtConnectStateEvent) {
            when (event.state) {
                // Hides the confirm dialog, which clears a disconnect prompt raised earlier by
                // showDisableView.
                2 -> {
                    hideConfirmDialog()
                }
                // Acts only if the event's device matches the cached current device address. The
                // device is asserted non-null.
                0, 3 -> {
                    val device = event.device!!
                    if (device.address == CacheDataHelper.getCurrentDeviceAddress()) {
                        binding.btnStartCollect.isEnabled = true
                        showDisableView()
                    }
                }
            }
        } else if (event is BtEnableStateEvent) {
            // Turning Bluetooth off raises the prompt whatever the device.
            if (!event.isEnable) {
                showDisableView()
            }
        }
    }

    /**
     * Clears the transferring flag in CacheDataHelper, and on confirmation unregisters from
     * EventBus and closes the screen.
     */
    private fun showDisableView() {
        hideLoadingDlg()
        CacheDataHelper.setTransferring(false)
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips),
            getString(R.string.submit),
            object : CallBack<Any?> {
                override fun callBack(t: Any?) {
                    EventBus.getDefault().unregister(this@DebugDataActivity)
                    finish()
                }
            })
    }

    /**
     * Registers for events before any request, and creates the list before the adapter that wraps
     * it.
     */
    override fun init() {
        BtSppManager.getInstance().prepareSpp()
        EventBus.getDefault().register(this)
        setTitle("抬腕数据调试")
        binding.rvAppView.layoutManager = LinearLayoutManager(this)
        mViewBeanList = ArrayList<PositionBean.DataListBean>()
        // Reuses the file from the last complete run, and shows a toast if no file exists yet.
        setRightBtn("导出数据") { v: View? ->
            if (debugFile != null && debugFile!!.exists()) {
                try {
                    showVerifyDialogWithCallback(
                        "文件已保存至：${debugFile!!.absolutePath}",
                        "分享到",
                        object : VerifyDialog.OnVerifyClickListener {
                            override fun onCancelListener() {}
                            override fun onDoneClickListener() {
                                ShareFileUtils.shareFile(
                                    this@DebugDataActivity,
                                    debugFile
                                )
                            }

                        })
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                ToastUtil.showToast("请先获取数据")
            }
        }
        mAppViewAdapter = DebugDataAdapter(R.layout.item_debug_data_list, mViewBeanList)
        binding.rvAppView.adapter = mAppViewAdapter
        // Disabling the button blocks overlapping runs, and clearing the list keeps results from
        // different runs apart.
        binding.btnStartCollect.setOnClickListener { v: View? ->
            binding.btnStartCollect.isEnabled = false
            mViewBeanList.clear()
            mAppViewAdapter.notifyDataSetChanged()
            getPreState()
        }
        // Ticks every 1000 ms over 8000 ms and shows whole seconds left, so 6500 ms remaining
        // shows "6s". onFinish then starts the data request.
        countDownTimer = object : CountDownTimer(8000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                showLoadingDlg("${millisUntilFinished / 1000}s")
            }

            override fun onFinish() {
                hideLoadingDlg()
                getDebugDataList()
            }
        }
        checkPermission()
    }

    override fun getLayoutId() = R.layout.activity_debug_data

    /**
     * Cancelling the timer keeps onFinish from requesting data after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtils.logBle(localClassName + " onDestroy")
        countDownTimer?.cancel()
        EventBus.getDefault().unregister(this)
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity) {
            activity.startActivity(Intent(activity, DebugDataActivity::class.java))
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
