/*
 * Shows the dials installed on the connected watch in a three-column grid, built from local
 * database rows that are enriched with data fetched through DialPresenter. On start, if the
 * database already holds dial items, their ids go straight to the presenter; otherwise the watch's
 * dial list is read over Bluetooth SPP, and each entry is marked installed or saved as a new row
 * before its id is sent. Presenter callbacks merge server fields into the database rows, and
 * onDialListFinish rebuilds the visible list from the database. Tapping a dial opens an install
 * dialog whose result codes lead to a URL reload, a delete over Bluetooth, or a transfer cancel,
 * while Bluetooth disconnect events route to a confirm dialog that closes the screen.
 */
package com.quarotix.app.ui.dial

import android.app.Activity
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import app.api.ResultHandler
import common.utils.app.tools.AppUtils

import com.blankj.utilcode.util.GsonUtils
import com.dornerex.base.BtSppWrapper
import com.dornerex.base.entity.DeviceDialItem
import com.dornerex.base.entity.MsgBean
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.dornerex.base.spp.callback.CancelTransferCallback
import com.dornerex.base.spp.callback.DeleteDialCallback
import com.dornerex.base.spp.callback.DialStatusCallback
import com.dornerex.base.spp.callback.DeviceDialListCallback
import com.dornerex.lib_http.service.HttpService
import com.quarotix.app.APP
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.adapter.DialListAdapter
import com.quarotix.app.databinding.ActivityMyDialBinding
import com.quarotix.app.db.DbManager
import com.quarotix.app.entity.DialBean
import com.quarotix.app.entity.DialCollectionBean
import com.quarotix.app.entity.DialFileInfoBean
import com.quarotix.app.entity.DialItemBean
import com.quarotix.app.entity.DialItemStatus
import com.quarotix.app.events.RemoveDialEvent
import com.quarotix.app.presenter.DialPresenter
import com.quarotix.app.presenter.IDialView
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.util.getNotAllowDeleteReason
import com.quarotix.app.widget.CallBack
import com.quarotix.app.widget.DialInstallDialog

import java.io.File
import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts both as the adapter's click listener and as the presenter's view; the presenter is built
 * with this instance, so its list and URL callbacks arrive here.
 */
class MyDialActivity : BaseTitleActivity<ActivityMyDialBinding>(), DialListAdapter.OnDialClickListener, IDialView {

    /**
     * Replaced each time showDialDialog runs; hideDialog and onDestroy dismiss whichever instance
     * is current.
     */
    private var dialDialog: DialInstallDialog? = null
    private var dialBean: DialItemBean? = null
    private var dialPosition = 0
    private lateinit var mAdapter: DialListAdapter //表盘列表adapter
    /**
     * The same list instance is handed to mAdapter, so it is cleared and refilled in place rather
     * than reassigned.
     */
    private val dialMyList = ArrayList<DialItemBean>() //已安装表盘列表
    private lateinit var tvDialCount: TextView
    private val btSppWrapper = BtSppWrapper.getInstance()
    private val dialPresenter = DialPresenter(this)
    /**
     * Read once in init and passed to both loadDialList and localizeItem; it stays null until init
     * runs.
     */
    private var mLanguage: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_my_dial
    }

    //重新显示弹框
    private fun showDialDialog(dialBean: DialItemBean, dialSize: Int) {
        // The dialog reports an integer action code; only 4, 6 and 0 are handled, and any other
        // code does nothing here.
        dialDialog = DialInstallDialog(this@MyDialActivity, dialBean, dialSize) {
            if (it == 4) {
                //重试
                canceledSend = false
                // Retry asks for the URL of the first variant, so variants must hold at least one
                // entry or this line throws.
                val dialID = dialBean.variants[0].id
                dialPresenter.loadDialUrl(dialID)
            } else if (it == 6) {
                // 删除
                remove_try_count = 0
                showLoadingDlg()
                // The transferring flag is raised before the delete request, and every callback
                // path below lowers it again.
                CacheDataHelper.setTransferring(true)
                btSppWrapper.deleteDial(dialBean.id, object : DeleteDialCallback {
                    override fun onDeleteResult(
                        address: String?,
                        isSuccess: Boolean,
                        errorCode: Int
                    ) {
                        hideLoadingDlg()
                        // Cancelling the keyed task stops the 10-second fallback from firing after
                        // a real result has already arrived.
                        APP.cancelDelayedTask(REMOVE_KEY)
                        CacheDataHelper.setTransferring(false)
                        val msg: String = if (isSuccess) {
                            getString(R.string.dial_delete_success)
                        } else {
                            // On failure the watch's error code is turned into a reason text,
                            // which becomes the toast message.
                            getNotAllowDeleteReason(errorCode)
                        }

                        if (isSuccess) {
                            dialBean.let { //删除成功
                                LogUtils.logBlueTooth("删除成功name：${it.cName}")
                                LogUtils.logBlueTooth("删除成功id：${it.id}")
                                // The row is deleted first and the grid is then rebuilt from the
                                // database, so both the list and the count reflect the removal.
                                DbManager.getInstance().deleteDialItemsById(dialBean)
                                updateInstalledDailListFromDb()

                                val evenet = RemoveDialEvent(true, "")
                                evenet.setDialId(dialBean.id)
                                // Other subscribers learn which dial id was removed through this
                                // event.
                                EventBus.getDefault().post(evenet)
                            }
                        }
                        ToastUtil.showToast(msg)
                    }

                    // A timeout shows no toast; it only hides the loading dialog and clears the
                    // flag.
                    override fun onTimeOut(msgBean: MsgBean) {
                        hideLoadingDlg()
                        APP.cancelDelayedTask(REMOVE_KEY)
                        CacheDataHelper.setTransferring(false)
                    }

                })
                // Fallback registered under REMOVE_KEY that hides the loading dialog after 10 000
                // ms if no callback has come; it does not clear the transferring flag.
                APP.postDelayedTask(REMOVE_KEY, { hideLoadingDlg() }, 10 * 1000L)

            } else if (it == 0) {
                // 取消传输
                canceledSend = true
                // Pending HTTP work is cancelled before the watch is asked to stop, and the
                // watch's reply is only logged.
                HttpService.cancelAll()
                btSppWrapper.cancelTransfer(object : CancelTransferCallback {
                    override fun onCancelResult(result: Boolean) {
                        LogUtils.logBlueTooth("App 取消传输")
                    }

                    override fun onTimeOut(msgBean: MsgBean) {
                    }

                })
            }
        }
        dialDialog?.show()
    }


    override fun init() {
        // Registering first lets Bluetooth state events that arrive during loading reach
        // onMessageEvent; onDestroy unregisters.
        EventBus.getDefault().register(this)
        tvTitle.setText(R.string.my_dial)
        binding.rvDial.layoutManager = GridLayoutManager(this, 3)
        mAdapter = DialListAdapter(R.layout.item_dial, dialMyList, this)
        mAdapter.setDialType(true)
        binding.rvDial.adapter = mAdapter

        val footView = LayoutInflater.from(this).inflate(R.layout.footer_my_dial, null)
        tvDialCount = footView.findViewById(R.id.tv_dial_count)
        // dialMyList is still empty at this point, so the footer shows a count of 0 until the
        // first rebuild.
        tvDialCount.text = String.format(getString(R.string.dial_count), dialMyList.size)
        mAdapter.addFooterView(footView)

        val emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null)
        emptyView.findViewById<TextView>(R.id.tvEmptyMusic).text = getString(R.string.no_dial)
        emptyView.findViewById<ImageView>(R.id.ivEmpty).setImageResource(R.mipmap.img_empty)
        mAdapter.setEmptyView(emptyView)

        mLanguage = CacheDataHelper.getCurrentLanguage()
        // When the database has rows, their ids drive the presenter directly and the watch is not
        // queried.
        val mDialList: List<DialItemBean>? = DbManager.getInstance().dialItemsSorted
        if (null != mDialList && mDialList.isNotEmpty()) {
            val idList = mDialList.map {
                it.id
            }.toTypedArray()

            if (idList.isNotEmpty()) {
                showLoadingDlg()
                dialPresenter.loadDialList(idList, null, mLanguage, 1)
            }
        } else {
            // Runs only when the database has no dial items. If the watch returns an empty list or
            // times out, nothing is loaded and the empty view stays visible.
            btSppWrapper.getDeviceDialList(object : DeviceDialListCallback {
                override fun onDeviceDialList(dialItemList: MutableList<DeviceDialItem>?) {
                    if (null != dialItemList && dialItemList.isNotEmpty()) {
                        for (i in dialItemList.indices) {
                            // Ids are lowercased in place so that database lookups and the later
                            // idList use the same lowercase form that onDialListSuccess stores.
                            dialItemList[i].id = dialItemList[i].id.lowercase(Locale.ROOT)
                            val ll: List<DialItemBean> = DbManager.getInstance().getDialItemsById(dialItemList[i].id)
                            if (ll.isNotEmpty()) {
                                ll[0].installed = true
                                // The watch's index becomes the sort order; for example, the third
                                // entry gets sort 2.
                                ll[0].sort = i
                                // using is only ever set to true here, so an existing row that was
                                // already marked using keeps that value when the watch reports 0.
                                if (dialItemList[i].using == 1) {
                                    ll[0].using = true
                                }
                                DbManager.getInstance().markDialItemInstalled(ll[0])
                            } else {
                                val dialItem = DialItemBean()
                                dialItem.id = dialItemList[i].id.lowercase(Locale.ROOT)
                                dialItem.using = dialItemList[i].using == 1
                                // Rows created from the watch start hidden; onDialListSuccess
                                // later copies this show value back from the stored row.
                                dialItem.show = false
                                dialItem.installed = true
                                dialItem.sort = i
                                DbManager.getInstance().saveDialItem(dialItem)
                            }
                        }

                        val idList = dialItemList.map {
                            it.id
                        }.toTypedArray()

                        if (idList.isNotEmpty()) {
                            showLoadingDlg()
                            dialPresenter.loadDialList(idList, null, mLanguage, 1)
                        }
                    }
                }

                // No loading dialog has been shown on this path yet, so there is nothing to hide
                // on timeout.
                override fun onTimeOut(msgBean: MsgBean?) {
                }
            })
        }
    }

    /**
     * 从数据库初始化已安装表盘列表
     */
    private fun updateInstalledDailListFromDb() {
        // Any exception during the rebuild is printed, and the list is left in whatever state it
        // reached.
        try {
            mAdapter.setDialType(true)
            dialMyList.clear()
            dialMyList.addAll(DbManager.getInstance().dialItemsSorted)
            mAdapter.notifyDataSetChanged()
            if (dialMyList.isNotEmpty()) {
                tvDialCount.visibility = View.VISIBLE
                tvDialCount.text = String.format(getString(R.string.dial_count), dialMyList.size)
            } else {
                // INVISIBLE rather than GONE keeps the footer's space in the layout.
                tvDialCount.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private var canceledSend = false

    private var remove_try_count = 0

    // 删除表盘超时任务key
    private val REMOVE_KEY: Long = 1000

    /**
     * Shared by the current-device disconnect and the Bluetooth-off paths. It clears the loading
     * and transfer state, marks the cached device as disconnected, and asks the user to confirm
     * before closing.
     */
    private fun showDisableView() {
        hideLoadingDlg()
        CacheDataHelper.setTransferring(false)
        val device = CacheDataHelper.getCurrentDeviceBean()
        device!!.isBtConnect = false
        showConfirmDialogWithCallback(
            getString(R.string.disconnect_tips),
            getString(R.string.submit),
            object : CallBack<Any?> {
                override fun callBack(o: Any?) {
                    // The subscription is dropped before finish, so no further Bluetooth events
                    // reach this screen while it closes.
                    EventBus.getDefault().unregister(this@MyDialActivity)
                    CacheDataHelper.setTransferring(false)
                    finish()
                }
            })
    }

    /**
     * Called by the presenter through IDialView and from onDestroy; it dismisses the dialog only
     * if it is currently showing.
     */
    override fun hideDialog() {
        if (dialDialog != null && dialDialog!!.isShowing()) {
            dialDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the pending delete fallback so it cannot call hideLoadingDlg after the activity
        // is gone.
        APP.cancelDelayedTask(REMOVE_KEY)
        EventBus.getDefault().unregister(this)
        hideDialog()
    }

    //************************************************ OnDialClickListener ************************************************

    override fun onDialItemClick(position: Int, itemBean: DialItemBean) {
        // Taps that arrive too quickly after the previous one are dropped before any state
        // changes.
        if (AppUtils.isFastClick()) return
        this.dialPosition = position
        this.dialBean = itemBean
        showDialDialog(itemBean, mAdapter.itemCount)

        // The status is requested after the dialog exists so that updateStatus has a target;
        // without a reply, the dialog keeps its initial state.
        btSppWrapper.getDialStatus(itemBean.id, object : DialStatusCallback {
            override fun onDialStatus(s: String?) {
                // The reply is JSON; if parsing yields null, the dialog is left unchanged.
                val dialStatus: DialItemStatus? = GsonUtils.fromJson(s, DialItemStatus::class.java)
                dialStatus?.let {
                    dialDialog?.updateStatus(it)
                }
            }

            override fun onTimeOut(msgBean: MsgBean) {

            }

        })
    }

    //************************************************ IDialView ************************************************

    override fun onDialListSuccess(collectionId: String, dialBean: DialBean?) {
        if (null != dialBean) {
            dialBean.data?.let {
                for (item in it) {
                    // File size and version come from the first variant only, which therefore must
                    // exist.
                    item.fileSize = item.variants[0].file.size
                    item.picture = item.image.url
                    item.version = item.variants[0].version
                    item.download = item.additionalInfo.download
                    item.show = true
                    item.onLine = true
                    // Lowercasing keeps server ids aligned with the ids stored from the watch, so
                    // the lookup below finds the same row.
                    item.id = item.id.lowercase(Locale.ROOT)

                    val mDb: MutableList<DialItemBean>? =
                        DbManager.getInstance().getDialItemsById(item.id.lowercase(Locale.ROOT))
                    if (mDb != null && mDb.isNotEmpty()) {
                        item.fileSize = item.variants[0].file.size
                        // Local using, sort, show and _id override the server values, so the
                        // update writes to the existing row and keeps the watch order.
                        item.using = mDb[0].using
                        item.sort = mDb[0].sort
                        item.show = mDb[0].show
                        item._id = mDb[0]._id
                        dialPresenter.localizeItem(item, mLanguage)
                        DbManager.getInstance().markDialItemInstalled(item)
                    } else {
                        dialPresenter.localizeItem(item, mLanguage)
                        // A server item with no matching row is stored as a new database entry.
                        DbManager.getInstance().saveDialItem(item)
                    }
                }
            }
        }
    }

    override fun onDialListError(collectionId: String, code: Int, msg: String?) {
        LogUtils.logBlueTooth("错误码：$code")
        if (code == ResultHandler.ERROR_CODE_NO_INTERNET) {
            LogUtils.logBlueTooth("网络断开")
            DbManager.getInstance().dialItemsSorted
        }
    }

    /**
     * Hides the loading dialog shown in init and rebuilds the grid from the rows just written.
     */
    override fun onDialListFinish(collectionId: String) {
        hideLoadingDlg()
        updateInstalledDailListFromDb()
    }

    override fun onDialCollection(type: Int, dialCollectionBean: DialCollectionBean?) {

    }

    override fun onDialCollectionError() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(o: Any?) {
        if (o is BtConnectStateEvent) {
            val event = o
            when (event.state) {
                BluetoothProfile.STATE_CONNECTED -> {
                    // A reconnect dismisses the confirm dialog that showDisableView may have
                    // opened.
                    hideConfirmDialog()
                }

                BluetoothProfile.STATE_CONNECTING -> {
                }

                BluetoothProfile.STATE_DISCONNECTING, BluetoothProfile.STATE_DISCONNECTED -> {

                    //如果是当前设备断开
                    val bluetoothDevice: BluetoothDevice = event.device
                    // Disconnects of other devices are ignored; only the address cached as current
                    // triggers the close path.
                    if (bluetoothDevice.address == CacheDataHelper.getCurrentDeviceAddress()) {
                        showDisableView()
                    }
                }

                else -> {}
            }
        } else if (o is BtEnableStateEvent) {
            // Switching Bluetooth off leads to the same close path as a disconnect.
            if (!o.isEnable) {
                showDisableView()
            }
        }
    }

    override fun onGetDialUrl(dial: DialFileInfoBean?) {

    }

    override fun onGetUlrFailed(code: Int, msg: String?) {

    }

    override fun parseSuccess(file: File?) {

    }

    override fun parseFail() {

    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, MyDialActivity::class.java)

            activity.startActivity(intent)
            // 划出划入
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }
}
