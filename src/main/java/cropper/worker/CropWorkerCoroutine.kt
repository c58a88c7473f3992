/*
 * Crops an image from worker.uri or worker.bitmap, resizes it, then saves it on the IO dispatcher,
 * reporting each outcome through worker.sendResult. The uri path comes first; the bitmap path is
 * tried only when the uri path yields null. When neither gives a result, an empty Result is sent.
 * Failures in cropping or resizing reach the outer catch, while save failures are caught inside
 * the launched coroutine.
 */
package cropper.worker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.runCropWorker(worker: BitmapCroppingWorkerJob) {
    try {
        // A cancelled scope returns at once without sending any result.
        if (!isActive) {
            return
        }

        val result = worker.uri
                ?.let { uri ->
                    CropHelper.cropFromUri(
                        worker.context,
                        uri,
                        worker.reqWidth,
                        worker.reqHeight,
                        worker.cropOptions,
                        worker.aspectRatio,
                        worker.cropRect,
                        worker.rotation,
                        worker.flipHorizontally,
                        worker.outWidth,
                        worker.outHeight,
                        worker.flipVertically,
                        worker.outQuality
                    )
                }
                ?: worker.bitmap
                    ?.let { bitmap ->
                        CropHelper.cropFromBitmap(
                            bitmap,
                            worker.reqWidth,
                            worker.reqHeight,
                            worker.cropRect,
                            worker.rotation,
                            worker.flipHorizontally,
                            worker.flipVertically,
                            worker.outQuality
                        )
                    }
                ?: run {
                    // The return is needed to skip resizing, since there is no bitmap to work on.
                    worker.sendResult(BitmapCroppingWorkerJob.Result())
                    return
                }

        // The cropped bitmap is scaled to outWidth and outHeight here, before saving. The output
        // compression setting is passed along.
        val resizeBitmap = CropHelper.resizeBitmap(
            result.bitmap,
            worker.outWidth,
            worker.outHeight,
            worker.outputCompression
        )

        launch(Dispatchers.IO) {
            // Runs after the try above has returned, so a failed save is answered here.
            try {
                val outputUri = CropHelper.saveBitmap(
                    worker.context,
                    resizeBitmap,
                    worker.outputDir,
                    worker.outputFileName,
                    worker.outputFormat
                )
                // The resized bitmap is recycled once it is written, because nothing uses it after
                // saving.
                resizeBitmap.recycle()

                // The sample size from cropping is reported along with the saved file's uri.
                worker.sendResult(BitmapCroppingWorkerJob.Result(outputUri, result.sampleSize))
            } catch (e: Exception) {
                // The bitmap is recycled on failure as well, so it is freed on both paths.
                resizeBitmap.recycle()
                worker.sendResult(BitmapCroppingWorkerJob.Result(e))
            }
        }
    } catch (e: Exception) {
        // launch returns without waiting, so this catch only sees failures from cropping, resizing
        // or starting the job.
        worker.sendResult(BitmapCroppingWorkerJob.Result(e))
    }
}
