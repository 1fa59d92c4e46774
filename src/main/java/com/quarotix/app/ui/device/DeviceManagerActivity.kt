/*
 * Shows the devices bound to the account, fetched through ServerApi, and lets the user rename or
 * unbind one, add one after a camera-permission scan, or pick one to hand back to the caller. init
 * registers with EventBus, builds the adapter and the action popup, then calls getBindDeviceList.
 * The rename and unbind dialogs lead to changeName and unBindDevices, and both fetch the list
 * again afterwards. Choosing a row or getting a valid scan result ends the screen with RESULT_OK
 * and the mac and name in extras "m" and "n". Bluetooth events update the cached current device;
 * the EventBus registration in init is released in onDestroy.
 */
package com.quarotix.app.ui.device

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.adapter.BindDeviceListAdapter
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityDeviceManagerBinding
import com.quarotix.app.db.DbManager
import com.quarotix.app.entity.BindDeviceBean
import com.quarotix.app.entity.ChangeNameBean
import com.quarotix.app.entity.DeviceBean
import com.quarotix.app.events.DeviceListChangeEvent
import com.quarotix.app.events.UpdateDevicesEvent
import com.quarotix.app.ui.SdkDemoHomeActivity
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.ChangeNameDialog
import com.quarotix.app.widget.EditDevicePopupWindow
import com.quarotix.app.widget.UnBindConfirmDialog
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeviceManagerActivity : BaseTitleActivity<ActivityDeviceManagerBinding>(), View.OnClickListener {

    companion object {
        /**
         * Starts the screen for a result so the caller receives the picked device's extras in its
         * own onActivityResult, then applies the slide-in transition.
         */
        @JvmStatic
        fun launchActivity(context: Activity, requestCode: Int) {
            context.startActivityForResult(
                Intent(
                    context,
                    DeviceManagerActivity::class.java
                ), requestCode
            )
            context.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    private lateinit var mMyDeviceListAdapter: BindDeviceListAdapter
    private var actionMenuPopupWindow: EditDevicePopupWindow? = null
    /**
     * Row last touched through its action icon or connect. The popup, rename and unbind callbacks
     * read it later, so it must be set before the popup is shown.
     */
    private var currBindDeviceBean: BindDeviceBean? = null
    private lateinit var tvBtAction: TextView
    private lateinit var imageView: ImageView
    private lateinit var tvNoDevice: TextView
    /**
     * Cached current device, refreshed in init and on each successful list fetch; while it is null
     * the Bluetooth event handlers return early.
     */
    private var mDeviceBean: DeviceBean? = null
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged instead of being replaced.
     */
    private val mBindDeviceBeans = ArrayList<BindDeviceBean>()
    private lateinit var unBindConfirmDialog: UnBindConfirmDialog
    /**
     * Order matters: the adapter and the empty-view fields must exist before getBindDeviceList,
     * because its callbacks write to both.
     */
    override fun init() {
        EventBus.getDefault().register(this)
        tvTitle.setText(R.string.my_device_count_0)
        mDeviceBean = CacheDataHelper.getCurrentDeviceBean()
        mMyDeviceListAdapter = BindDeviceListAdapter(R.layout.item_device_manager_list,
            mBindDeviceBeans,
            object : BindDeviceListAdapter.OnActionListener {
                override fun actionClick(position: Int, bean: BindDeviceBean?) {
                    currBindDeviceBean = bean
                    // Finds the action icon inside the clicked row so the popup drops down
                    // anchored to that icon.
                    val tempView =
                        mMyDeviceListAdapter.getViewByPosition(
                            binding.rvMyDeviceList,
                            position,
                            R.id.ivBtAction
                        )
                    val imageView = tempView?.findViewById<ImageView>(R.id.ivBtAction)
                    actionMenuPopupWindow?.showAsDropDown(imageView)
                }

                override fun connect(position: Int, deviceBean: BindDeviceBean) {
                    currBindDeviceBean = deviceBean
                    // Uppercasing with Locale.ROOT keeps the mac the same whatever the device
                    // locale, for example "ab:cd" becomes "AB:CD" even under a Turkish locale.
                    val s = deviceBean.mac.uppercase(Locale.ROOT)
                    toWatchHomeActivity(s, deviceBean.name)
                }
            })
        // The empty view is inflated without a parent and its image and text views are kept in
        // fields, so the fetch callbacks can switch it between the "no devices" and "fetch failed"
        // looks.
        val formView = LayoutInflater.from(this).inflate(R.layout.empty_device, null)
        tvBtAction = formView.findViewById(R.id.tv_bt_action)
        imageView = formView.findViewById(R.id.ivBtStatus)
        tvNoDevice = formView.findViewById(R.id.tvNoDevice)
        tvBtAction.visibility = View.GONE
        mMyDeviceListAdapter.setEmptyView(formView)
        binding.rvMyDeviceList.layoutManager = LinearLayoutManager(this)
        binding.rvMyDeviceList.adapter = mMyDeviceListAdapter
        ivRight.setOnClickListener(this)
        // The popup reports an action code; it is dismissed first and then acts on
        // currBindDeviceBean, doing nothing if no row was set.
        actionMenuPopupWindow =
            EditDevicePopupWindow(this) { act ->
                actionMenuPopupWindow!!.dismiss()
                when (act) {
                    // rename the device
                    100 -> {
                        currBindDeviceBean?.apply {
                            showChangeNameDialog(name!!, id!!)
                        }
                    }

                    // unbind the device
                    101 -> {
                        currBindDeviceBean?.apply {
                            showUnbindConfirmDialog(id!!)
                        }
                    }
                }
            }
        getBindDeviceList()
    }

    /**
     * Renames a relation on the server. On success it posts UpdateDevicesEvent for other
     * listeners, shows a toast and fetches the list again; errors only close the loading dialog
     * through onFinish.
     */
    private fun changeName(newName: String, relationId: String) {
        ServerApi.renameRelation(newName, relationId,
            object : ServerApi.ResponseCallback<ChangeNameBean> {
                override fun before() {
                    showLoadingDlg()
                }

                override fun onFinish() {
                    hideLoadingDlg()
                }

                override fun success(result: ChangeNameBean?) {
                    EventBus.getDefault().post(UpdateDevicesEvent())
                    ToastUtil.showToast(getString(R.string.change_device_name_success))
                    getBindDeviceList()
                }

                override fun error(code: Int, msg: String?) {

                }

            })
    }

    /**
     * Fetches the bound devices and rebuilds mBindDeviceBeans. The loading dialog opens in before
     * and closes in onFinish, which also refreshes the count and the adapter from whatever state
     * the list was left in.
     */
    fun getBindDeviceList() {
        ServerApi.getBoundDevices(object :
            ServerApi.ResponseCallback<List<BindDeviceBean>> {
            override fun before() {
                showLoadingDlg()
            }

            override fun error(code: Int, msg: String) {
                LogUtils.logBlueTooth("错误代码：$code")
                // Code 11010 is handled like an empty account: the list is cleared, the "no
                // devices" look is shown and the add button leads to the permission and scan flow.
                // Any other code shows the failure look and turns the button into a retry, leaving
                // existing rows in place.
                if (code == 11010) {
                    mBindDeviceBeans.clear()
                    imageView.setImageResource(R.mipmap.img_device_empty)
                    tvNoDevice.text = getString(R.string.no_devices)
                    tvNoDevice.setTextColor(resources.getColor(R.color.color_636366))
                    binding.tvAddDevice.setOnClickListener { checkPermission() }
                    checkDeviceChange()

                } else {
                    imageView.setImageResource(R.mipmap.img_device_get_fail)
                    tvNoDevice.text = getString(R.string.device_get_fail)
                    tvNoDevice.setTextColor(resources.getColor(R.color.color_FF453A))
                    binding.tvAddDevice.text = getString(R.string.retry2)
                    binding.tvAddDevice.setOnClickListener { getBindDeviceList() }
                }
            }

            // Each bean copies mac and mode from its nested to object, and connected rows go to
            // the front. Example: server order A(off), B(on), C(on) gives [A], then [B, A], then
            // [C, B, A]. A null result leaves the list untouched.
            override fun success(result: List<BindDeviceBean>?) {
                mDeviceBean = CacheDataHelper.getCurrentDeviceBean()
                result?.apply {
                    mBindDeviceBeans.clear()
                    for (b in result) {
                        b.mac = b.to!!.mac
                        b.mode = b.to!!.mode
                        if (b.connected) {
                            mBindDeviceBeans.add(0, b)
                        } else {
                            mBindDeviceBeans.add(b)
                        }
                    }
                    mMyDeviceListAdapter.notifyDataSetChanged()
                    // A successful but empty answer gets the same empty look as code 11010.
                    if (mBindDeviceBeans.size == 0) {
                        imageView.setImageResource(R.mipmap.img_device_empty)
                        tvNoDevice.text = getString(R.string.no_devices)
                        tvNoDevice.setTextColor(resources.getColor(R.color.color_636366))
                        binding.tvAddDevice.setOnClickListener { checkPermission() }
                    }

                    checkDeviceChange()
                }
            }

            override fun onFinish() {
                hideLoadingDlg()
                updateDeviceCount()
                mMyDeviceListAdapter.notifyDataSetChanged()
            }
        })
    }

    private fun checkDeviceChange() {
        mDeviceBean?.apply {
            for (bean in mBindDeviceBeans) {
                if (bindDeviceBean == null) {
                   continue
                }
                if (bean.mac.equals(bindDeviceBean!!.mac, ignoreCase = true)){
                }
            }
        }
    }

    /**
     * With at least one device it shows the top-right add icon and the formatted count, for
     * example 3 fills the count string's placeholder with 3; with none it hides both and shows the
     * add button instead.
     */
    private fun updateDeviceCount() {
        if (mBindDeviceBeans.size > 0) {
            ivRight.setImageResource(R.mipmap.ic_topnav_add_40)
            ivRight.visibility = View.VISIBLE
            binding.tvAddDevice.visibility = View.GONE
            binding.tvDeviceCount.visibility = View.VISIBLE
            binding.tvDeviceCount.text = String.format(
                getString(R.string.my_device_count),
                mBindDeviceBeans.size
            )
        } else {
            ivRight.visibility = View.GONE
            binding.tvDeviceCount.visibility = View.GONE
            binding.tvAddDevice.visibility = View.VISIBLE
        }
    }

    private fun showUnbindConfirmDialog(id: String) {

        // The dialog is kept in a field because unBindDevices' success callback dismisses it
        // through hideDialog.
        unBindConfirmDialog = UnBindConfirmDialog(this, currBindDeviceBean){
            unBindDevices(id)
        }
        unBindConfirmDialog.show()
    }

    /**
     * 解绑设备
     */
    private fun unBindDevices(b: String) {
        // b is the relation id. On success it shows a toast, refetches, deletes local upload
        // records stored under that id, removes the row, and after 1000 ms removes the Bluetooth
        // bond for the mac of whatever currBindDeviceBean holds at that moment. It then posts
        // DeviceListChangeEvent and closes the screen once the local list is empty.
        ServerApi.getRelation(b,
            object : ServerApi.ResponseCallback<String> {
                override fun before() {
                    showLoadingDlg()
                }

                override fun onFinish() {
                    mMyDeviceListAdapter.notifyDataSetChanged()
                    hideLoadingDlg()
                    updateDeviceCount()
                }

                override fun success(result: String?) {
                    ToastUtil.showToast(getString(R.string.unbind_success))
                    getBindDeviceList()
                    DbManager.getInstance().deleteUploadRecordsByBindId(b)
                    mBindDeviceBeans.remove(currBindDeviceBean)
                    mHandler.postDelayed({
                        removeBond(mBluetoothAdapter.getRemoteDevice(currBindDeviceBean?.mac?.uppercase()))
                    }, 1000)
                    hideDialog(unBindConfirmDialog)
                    val deviceListChangeEvent = DeviceListChangeEvent(currBindDeviceBean?.to?.macAddress)
                    EventBus.getDefault().post(deviceListChangeEvent)
                    if (mBindDeviceBeans.size == 0) {
                        finish()
                    }
                }

                override fun error(code: Int, msg: String?) {
                    // Error codes 1000 and 3001 get their own messages and every other code gets a
                    // default one; the list is fetched again in all cases.
                    when (code) {
                        1000 -> ToastUtil.showToast(getString(R.string.unbind_fail))
                        3001 -> ToastUtil.showToast(getString(R.string.id_not_exists))
                        else -> ToastUtil.showToast(getString(R.string.unbind_fail_default_tips))
                    }
                    getBindDeviceList()
                }
            })
    }

    /**
     * Returns the choice to the caller: the extras are added only when mac is non-empty, so an
     * empty mac still finishes with RESULT_OK but no extras.
     */
    private fun toWatchHomeActivity(mac: String, name: String?) {
        val intent = Intent()
        if (!TextUtils.isEmpty(mac)) {
            intent.putExtra("m", mac)
            intent.putExtra("n", name)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    //SDK测试界面
    private fun toSdkHomeActivity(mac: String, name: String?) {
        // Same extras as toWatchHomeActivity, but it starts SdkDemoHomeActivity directly instead
        // of returning a result.
        val intent = Intent(this, SdkDemoHomeActivity::class.java)
        if (!TextUtils.isEmpty(mac)) {
            intent.putExtra("m", mac)
            intent.putExtra("n", name)
        }
        startActivity(intent)
        finish()
    }

    private fun checkPermission() {
        // PermissionX shows an explanation dialog after a denial and a settings dialog after a
        // permanent denial, and starts the scan only when the camera permission is granted.
        PermissionX.init(this).permissions(
            Manifest.permission.CAMERA
        ).onExplainRequestReason { scope: ExplainScope, deniedList: List<String>, beforeRequest: Boolean ->
            scope.showRequestReasonDialog(
                deniedList,
                getString(com.quarotix.app.R.string.app_need_permission),
                getString(com.quarotix.app.R.string.allow),
                getString(com.quarotix.app.R.string.reject)
            )
        }.onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
            scope.showForwardToSettingsDialog(
                deniedList,
                getString(com.quarotix.app.R.string.app_permision_allow),
                getString(com.quarotix.app.R.string.allow),
                getString(com.quarotix.app.R.string.reject)
            )
        }.request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
            if (allGranted) {
                startScanQRCode(this)
            } else {
                // The denied list is appended with its default toString, for example
                // "[android.permission.CAMERA]".
                ToastUtil.showToast(getString(R.string.permission_fail) + deniedList)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && data != null) {
            // Only request code 1 is handled. Both mac and name must be non-empty, otherwise the
            // scanned device is reported as unsupported.
            if (requestCode == 1) {
                val address = data.getStringExtra("SCAN_RESULT")
                val mac = data.getStringExtra("SCAN_MAC_ADDRESS")
                val name = data.getStringExtra("SCAN_NAME")
                if (!(TextUtils.isEmpty(mac)
                            || TextUtils.isEmpty(name))
                ) { //数据已经解析，扫码结果ok
                    toWatchHomeActivity(mac!!, name)
                } else {
                    ToastUtil.showToast(getString(R.string.not_support_device))
                }
            }
        }
    }


    private fun showChangeNameDialog(name: String, relationId: String) {
        val dialog = ChangeNameDialog(this, name) {
            changeName(it, relationId)
        }
        dialog.show()
    }


    override fun onClick(v: View) {
        when (v) {
            // ivRight is the only view given this listener, set in init.
            ivRight -> {
                checkPermission()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_device_manager
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any) {
        if (event is BtConnectStateEvent) {
            val device = event.device
            when (event.state) {
                BluetoothProfile.STATE_DISCONNECTED, BluetoothProfile.STATE_DISCONNECTING -> {
                    if (mDeviceBean == null) return
                    if (device.address == mDeviceBean!!.bindDeviceBean.mac) {
                        mDeviceBean!!.isConnecting = false
                        mDeviceBean!!.isBtConnect = false
                        CacheDataHelper.setTransferring(false)
                        mDeviceBean!!.bluetoothDevice = device
                        CacheDataHelper.setCurrentDeviceBean(mDeviceBean)
                        getBindDeviceList()
                    }
                }

                BluetoothProfile.STATE_CONNECTING -> {}
                BluetoothProfile.STATE_CONNECTED -> {
                    // A connect only matters when the device is bonded and its address exactly
                    // equals a listed mac; then transferring is cleared and the confirm dialog is
                    // hidden once per matching row.
                    if (mBindDeviceBeans.size > 0) {
                        if (isDeviceBond(device)) {
                            for (b in mBindDeviceBeans) {
                                if (b.mac == device.address) {
                                    CacheDataHelper.setTransferring(false)
                                    hideConfirmDialog()
                                }
                            }
                        }
                    }
                }
            }
        } else if (event is BtEnableStateEvent) {
            // A Bluetooth on/off change resets the current bean's flags and re-caches it before
            // anything else.
            if (mDeviceBean == null) return
            mDeviceBean!!.isConnecting = false
            mDeviceBean!!.isBtConnect = false
            CacheDataHelper.setCurrentDeviceBean(mDeviceBean)
            if (!event.isEnable) {
                for (b in mBindDeviceBeans) {

                    // isBtConnect was set false just above, so this is always false and, when
                    // Bluetooth is turned off, every row is saved to the database as not
                    // connected.
                    val isConnected =
                        mDeviceBean!!.bindDeviceBean != null
                                && b.mac.equals(mDeviceBean!!.bindDeviceBean.mac, ignoreCase = true)
                                && mDeviceBean!!.isBtConnect
                    b.connected = isConnected
                    DbManager.getInstance().saveBindDevice(b)
                }
                mMyDeviceListAdapter.notifyDataSetChanged()
            }

        }
    }

}
