/*
 * Drives the legacy android.hardware.Camera API against a TextureView. The camera opens in
 * onResume and is released in onPause, so it is not held while the screen is hidden. startPreview
 * needs both a camera and a texture, so it is called from whichever comes second: openCamera or
 * onSurfaceTextureAvailable. The facing and flashOn fields outlive each release and are applied
 * again on every reopen.
 */
package com.quarotix.app.ui.camera;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.dornerex.base.BtSppManager;
import com.quarotix.app.APP;
import com.quarotix.app.CacheDataHelper;
import com.quarotix.app.R;
import com.quarotix.app.databinding.ActivityMyCameraBinding;
import com.quarotix.app.ui.base.BaseActivity;
import com.quarotix.app.util.LogUtils;
import com.quarotix.app.util.MediaStoreHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The camera remote's screen, opened from the home tile or by the watch (WatchHomeActivity): the
 * phone's camera with flash, front/back switch and shutter. A photo is saved under DCIM/Camera and
 * indexed in the media store; its thumbnail shows in the corner. Closing the screen that the watch
 * opened tells the watch the camera is gone.
 */
public class CameraActivity extends BaseActivity implements View.OnClickListener, TextureView.SurfaceTextureListener {

    private ActivityMyCameraBinding binding;
    /**
     * Null while paused, after a failed open, and between the release and the reopen of a lens
     * switch. setFlash is the one user that does not check it, because it runs only right after a
     * successful open or behind a null check.
     */
    private Camera camera;
    /**
     * Kept across pauses and switches, so that onResume reopens the lens last chosen.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * The user's flash choice, applied again by setFlash each time a camera opens.
     */
    private boolean flashOn;

    /** Opens the screen over the activity in front (or as a new task from the app). */
    public static void launchActivity() {
        // With an activity in front, the screen stacks on top of it. Starting from the application
        // context instead requires FLAG_ACTIVITY_NEW_TASK.
        Activity top = ActivityUtils.getTopActivity();
        Context context = top != null ? top : APP.getInstance();
        Intent intent = new Intent(context, CameraActivity.class);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_my_camera);
        binding.setOnClickListener(this);
        // Texture callbacks may arrive before or after onResume opens the camera; startPreview is
        // reached from both sides.
        binding.cameraView.setSurfaceTextureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        releaseCamera();
    }

    private void openCamera() {
        try {
            // Camera.open throws a RuntimeException when the camera is busy, absent or not
            // permitted. The catch leaves camera null, so the screen stays open without a preview.
            camera = Camera.open(facing);
            setFlash();
            // When the texture already exists, as after a lens switch, its available callback does
            // not fire again, so the preview starts here.
            if (binding.cameraView.isAvailable()) startPreview(binding.cameraView.getSurfaceTexture());
        } catch (RuntimeException e) {
            LogUtils.logCommon("camera not opened: " + e);
            camera = null;
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            // The preview is stopped before release, and the field is nulled because a released
            // Camera must not be used again.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview(SurfaceTexture surface) {
        if (camera == null) return;
        try {
            camera.setPreviewTexture(surface);
            camera.startPreview();
        } catch (IOException e) {
            LogUtils.logCommon("camera preview failed: " + e);
        }
    }

    private void setFlash() {
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashOn ? Camera.Parameters.FLASH_MODE_ON : Camera.Parameters.FLASH_MODE_OFF;
        // getSupportedFlashModes returns null on a camera without flash. An unsupported mode is
        // skipped so that setParameters does not throw.
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(binding.ivClose)) {
            finish();
        } else if (v.equals(binding.imageFlash)) {
            flashOn = !flashOn;
            if (camera != null) setFlash();
        } else if (v.equals(binding.imageSwitch)) {
            // With only one camera there is nothing to switch to, so the tap does nothing.
            if (Camera.getNumberOfCameras() < 2) return;
            facing = facing == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            releaseCamera();
            openCamera();
        } else if (v.equals(binding.ivTook) && camera != null) {
            // The preview stops once the picture is taken. The JPEG callback saves the bytes, then
            // restarts the preview if the texture still exists.
            camera.takePicture(null, null, (data, cam) -> {
                savePhoto(data);
                if (binding.cameraView.isAvailable()) cam.startPreview();
            });
        }
    }

    private void savePhoto(byte[] data) {
        // Used as a real path only below Android 10. The name comes from the current millis, as in
        // IMG_<millis>.jpg.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // From Android 10 the media store refuses a given path and makes the new row's file itself: the photo goes there.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, photo.getName());
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera");
        // From Android 10, insert returns a Uri to write to. Below that, uri stays null and the
        // file is written at photo's path, then indexed afterwards.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) : null;
        try {
            // The result is ignored: mkdirs returns false when the folder already exists, which is
            // not an error here.
            dir.mkdirs();
            // try-with-resources closes the stream even when write throws. The IOException then
            // ends the method before the thumbnail is shown.
            try (OutputStream out = uri != null ? getContentResolver().openOutputStream(uri) : new FileOutputStream(photo)) {
                out.write(data);
            }
        } catch (IOException e) {
            LogUtils.logCommon("photo not saved: " + e);
            return;
        }
        // Only a file written by path needs adding to the media store; a row inserted through
        // insert is already there.
        if (uri == null) MediaStoreHelper.updateMediaStore(getContentResolver(), photo.getAbsolutePath());
        // Reached only after a successful save. The JPEG is decoded again just to show it in the
        // corner.
        binding.ivTookPic.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CacheDataHelper cacheHelper = CacheDataHelper.INSTANCE;
        // Only a screen the watch opened reports its closing to the watch. Both launch flags are
        // then cleared for the next opening.
        if (cacheHelper.getCameraLaunchedByDevice()) BtSppManager.getInstance().exitCamera();
        cacheHelper.setCameraLaunchedByDevice(false);
        cacheHelper.setCameraLaunchedBySelf(false);
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        startPreview(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        // Returning true lets the TextureView release the SurfaceTexture itself; the camera is
        // released separately in onPause.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
