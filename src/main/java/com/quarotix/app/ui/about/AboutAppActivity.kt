/*
 * Shows the app's About screen, with the title from resources and the version name from the APP
 * singleton, and wires three rows that each open WebViewActivity on a fixed page. init works only
 * through the bound layout, so when binding is null nothing is set or wired.
 */
package com.quarotix.app.ui.about

import com.quarotix.app.APP

import com.quarotix.app.R
import com.quarotix.app.databinding.ActivityAboutAppBinding
import com.quarotix.app.ui.WebViewActivity
import com.quarotix.app.ui.base.BaseTitleActivity

/**
 * 关于APP
 */
class AboutAppActivity : BaseTitleActivity<ActivityAboutAppBinding>() {

    override fun getLayoutId() = R.layout.activity_about_app

    override fun init() {

        binding?.run {

            tvTitle.text = getString(R.string.about)

            tvAppVersion.text = APP.getInstance().versionName

            layoutPrivacy.setOnClickListener {
                // Each row passes WebViewActivity.launch a localized page title, its own fixed
                // page address and a distinct trailing number (1, 2, 3).
                WebViewActivity.launch(this@AboutAppActivity, getString(R.string.privacy_protocol), "https://legal.example/privacy-policy?theme_color=night&appName=com.example.app", 1)
            }

            layoutService.setOnClickListener {
                WebViewActivity.launch(this@AboutAppActivity, getString(R.string.service_protocol), "https://legal.example/user-terms?theme_color=night&appName=com.example.app", 2)
            }

            layoutDelete.setOnClickListener {
                WebViewActivity.launch(this@AboutAppActivity, getString(R.string.delete_account), "https://legal.example/account-delete-v2?theme_color=night&appName=com.example.app", 3)
            }
        }
    }
}
