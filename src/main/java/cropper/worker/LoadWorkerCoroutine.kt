/*
 * Loads a bitmap for owner.uri at the requested size and reads its dimensions. It then delivers a
 * Result to deliverResult on the main dispatcher. Any exception is delivered the same way, as an
 * error Result.
 */
package cropper.worker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.runLoadWorker(owner: BitmapLoadingWorkerJob) {
    try {
        if (!isActive) {
            return
        }
        // Push actual load request
        val loadedResult = CropHelper.loadBitmap(owner.context, owner.uri, owner.reqWidth, owner.reqHeight)

        // Send load complete if job is not cancelled
        if (isActive) {
            // The reported width and height come from decodeSize. The sample size comes from the
            // load step.
            val exifData = CropHelper.decodeSize(owner.context, loadedResult.bitmap, owner.uri)
            val loadResult = BitmapLoadingWorkerJob.Result(
                owner.uri,
                exifData.width,
                loadedResult.sampleSize,
                exifData.height
            )

            withContext(Dispatchers.Main) {
                deliverResult(owner, loadResult)
            }
        }
    } catch (e: Exception) {
        // The error Result still carries the uri, so the receiver can tell which load failed.
        val result = BitmapLoadingWorkerJob.Result(owner.uri, e)
        withContext(Dispatchers.Main) {
            deliverResult(owner, result)
        }
    }
}
