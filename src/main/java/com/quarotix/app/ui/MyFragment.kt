/*
 * A profile and settings screen shown inside WatchHomeActivity. initView saves the host activity
 * and registers this fragment as the click listener for each row. It also shows or hides the
 * version row and fills in the user's details from CacheDataHelper. onClick works out which view
 * was tapped and then opens the matching screen or web page, asks the host to check for updates,
 * or confirms logout. mActivity is first set in initView, so onClick, logOut and updateUserInfo
 * need initView to have run.
 */
package com.quarotix.app.ui

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.quarotix.app.APP
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.FragmentBiuMyBinding
import com.quarotix.app.db.DbManager
import com.quarotix.app.ui.about.AboutAppActivity
import com.quarotix.app.ui.account.ChangeNicknameActivity
import com.quarotix.app.ui.account.EmailModifyActivity
import com.quarotix.app.ui.account.LanguageSetActivity
import com.quarotix.app.ui.account.ModifyPhoneActivity
import com.quarotix.app.ui.account.UserPhotoActivity
import com.quarotix.app.ui.ali.login.OneKeyLoginActivity
import com.quarotix.app.ui.base.BaseFragment
import com.quarotix.app.ui.sports.HealthGoalActivity
import com.quarotix.app.ui.sports.SportGoalActivity
import com.quarotix.app.util.toActivity
import com.quarotix.app.widget.VerifyDialog
import common.utils.app.tools.AppUtils

class MyFragment : BaseFragment<FragmentBiuMyBinding>(), View.OnClickListener {

    /**
     * Set only in initView; being lateinit, any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mActivity: WatchHomeActivity

    override fun initData() {}

    override fun initView(view: View) {
        // This cast throws ClassCastException if the fragment is attached to any activity other
        // than WatchHomeActivity.
        mActivity = activity as WatchHomeActivity

        binding.tvDrawerNickName.setOnClickListener(this)
        binding.tvNickname.setOnClickListener(this)
        binding.tvEmail.setOnClickListener(this)
        binding.tvChangeLanguage.setOnClickListener(this)
        binding.tvModifyPwd.setOnClickListener(this)
        binding.tvAbout.setOnClickListener(this)
        binding.tvUpdate.setOnClickListener(this)
        binding.tvLogout.setOnClickListener(this)
        binding.tvSportGoal.setOnClickListener(this)
        binding.tvHealthGoal.setOnClickListener(this)
        binding.tvModifyPhone.setOnClickListener(this)
        binding.ivDrawerUserHead.setOnClickListener(this)
        binding.layoutGuideBack.setOnClickListener(this)

        // The version row is shown only once APP.initialized is true.
        binding.layoutVersion.visibility = if (APP.initialized) View.VISIBLE else View.GONE

        // Runs last so the nickname, account and avatar views can use mActivity, which is already
        // set.
        updateUserInfo()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_biu_my
    }

    /**
     * With hasNew false the passed version is ignored and the installed versionName is shown
     * instead; INVISIBLE keeps the dot's space in the layout, so the text does not shift.
     */
    fun hasNewVersion(hasNew:Boolean,version:String){
        binding?.apply {
            viewAppNewVersion.visibility = if(hasNew) View.VISIBLE else View.INVISIBLE
            tvVersion.text = if(hasNew) version else APP.getInstance().versionName
        }
    }

    override fun onClick(v: View) {
        // ignore rapid repeated clicks
        if (AppUtils.isFastClick()) {
            return
        }

        // The tapped view is matched by comparing it with each bound view; a view listed in
        // initView but not matched here does nothing.
        if (v == binding.tvNickname) {
            toActivity(mActivity, ChangeNicknameActivity::class.java)
        } else if (v == binding.tvEmail) {
            toActivity(mActivity, EmailModifyActivity::class.java)
        } else if (v == binding.tvModifyPwd) {
            WebViewActivity.launch(mActivity,getString(R.string.modify_pwd),"https://web.portal.example/edit-password-new?theme_color=night&appName=com.example.app",5)

        } else if (v == binding.tvChangeLanguage) {
            toActivity(mActivity, LanguageSetActivity::class.java)
        }
        else if (v == binding.tvAbout) {
            toActivity(mActivity, AboutAppActivity::class.java)
        } else if (v == binding.tvUpdate) {
            // The update check is handed to the host activity, which owns it.
            mActivity.checkApkVersion(false,true)
        } else if (v == binding.tvLogout) {
            // Logout only starts from the dialog's done button; cancelling leaves the session as
            // it is.
            showVerifyDialogWithCallback(getString(R.string.logout_tip),
                getString(R.string.submit),
                object : VerifyDialog.OnVerifyClickListener {
                    override fun onDoneClickListener() {
                        logOut()
                    }

                    override fun onCancelListener() {
                    }
                })

        } else if (v == binding.ivDrawerUserHead) {
            toActivity(mActivity, UserPhotoActivity::class.java)
        } else if (v == binding.tvSportGoal) {
            SportGoalActivity.launchSportGoal(mActivity)
        } else if (v == binding.tvHealthGoal) {
            HealthGoalActivity.launchSportGoal(mActivity)
        } else if (v == binding.tvModifyPhone) {
            ModifyPhoneActivity.launch(mActivity)
        } else if(v==binding.layoutGuideBack){
            WebViewActivity.launch(mActivity,"","https://web.portal.example/operational-guidance?theme_color=night&appName=com.example.app",4)
        }else if (v == binding.tvDrawerNickName) {

        }
    }

    fun logOut() {
        // All of the logout UI and cleanup runs in onFinish; success and error do nothing, so
        // those steps do not depend on the server's result.
        ServerApi.logout(object : ServerApi.ResponseCallback<String?> {
            override fun before() {
                showLoadingDlg()
            }

            override fun onFinish() {
                hideLoadingDlg()
                // The login screen is launched before the host activity is finished.
                OneKeyLoginActivity.launch(mActivity)

                com.blankj.utilcode.util.ActivityUtils.finishActivity(mActivity)
                //用户登出
                CacheDataHelper.setCurrentDeviceBean(null)
                // Cached device, sport init info and the DB session are cleared after the finish
                // request; the remaining lines of this callback still run after it.
                CacheDataHelper.setSportInitInfo(null)
                DbManager.getInstance().clearSession()
            }

            override fun success(result: String?) {

            }

            override fun error(code: Int, msg: String) {
            }
        })
    }

    fun updateUserInfo() {
        binding.tvDrawerNickName.text = CacheDataHelper.getNickName()
        // If both email and phone are set, the account text shows the email, a line break, then
        // the phone; if only one is set, only that one shows; if neither is set, the old text
        // stays.
        if (!TextUtils.isEmpty(CacheDataHelper.getUserEmail()) && !TextUtils.isEmpty(CacheDataHelper.getPhone())) {

            binding.tvDrawerAccount.text = CacheDataHelper.getUserEmail() + "\n" + CacheDataHelper.getPhone()
        } else if (!TextUtils.isEmpty(CacheDataHelper.getUserEmail())) {
            binding.tvDrawerAccount.text = CacheDataHelper.getUserEmail()

        } else if (!TextUtils.isEmpty(CacheDataHelper.getPhone())) {
            binding.tvDrawerAccount.text = CacheDataHelper.getPhone()
        }

        // The default avatar shows until the image loads, and circleCrop makes the avatar round.
        val options = RequestOptions.placeholderOf(R.mipmap.ic_default_avater_64)
            .circleCrop()

        // The load is tied to the host activity's lifecycle, and the photo URL is built from the
        // cached user id.
        Glide.with(mActivity)
            .asBitmap()
            .load(CacheDataHelper.getPhotoUrl(CacheDataHelper.getUserId()!!))
            .apply(options)
            .into(binding.ivDrawerUserHead)
    }
}
