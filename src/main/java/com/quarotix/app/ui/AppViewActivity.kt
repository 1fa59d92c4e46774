/*
 * Shows the app view list held by the Bluetooth SPP device and lets the user choose one. init
 * first fills the list from the DbManager cache, then registers a protocol callback whose JSON
 * response replaces both the cache and the on-screen list. Tapping an item marks it selected
 * locally, sends its id with setAppView, and on any result re-registers the callback and requests
 * the state again. EventBus events for a lost connection or disabled Bluetooth open a dialog that
 * closes the screen.
 */
package com.quarotix.app.ui

import android.app.Activity
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.GsonUtils
import com.dornerex.base.BtSppManager
import com.dornerex.base.entity.MsgBean
import com.dornerex.base.events.BtConnectStateEvent
import com.dornerex.base.events.BtEnableStateEvent
import com.dornerex.base.spp.callback.BooleanCallback
import com.dornerex.base.spp.callback.StringCallback
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.adapter.AppViewAdapter
import com.quarotix.app.databinding.ActivityAppViewBinding
import com.quarotix.app.db.DbManager
import com.quarotix.app.entity.AppViewBean
import com.quarotix.app.entity.AppViewListBean
import com.quarotix.app.events.AppViewEvent
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.LogUtils
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.CallBack

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AppViewActivity : BaseTitleActivity<ActivityAppViewBinding>() {

    /**
     * The adapter is given this same list instance, so in-place edits followed by
     * notifyDataSetChanged redraw it; it must be assigned in init before any response arrives.
     */
    private lateinit var mViewBeanList: ArrayList<AppViewListBean>
    private lateinit var mAppViewAdapter: AppViewAdapter

    // Reads the app view list from the device, caches it and refreshes the list
    private fun getAppViewList() {
        BtSppManager.getInstance().setProtocolCallback(object : StringCallback {
            override fun onResponse(data: String?) {
               // The cache is wiped and rewritten from each response, so the database holds only
               // the latest device list.
               DbManager.getInstance().clearAppViewLists()
                val bean: AppViewBean = GsonUtils.fromJson(data, AppViewBean::class.java)
                bean.list.forEach {
                    // The selection mirrors the device flag: using == 1 gives selected true, and
                    // any other value gives false.
                    it.selected = it.using == 1
                    DbManager.getInstance().saveAppViewList(it)
                }
                mViewBeanList.clear()
                mViewBeanList.addAll(bean.list)
                mAppViewAdapter.notifyDataSetChanged()
                // Tells other subscribers that the list has changed.
                EventBus.getDefault().post(AppViewEvent())
            }

            // On timeout the list and cache keep their earlier contents.
            override fun onTimeOut(bean: MsgBean?) {}
        })
    }

    private fun setAppView(i: Int) {
        mViewBeanList[i].id
        // toByte keeps only the low 8 bits of the id, so an id of 300 would be sent as 44.
        BtSppManager.getInstance().setAppView(mViewBeanList[i].id.toByte(), object : BooleanCallback {
            override fun onResult(isSuccess: Boolean) {
                if (isSuccess) {
                    ToastUtil.showToast(getString(R.string.app_view_set_success))
                } else {
                    ToastUtil.showToast(getString(R.string.app_view_set_fail))
                }
                // This runs after both success and failure, so the device's own using flags
                // replace the selection made when the item was clicked.
                getAppViewList()
                BtSppManager.getInstance().requestAppViewState()
            }

            override fun onTimeOut(bean: MsgBean?) {}
        })
    }

    companion object {
        @JvmStatic
        fun launchActivity(activity: Activity) {
            val intent = Intent(activity, AppViewActivity::class.java)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_app_view
    }

    override fun init() {
        BtSppManager.getInstance().requestAppViewState()
        EventBus.getDefault().register(this)
        setTitle(getString(R.string.app_view))
        binding.rvAppView.layoutManager = LinearLayoutManager(this)
        mViewBeanList = arrayListOf()
        // Cached entries appear at once; a null cache leaves the list empty until the device
        // answers.
        DbManager.getInstance().appViewLists?.let {
            mViewBeanList.addAll(it)
        }
        getAppViewList()
        mAppViewAdapter = AppViewAdapter(R.layout.item_view_list, mViewBeanList)
        binding.rvAppView.adapter = mAppViewAdapter
        // Exactly one row ends up selected: tapping index 2 of 4 sets selected only for k == 2.
        mAppViewAdapter.setOnItemClickListener { _, _, i ->
            for (k in 0 until mViewBeanList.size){
                mViewBeanList[k].selected = k == i
            }
            mAppViewAdapter.notifyDataSetChanged()
            setAppView(i)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.logBle("$localClassName onDestroy")
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: Any?) {
        if (event is BtConnectStateEvent) {
            when (event.state) {
                // Only states 0 and 3 for the currently cached device address open the disconnect
                // dialog; events for other devices are ignored.
                0, 3 -> {
                    if (event.device.address == CacheDataHelper.getCurrentDeviceAddress()) {
                        showDisableView()
                    }
                }

                // State 2 dismisses any confirm dialog that is showing.
                2 -> {
                    hideConfirmDialog()
                }
            }
        } else if (event is BtEnableStateEvent) {
            if (!event.isEnable) {
                showDisableView()
            }
        }
    }

    /**
     * Stops the loading indicator and clears the transferring flag. Confirming the dialog
     * unregisters from EventBus and finishes the screen.
     */
    private fun showDisableView() {
        hideLoadingDlg()
        CacheDataHelper.setTransferring(false)
        showConfirmDialogWithCallback(getString(R.string.disconnect_tips), getString(R.string.submit), object : CallBack<Any> {
            override fun callBack(t: Any?) {
                EventBus.getDefault().unregister(this@AppViewActivity)
                finish()
            }
        })
    }
}
