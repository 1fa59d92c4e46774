/*
 * Shows the user's cached email address inside the email_tip text and opens EmailModifyActivity
 * when tvModifyEmail is tapped.
 */
package com.quarotix.app.ui.account

import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.databinding.ActivityEmailBinding
import com.quarotix.app.ui.base.BaseTitleActivity

class EmailActivity : BaseTitleActivity<ActivityEmailBinding>() {
    override fun init() {
        title = getString(R.string.email)
        binding.tvModifyEmail.setOnClickListener {
            toActivity(this, EmailModifyActivity::class.java)
        }
    }

    /**
     * The text is set here rather than in init, so an address changed on the modify screen shows
     * on return.
     */
    override fun onResume() {
        super.onResume()
        binding.tvEmail.text =
            String.format(getString(R.string.email_tip), CacheDataHelper.getUserEmail())
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_email
    }
}
