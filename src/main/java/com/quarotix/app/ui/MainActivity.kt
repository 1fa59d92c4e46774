/*
 * Runs a camera-to-encoder pipeline behind a single Start/Stop button. registerSensor first sets
 * up the native encoder in osiJni and a new .h264 output file, then initializeCamera opens the
 * first listed camera. It streams YUV frames into both the preview surface and an ImageReader.
 * Each frame reaches runEncoder on the camera thread, which hands the planes to osiJni and sends
 * the output to the file and to btSppWrapper. The osiJni object is the lock that orders the camera
 * thread's encoder and writer use against unregisterSensor on the main thread.
 */
package com.quarotix.app.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.Image
import android.media.ImageReader
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.Surface
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.shenju.cameracapturer.FrameData
import com.shenju.cameracapturer.OSIJni
import com.shenju.cameracapturer.utils.Util
import com.dornerex.base.BtSppWrapper
import com.dornerex.base.entity.CameraFrameInfo
import com.quarotix.app.CacheDataHelper
import com.quarotix.app.R
import com.quarotix.app.databinding.ActivityMainBinding
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

/**
 * The start button's label is the only record of whether capture is running; onClick reads it to
 * choose between starting and stopping.
 */
class MainActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityMainBinding
    /**
     * Set in onOpened on the camera thread and stays null until then, so closing it on Stop or
     * destroy is a no-op if the camera never opened.
     */
    private var camera: CameraDevice? = null

    /** Requests used for preview only in the [CameraCaptureSession] */
    internal lateinit var captureRequestBuilder: CaptureRequest.Builder

    /**
     * Checked with isInitialized before closing, because Stop or destroy can come before a session
     * has been configured.
     */
    internal lateinit var cameraCaptureSession: CameraCaptureSession
    private var encoderCore: Long = 0
    /**
     * Non-null only between registerSensor and unregisterSensor, and read and cleared only while
     * holding osiJni, so null doubles as the signal that the encoder is closed.
     */
    private var h264Writer: FileOutputStream? = null
    private var imageReader: ImageReader? = null

    /**
     * Matched in onRequestPermissionsResult to recognise the camera permission request made in
     * onCreate.
     */
    private val PERMISSIONS_REQUEST_CODE = 10

    /**
     * Started when the activity is constructed; the camera state callback, session callback and
     * image listener all run on its looper, and onDestroy ends it.
     */
    private val cameraThread = HandlerThread("CameraThread").apply { start() }
    internal val cameraHandler = Handler(cameraThread.looper)

    /**
     * Besides running the encoder, this instance is the monitor for every synchronized block in
     * the activity.
     */
    private val osiJni = OSIJni()

    private val btSppWrapper = BtSppWrapper.getInstance()

    /**
     * Only reached once the camera permission is held, so the button that opens the camera is
     * never wired without it.
     */
    private fun initView() {
        binding.btnStart.setOnClickListener(this)
        val viewFinder = binding.viewFinder
    }

    /**
     * The lint check is suppressed because openCamera needs CAMERA, which onCreate has already
     * checked before the button can trigger this.
     */
    @SuppressLint("MissingPermission")
    private fun initializeCamera() {
        val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The first id is used whatever its lens facing.
        val cameraId = manager.cameraIdList[0]

        val displayMetrics = resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels


        manager.cameraIdList.forEach { id ->
            val characteristics = manager.getCameraCharacteristics(id)
            val lensFacing = characteristics.get(CameraCharacteristics.LENS_FACING)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            val yuvSizes = map.getOutputSizes(ImageFormat.YUV_420_888)
            yuvSizes?.let {
                val yuvSize = yuvSizes.maxByOrNull { it.height * it.width }
                val fps =
                    characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)!!
                val fpsOfMax = fps?.maxByOrNull { it.upper }
                if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                    "front camera id: $id ${yuvSize?.width}x${yuvSize?.height} ${fpsOfMax?.upper}"
                } else if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                    "back camera id: $id ${yuvSize?.width}x${yuvSize?.height} ${fpsOfMax?.upper}"
                }
            }
        }

        val backCaptureCharacteristics = manager.getCameraCharacteristics(cameraId)
        val map =
            backCaptureCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
        val yuvSizes = map.getOutputSizes(ImageFormat.YUV_420_888)
        // Chooses the output size whose aspect ratio is closest to the screen's, so its size
        // follows the display rather than the largest sensor size.
        val yuvSize =
            chooseOptimalSize2(yuvSizes, screenWidth, screenHeight)

        // Passed into every encoder call as the frame rotation.
        val orientation = backCaptureCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)
        "orientation: $orientation"

        // Up to three images can be held at once; the listener closes each image right after
        // encoding, which keeps acquireNextImage from running past that limit.
        val imageReader =
            ImageReader.newInstance(yuvSize.width, yuvSize.height, ImageFormat.YUV_420_888, 3)
        this.imageReader = imageReader

        // Because the listener runs on cameraHandler, encoding and file writes happen on the
        // camera thread, not the main thread.
        imageReader.setOnImageAvailableListener({
            val image = it.acquireNextImage()
            "onImageAvailable: ${image.timestamp}"
            runEncoder(image, orientation)
            image.close()
        }, cameraHandler)

        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(cameraDevice: CameraDevice) {
                camera = cameraDevice
                // Both surfaces are targets of the request and outputs of the session, since a
                // request may only target surfaces the session was created with.
                captureRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply {
                    addTarget(imageReader.surface)
                    addTarget(binding.viewFinder.holder.surface)
                }
                // 16,000,000 ns is 16 ms per frame, about 62.5 frames per second.
                captureRequestBuilder.set(
                    CaptureRequest.SENSOR_FRAME_DURATION,
                    16000000L
                )
                // The callback gets this activity, whose captureRequestBuilder and
                // cameraCaptureSession are internal so it can reach them.
                cameraDevice.createCaptureSession(
                    mutableListOf<Surface>(
                        binding.viewFinder.holder.surface,
                        imageReader.surface
                    ),
                    CameraCaptureSessionCallback(this@MainActivity),
                    cameraHandler
                )
            }

            override fun onDisconnected(cameraDevice: CameraDevice) {
            }

            override fun onError(cameraDevice: CameraDevice, error: Int) {
            }

        }, cameraHandler)

    }

    /**
     * Clears earlier files in the Pictures directory, initialises the encoder and opens a fresh
     * output file; onClick calls it before the camera opens.
     */
    private fun registerSensor() {
        Util.deleteAllFilesInPicturesDirectory(applicationContext)

        CacheDataHelper.getBasicInfo().run {
            // With no cached basic info the encoder is initialised with 0 for both dimensions.
            osiJni.initEncoder(this?.cw ?: 0, this?.ch ?: 0)
        }

        val h264Path = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath.let { it ?: "" } + "/h264"
        Util.makeImageDir(this)
        // Naming the file by the current time in milliseconds gives each Start its own output
        // file.
        val h264File = File(h264Path, "${System.currentTimeMillis()}.h264")
        h264Writer = FileOutputStream(h264File)

    }

    /**
     * Copies the image planes into arrays before the listener closes the image, then encodes and
     * forwards the result.
     */
    private fun runEncoder(image: Image, orientation: Int?) {

        val frameData = FrameData()
        val planes: Array<out Image.Plane> = image.planes
        frameData.timestamp = image.timestamp

        // A chroma pixel stride of 2 means U and V share one buffer, so plane 1 is passed as the
        // combined uv array and v is null; any other stride uses three separate planes.
        val encodeRet = if (planes[1].pixelStride == 2) {
            // Each array is sized to the bytes left in its plane buffer, and the bulk get that
            // follows fills it completely.
            val y = ByteArray(planes[0].buffer.remaining())
            val uv = ByteArray(planes[1].buffer.remaining())
            planes[0].buffer[y]
            planes[1].buffer[uv]
            // Encoder calls and writer access are serialized on osiJni, because unregisterSensor
            // closes both from the main thread while frames arrive on the camera thread. A cleared
            // writer means the encoder is closed, so the frame is skipped.
            synchronized(osiJni) {
                if (h264Writer == null) -1 else osiJni.runEncoder(
                    y, uv, null,
                    image.width, image.height,
                    (orientation ?: "90") as Int, frameData
                )
            }
        } else {
            val y = ByteArray(planes[0].buffer.remaining())
            val u = ByteArray(planes[1].buffer.remaining())
            val v = ByteArray(planes[2].buffer.remaining())
            planes[0].buffer[y]
            planes[1].buffer[u]
            planes[2].buffer[v]
            synchronized(osiJni) {
                if (h264Writer == null) -1 else osiJni.runEncoder(
                    y, u, v,
                    image.width, image.height,
                    (orientation ?: "90") as Int, frameData
                )
            }
        }

        // The write and send take the same lock as unregisterSensor, so the writer cannot be
        // closed partway through a frame.
        synchronized(osiJni) {
            // Zero is the success result; skipped frames carry -1 from the checks above and
            // produce no output.
            if (encodeRet == 0) {
                h264Writer?.write(frameData.frameData)
                "h264Data size: ${frameData.frameData?.size ?: 0}"

                // The frame id is the wall-clock time in milliseconds at send time, not the
                // image's sensor timestamp.
                val lag = System.currentTimeMillis()
                val cameraFrameInfo = CameraFrameInfo()
                cameraFrameInfo.frameId = lag
                cameraFrameInfo.frameData = frameData.frameData
                cameraFrameInfo.frameType = frameData.frameType.toByte()

                btSppWrapper.sendCameraFrame(cameraFrameInfo)
            }
        }
    }

    /**
     * Closes the encoder and writer together and clears the writer; onDestroy also calls it, so it
     * runs whether or not Stop was pressed.
     */
    private fun unregisterSensor() {
        synchronized(osiJni) {
            osiJni.closeEncoder()
            h264Writer?.close()
            h264Writer = null
        }
    }

    /**
     * Keeps sizes whose aspect ratio minus the target ratio is below 0.5, orders them with
     * SizeComparator and takes the first, falling back to choices[0].
     */
    fun chooseOptimalSize(choices: Array<Size>, width: Int, height: Int): Size {
        val ratio = width.toDouble() / height
        return choices.filter { (it.width.toFloat() / it.height - ratio) < 0.5 }
            .sortedWith(SizeComparator())
            .firstOrNull() ?: choices[0]
    }

    /**
     * Example: a 1080x2400 screen gives 0.45; 1920x1080 is off by 1.33 and 640x480 by 0.88, so
     * 640x480 wins; choices must be non-empty.
     */
    fun chooseOptimalSize2(choices: Array<Size>, width: Int, height: Int): Size {
        val ratio = width.toDouble() / height
        return choices.minByOrNull { abs(it.width.toDouble() / it.height - ratio) } ?: choices[0]
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btn_start -> with(binding.btnStart) {
                if (text == "Start") {
                    text = "Stop"
                    // The writer must exist before initializeCamera starts frames flowing,
                    // otherwise the first frames see a null writer and are dropped.
                    registerSensor()
                    initializeCamera()
                    btSppWrapper.addListener(ProtocolListener())
                } else {
                    text = "Start"
                    // Closing the encoder first means frames still arriving on the camera thread
                    // find a null writer and are skipped.
                    unregisterSensor()
                    if (this@MainActivity::cameraCaptureSession.isInitialized) cameraCaptureSession.close()
                    camera?.close()
                    // Posting the close to cameraHandler runs it after any listener callback
                    // already running on that thread, not alongside it.
                    imageReader?.let { reader -> cameraHandler.post { reader.close() } }
                    imageReader = null
                }
            }
        }
    }

    /**
     * Activity.requestPermissions exists only from API 23.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without the permission, the button is wired later, from onRequestPermissionsResult, once
        // the grant arrives.
        if (hasPermissions(this)) {
            initView()
        } else {
            requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSIONS_REQUEST_CODE)
        }

        Util.makeImageDir(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterSensor()
        if (::cameraCaptureSession.isInitialized) cameraCaptureSession.close()
        camera?.close()
        imageReader?.let { reader -> cameraHandler.post { reader.close() } }
        imageReader = null
        // quitSafely still delivers messages already queued, including the reader close posted
        // just above.
        cameraThread.quitSafely()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // An empty result array means the request was interrupted, which is handled the same
            // as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView()
            } else {
                Toast.makeText(this, "Permission request denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        private val TAG = MainActivity::class.java.simpleName

        /**
         * True only when every permission in the array is granted; the array holds just CAMERA.
         */
        fun hasPermissions(context: Context) = arrayOf(Manifest.permission.CAMERA).all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
    }
}
