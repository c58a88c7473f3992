package cropper.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import java.io.File

/**
 * One crop: the source (uri, else bitmap), the region and how to turn and flip it, the output's
 * size, bitmap quality and file; runCropWorker hands the outcome to onResult.
 *
 * @param reqWidth, reqHeight largest size the source is decoded at
 * @param cropOptions whether the region is fixed to [aspectRatio] (width / height)
 * @param cropRect the region, in the source image's pixels
 * @param outQuality 0-100; under 50 the crop is kept in 16-bit colour
 * @param outputCompression how the crop is brought to outWidth x outHeight (CropHelper.RESIZE_*)
 */
internal class BitmapCroppingWorkerJob(
    val context: Context,
    val uri: Uri?,
    val bitmap: Bitmap?,
    val reqWidth: Int,
    val reqHeight: Int,
    val cropOptions: Boolean,
    val aspectRatio: Float,
    val cropRect: Rect,
    val rotation: Int,
    val flipHorizontally: Boolean,
    val flipVertically: Boolean,
    val outWidth: Int,
    val outHeight: Int,
    val outQuality: Int,
    val outputCompression: Int,
    val outputDir: File?,
    val outputFileName: String,
    val outputFormat: Bitmap.CompressFormat,
    private val onResult: (Result) -> Unit,
) {
    fun sendResult(result: Result) = onResult(result)

    /** The saved crop's uri and the sample size it was decoded at, or the error; all null when there was no source. */
    class Result(val uri: Uri?, val sampleSize: Int, val error: Exception?) {
        constructor() : this(null, 1, null)
        constructor(uri: Uri?, sampleSize: Int) : this(uri, sampleSize, null)
        constructor(error: Exception) : this(null, 1, error)
    }
}
