package cropper.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlin.math.max
import kotlin.math.roundToInt

/** The bitmap work of the crop and load workers, on the platform's Bitmap and BitmapFactory. */
internal object CropHelper {
    const val RESIZE_NONE = 0
    const val RESIZE_INSIDE = 1
    const val RESIZE_EXACT = 2

    class Sampled(val bitmap: Bitmap, val sampleSize: Int)

    class Size(val width: Int, val height: Int)

    /** Decodes [uri] at most reqWidth x reqHeight and crops it as [cropFromBitmap] does. */
    fun cropFromUri(
        context: Context, uri: Uri, reqWidth: Int, reqHeight: Int, fixAspectRatio: Boolean, aspectRatio: Float,
        cropRect: Rect, rotation: Int, flipHorizontally: Boolean, outWidth: Int, outHeight: Int,
        flipVertically: Boolean, outQuality: Int,
    ): Sampled {
        val loaded = loadBitmap(context, uri, reqWidth, reqHeight)
        val sample = loaded.sampleSize
        val region = fitRatio(Rect(cropRect.left / sample, cropRect.top / sample, cropRect.right / sample, cropRect.bottom / sample), fixAspectRatio, aspectRatio)
        val cropped = cropFromBitmap(loaded.bitmap, outWidth, outHeight, region, rotation, flipHorizontally, flipVertically, outQuality)
        if (cropped.bitmap !== loaded.bitmap) loaded.bitmap.recycle()
        return Sampled(cropped.bitmap, sample)
    }

    /**
     * Cuts [cropRect] out of [bitmap], turns it by [rotation] degrees and flips it; under quality
     * 50 the result is 16-bit. reqWidth and reqHeight, when positive, bound the result's size.
     */
    fun cropFromBitmap(
        bitmap: Bitmap, reqWidth: Int, reqHeight: Int, cropRect: Rect, rotation: Int,
        flipHorizontally: Boolean, flipVertically: Boolean, outQuality: Int,
    ): Sampled {
        val rect = Rect(cropRect)
        require(rect.intersect(0, 0, bitmap.width, bitmap.height)) { "Crop region $cropRect is outside the image" }
        val matrix = Matrix()
        matrix.setRotate(rotation.toFloat())
        matrix.postScale(if (flipHorizontally) -1f else 1f, if (flipVertically) -1f else 1f)
        var cropped = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height(), matrix, true)
        if (outQuality < 50 && cropped.config != Bitmap.Config.RGB_565) {
            cropped = cropped.copy(Bitmap.Config.RGB_565, false)
        }
        if (reqWidth > 0 && reqHeight > 0 && (cropped.width > reqWidth || cropped.height > reqHeight)) {
            cropped = resizeBitmap(cropped, reqWidth, reqHeight, RESIZE_INSIDE)
        }
        return Sampled(cropped, 1)
    }

    /** The bitmap brought to width x height: not at all, inside it keeping the ratio, or exactly. */
    fun resizeBitmap(bitmap: Bitmap, width: Int, height: Int, mode: Int): Bitmap {
        if (width <= 0 || height <= 0 || mode == RESIZE_NONE) return bitmap
        val (w, h) = if (mode == RESIZE_EXACT) {
            width to height
        } else {
            val scale = minOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height, 1f)
            max(1, (bitmap.width * scale).roundToInt()) to max(1, (bitmap.height * scale).roundToInt())
        }
        return if (w == bitmap.width && h == bitmap.height) bitmap else Bitmap.createScaledBitmap(bitmap, w, h, true)
    }

    /** Writes the bitmap to [fileName] in [dir] (the cache folder when null) and gives its uri. */
    fun saveBitmap(context: Context, bitmap: Bitmap, dir: File?, fileName: String, format: Bitmap.CompressFormat): Uri {
        val folder = dir ?: context.cacheDir
        folder.mkdirs()
        val file = File(folder, fileName)
        FileOutputStream(file).use { check(bitmap.compress(format, 90, it)) { "Could not encode the crop" } }
        return Uri.fromFile(file)
    }

    /** Decodes [uri] with the smallest power-of-two sample that fits reqWidth x reqHeight. */
    fun loadBitmap(context: Context, uri: Uri, reqWidth: Int, reqHeight: Int): Sampled {
        val size = decodeSize(context, null, uri)
        var sample = 1
        while (reqWidth > 0 && reqHeight > 0 && (size.width / sample > reqWidth || size.height / sample > reqHeight)) {
            sample *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("Could not decode $uri")
        return Sampled(bitmap, sample)
    }

    /** The full size of the image at [uri]; the bitmap's own size when the uri gives none. */
    fun decodeSize(context: Context, bitmap: Bitmap?, uri: Uri): Size {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        if (options.outWidth > 0 && options.outHeight > 0) return Size(options.outWidth, options.outHeight)
        return Size(bitmap?.width ?: 0, bitmap?.height ?: 0)
    }

    private fun fitRatio(rect: Rect, fixAspectRatio: Boolean, aspectRatio: Float): Rect {
        if (!fixAspectRatio || aspectRatio <= 0f || rect.isEmpty) return rect
        val width = minOf(rect.width().toFloat(), rect.height() * aspectRatio)
        val height = width / aspectRatio
        val cx = rect.exactCenterX()
        val cy = rect.exactCenterY()
        return Rect((cx - width / 2).roundToInt(), (cy - height / 2).roundToInt(), (cx + width / 2).roundToInt(), (cy + height / 2).roundToInt())
    }
}
