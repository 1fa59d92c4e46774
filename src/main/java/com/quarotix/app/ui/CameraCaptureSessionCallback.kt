package com.quarotix.app.ui

import android.hardware.camera2.CameraCaptureSession

/** MainActivity's capture session: once configured it keeps the session and repeats the preview request. */
internal class CameraCaptureSessionCallback(private val activity: MainActivity) : CameraCaptureSession.StateCallback() {

    override fun onConfigured(session: CameraCaptureSession) {
        activity.cameraCaptureSession = session
        session.setRepeatingRequest(activity.captureRequestBuilder.build(), null, activity.cameraHandler)
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        session.close()
    }
}
