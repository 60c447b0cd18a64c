/*
 * Opens a camera when the fragment resumes and streams a repeating preview request into the
 * AutoFitTextureView's surface; onPause closes both the session and the device. onResume waits for
 * the texture's surface if it does not exist yet. openCamera then picks a lens, onOpened stores
 * the device and starts the preview, and onConfigured stores the session. The shutter copies the
 * current texture frame, halves it when newInstance asked for a mini photo, and writes it on an IO
 * coroutine before returning its Uri to the activity.
 */
package com.obriria.getfit.presentation.ui.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.obriria.getfit.R
import com.obriria.getfit.presentation.ui.customviews.AutoFitTextureView
import com.obriria.getfit.storage.file.ImageSaver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Camera preview (Camera2, back lens first) with a shutter button. The shot is the preview frame,
 * halved for a mini photo, saved as a JPEG in the app's files; the activity then finishes with
 * RESULT_OK and the file's Uri as data.
 */
class Camera2Fragment : Fragment() {

    /**
     * Target of the preview; its current frame becomes the photo.
     */
    private lateinit var textureView: AutoFitTextureView
    /**
     * Set only from the open callback. It is cleared in onPause, onDisconnected and onError, so it
     * is null whenever no device is open.
     */
    private var cameraDevice: CameraDevice? = null
    private var session: CameraCaptureSession? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_camera2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textureView = view.findViewById(R.id.camera_texture)
        view.findViewById<View>(R.id.camera_btn_capture).setOnClickListener { takePhoto() }
    }

    override fun onResume() {
        super.onResume()
        // When the surface already exists, for example on a resume without view recreation, the
        // camera opens at once. Otherwise it opens from onSurfaceTextureAvailable.
        if (textureView.isAvailable) {
            openCamera()
        } else {
            textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) = openCamera()
                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
                // Returning true leaves releasing the SurfaceTexture to the TextureView.
                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture) = true
                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }
    }

    override fun onPause() {
        // The session is closed before the device, and both fields are nulled so that the next
        // resume starts from scratch.
        session?.close()
        session = null
        cameraDevice?.close()
        cameraDevice = null
        super.onPause()
    }

    /**
     * The CAMERA permission is checked in code just below the openCamera call, which this lint
     * check does not see.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        val activity = activity ?: return
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Prefers a back-facing lens and otherwise takes the first camera id. On a device with no
        // cameras, cameraId ends up null.
        val cameraId = manager.cameraIdList.firstOrNull {
            manager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK
        } ?: manager.cameraIdList.firstOrNull()
        // With no camera or no CAMERA permission, the host activity is finished and no result is
        // set here.
        if (cameraId == null || ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.finish()
            return
        }
        // With a null handler, the callbacks run on the calling thread's looper, which is the main
        // thread here.
        manager.openCamera(cameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                // Opening is asynchronous. If the fragment paused before the device opened,
                // onPause had nothing to close, so the device is closed here instead.
                if (!isResumed) {
                    camera.close()
                    return
                }
                cameraDevice = camera
                startPreview(camera)
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                cameraDevice = null
                // A camera error ends the screen through the host activity, which receives no
                // photo result.
                this@Camera2Fragment.activity?.finish()
            }
        }, null)
    }

    private fun startPreview(camera: CameraDevice) {
        // Without a SurfaceTexture, no preview is started.
        val surface = Surface(textureView.surfaceTexture ?: return)
        val request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW).apply { addTarget(surface) }.build()
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(captureSession: CameraCaptureSession) {
                session = captureSession
                // The repeating request keeps frames coming into the texture until the session is
                // closed.
                captureSession.setRepeatingRequest(request, null, null)
            }

            override fun onConfigureFailed(captureSession: CameraCaptureSession) {}
        }, null)
    }

    private fun takePhoto() {
        // The bitmap is null while the texture is unavailable; a tap then does nothing.
        val frame = textureView.bitmap ?: return
        // Example: a 1080x1920 frame becomes 540x960 with filtering. Integer division drops the
        // odd pixel of an odd dimension.
        val bitmap = if (isMiniPhoto()) Bitmap.createScaledBitmap(frame, frame.width / 2, frame.height / 2, true) else frame
        // The file is named by the current time in milliseconds and placed in files/photos; mkdirs
        // creates the directory on first use.
        val file = File(File(requireContext().filesDir, "photos").apply { mkdirs() }, "${System.currentTimeMillis()}.jpg")
        GlobalScope.launch(Dispatchers.IO) {
            ImageSaver(file, bitmap).run()
            // setResult and finish run on the main thread. If the activity is already gone,
            // nothing is returned.
            withContext(Dispatchers.Main) {
                activity?.apply {
                    setResult(Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
                    finish()
                }
            }
        }
    }

    /**
     * Missing arguments or a missing key count as a full-size photo.
     */
    private fun isMiniPhoto() = arguments?.getBoolean(IS_MINI_PHOTO_KEY) ?: false

    companion object {
        private const val IS_MINI_PHOTO_KEY = "IS_MINI_PHOTO_KEY"

        /**
         * The only place the mini-photo flag is set.
         */
        fun newInstance(isMiniPhoto: Boolean) = Camera2Fragment().apply {
            arguments = Bundle().apply { putBoolean(IS_MINI_PHOTO_KEY, isMiniPhoto) }
        }
    }
}
