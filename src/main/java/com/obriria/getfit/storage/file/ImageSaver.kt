package com.obriria.getfit.storage.file

import android.graphics.Bitmap
import com.obriria.log.Logger
import java.io.File
import java.io.FileOutputStream

/**
 * Class for saving a compressed version of a bitmap into the given file.
 */
internal class ImageSaver

/**
 * @param file  the file to which the bitmap is saved
 * @param bitmap  the Android [Bitmap] which will be compressed
 */
(
        /** The file to which the image is persisted. */
        private val file: File,

        /** The [Bitmap] which will be compressed. */
        private val bitmap: Bitmap) : Runnable {


    // If opening the file fails, that exception leaves run; only failures during compression are
    // caught.
    override fun run() {
        val output = FileOutputStream(file)
        try {
            // JPEG at quality 100, the least lossy setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
        } catch (e: Exception) {
            // The error is logged and swallowed, so callers cannot tell a failed save from a
            // successful one.
            Logger.exception("error saving file")
        } finally {
            // Runs whether or not compression failed, so the stream is always closed once opened.
            output.flush()
            output.close()
        }
    }

    companion object {

        /** Tag for the [Log].  */
        private val TAG = "ImageSaver"
    }
}
