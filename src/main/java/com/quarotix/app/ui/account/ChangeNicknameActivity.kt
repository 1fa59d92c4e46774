/*
 * Screen for editing the user's nickname and saving it to the server through
 * ServerApi.updateUserField with the "nickname" field. The save button is enabled only while the
 * trimmed text is non-empty. That state is checked once at start and again after every edit, and
 * the button text turns white when enabled and black when disabled. On success the screen posts
 * UpdateUserInfoEvent so other screens can refresh, then finishes. The request's before and
 * onFinish callbacks show and hide the loading dialog.
 */
package com.quarotix.app.ui.account

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.blankj.utilcode.util.KeyboardUtils
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityChangeNameBinding
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.events.UpdateUserInfoEvent
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import org.greenrobot.eventbus.EventBus

class ChangeNicknameActivity : BaseTitleActivity<ActivityChangeNameBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_change_name
    }

    override fun init() {
        setTitle(getString(R.string.nick_name))
        KeyboardUtils.showSoftInput(binding.etNickname)
        binding.etNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // For example, "  " trims to empty, which disables the button and turns its text
                // black.
                binding.tvSave.isEnabled = isBtnEnable
                binding.tvSave.setTextColor(if (binding.tvSave.isEnabled) Color.WHITE else Color.BLACK)
            }
        })
        // Sets the initial state for an empty field. The watcher is already attached, so the
        // setText call further down re-evaluates it.
        binding.tvSave.isEnabled = isBtnEnable
        binding.tvSave.setTextColor(if (binding.tvSave.isEnabled) Color.WHITE else Color.BLACK)
        binding.tvSave.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Sends the text exactly as typed, untrimmed, even though the enable check trims it.
            ServerApi.updateUserField("nickname",
                binding.etNickname.text.toString(),
                object : ServerApi.ResponseCallback<UserInfoBean?> {
                    override fun success(result: UserInfoBean?) {
                        ToastUtil.showToast(getString(R.string.nick_change_success))
                        EventBus.getDefault().post(UpdateUserInfoEvent())
                        finish()
                    }

                    override fun onFinish() {
                        hideLoadingDlg()
                    }

                    // Errors produce no message on this screen.
                    override fun error(code: Int, message: String?) {}
                    override fun before() {
                        showLoadingDlg()
                    }
                })
        }
        val nickname = CacheDataHelper.getNickName()
        if (nickname != null) {
            binding.etNickname.setText(nickname)
            // Places the cursor after the prefilled name so typing appends to it.
            binding.etNickname.setSelection(nickname.length)
            KeyboardUtils.showSoftInput(binding.etNickname)
        }
    }

    override fun onStop() {
        super.onStop()
        KeyboardUtils.hideSoftInput(this)
    }

    /**
     * False when the text is null, empty, or only whitespace.
     */
    private val isBtnEnable: Boolean
        private get() = !(binding.etNickname.text == null || binding.etNickname.text.length == 0) && !TextUtils.isEmpty(
            binding.etNickname.text.toString().trim()
        )
}
