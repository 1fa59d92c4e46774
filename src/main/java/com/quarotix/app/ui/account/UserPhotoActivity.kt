/*
 * Lets the user change their avatar as soon as the screen opens: init shows the chooser, and the
 * chosen type doubles as the request code, so onActivityResult knows how to read the picture back.
 * The bytes are sent base64-encoded. A success posts UpdateUserInfoEvent on the default EventBus.
 * A cancelled pick, a success and an error each end with finish().
 */
package com.quarotix.app.ui.account

import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.util.Base64
import com.quarotix.app.R
import com.quarotix.app.api.ServerApi
import com.quarotix.app.databinding.ActivityPhotoBinding
import com.quarotix.app.entity.UserInfoBean
import com.quarotix.app.events.UpdateUserInfoEvent
import com.quarotix.app.ui.base.BaseTitleActivity
import com.quarotix.app.util.ToastUtil
import com.quarotix.app.widget.CallBack
import com.quarotix.app.widget.ModifyHeadDialog
import org.greenrobot.eventbus.EventBus
import java.io.ByteArrayOutputStream

/**
 * The avatar: ModifyHeadDialog picks the camera or the gallery, and the picture goes to
 * ServerApi.uploadAvatar as base64; closing the dialog closes the screen.
 */
class UserPhotoActivity : BaseTitleActivity<ActivityPhotoBinding>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_photo
    }

    override fun init() {
        // The callback's type is reused as the request code, so onActivityResult can tell a camera
        // result from a gallery result.
        val dialog = ModifyHeadDialog(this, CallBack<Int> { type ->
            if (type == ModifyHeadDialog.CHOOSE_TYPE_TAKE_PHOTO) {
                startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), type)
            } else {
                // Any type other than the photo type means the gallery: ACTION_GET_CONTENT with an
                // image filter returns a content Uri in data.data.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), type)
            }
        })
        // Backing out of the chooser leaves nothing to show, so the screen closes.
        dialog.setOnCancelListener { finish() }
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled capture or pick comes back without RESULT_OK or without data, and the screen
        // simply closes.
        if (resultCode != RESULT_OK || data == null) {
            finish()
            return
        }
        // The capture intent has no output Uri, so it returns only a small Bitmap in the "data"
        // extra, which is compressed here to JPEG at quality 90; the gallery path reads the picked
        // file's full bytes instead.
        val bytes = if (requestCode == ModifyHeadDialog.CHOOSE_TYPE_TAKE_PHOTO) {
            val out = ByteArrayOutputStream()
            (data.extras?.get("data") as Bitmap).compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.toByteArray()
        } else {
            contentResolver.openInputStream(data.data!!)!!.use { it.readBytes() }
        }
        // NO_WRAP keeps the base64 text on one line, without the line breaks that the default
        // flags insert.
        ServerApi.uploadAvatar(Base64.encodeToString(bytes, Base64.NO_WRAP), object : ServerApi.ResponseCallback<UserInfoBean?> {
            override fun success(result: UserInfoBean?) {
                ToastUtil.showToast(getString(R.string.set_success))
                EventBus.getDefault().post(UpdateUserInfoEvent())
                finish()
            }

            override fun error(code: Int, message: String?) {
                // -2 and -3 get their toast from ServerApi.handleAuthError.
                if (code > 0) ToastUtil.showToast(getString(R.string.set_fail))
                finish()
            }

            override fun before() {}
            override fun onFinish() {}
        })
    }
}
