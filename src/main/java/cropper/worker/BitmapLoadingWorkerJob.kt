package cropper.worker

import android.content.Context
import android.net.Uri

/**
 * One image load: the image at [uri] decoded to fit reqWidth x reqHeight; runLoadWorker hands the
 * outcome to onResult on the main thread (deliverResult).
 */
internal class BitmapLoadingWorkerJob(
    val context: Context,
    val uri: Uri,
    val reqWidth: Int,
    val reqHeight: Int,
    val onResult: (Result) -> Unit,
) {
    /** The image's full size and the sample size it was decoded at, or the error. */
    class Result(val uri: Uri, val width: Int, val sampleSize: Int, val height: Int, val error: Exception?) {
        constructor(uri: Uri, width: Int, sampleSize: Int, height: Int) : this(uri, width, sampleSize, height, null)
        constructor(uri: Uri, error: Exception) : this(uri, 0, 1, 0, error)
    }
}

internal fun deliverResult(job: BitmapLoadingWorkerJob, result: BitmapLoadingWorkerJob.Result) = job.onResult(result)
