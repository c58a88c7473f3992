/*
 * Exercises small infrastructure pieces one at a time through their public calls: a memoizing
 * provider, the DataStore migration runner and its job objects, a message actor, a coroutine
 * dispatcher base, the image crop and load workers, an object pool, array helpers, a parcelable
 * model, a channel-sending action, HttpUrl JSON conversion and a context holder. Each test builds
 * its own inputs. The crop worker is run to completion with runBlocking, while the load worker
 * runs on an IO scope and its result arrives only after the main looper is pumped.
 */
package kr.solvavik.spacehost

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.Parcel
import androidx.datastore.core.DataMigration
import app.AppContext
import app.context.ContextHolder
import app.datastore.DataMigrationInitializer
import app.datastore.MigrationInitializerJob
import app.datastore.MigrationScope
import app.datastore.RunMigrationsJob
import app.datastore.TransformAndWriteJob
import app.datastore.SimpleActor
import app.di.DelegatingProvider
import app.di.DoubleCheckProvider
import app.lifecycle.BooleanResultAction
import app.lifecycle.GsonProvider
import collections.CollectionArrays
import com.solvavik.common.network.model.Image
import coroutine.ContinuationDispatcher
import coroutine.UnconfinedDispatcher
import cropper.worker.BitmapCroppingWorkerJob
import cropper.worker.BitmapLoadingWorkerJob
import cropper.worker.CropHelper
import cropper.worker.runCropWorker
import cropper.worker.runLoadWorker
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Provider
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The library-like parts, each through its public calls. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun doubleCheckProviderCreatesOnceAndCachesNull() {
        // One counter runs through the whole test, and the recursive case depends on its value, so
        // the order of the calls above matters.
        val calls = AtomicInteger()
        val provider = DoubleCheckProvider.of(Provider<Any?> { calls.incrementAndGet(); null })
        // The factory returns null, yet the second get doesn't call it again: null is cached like
        // any other result.
        assertNull(provider.get())
        assertNull(provider.get())
        assertEquals(1, calls.get())
        // Wrapping a provider that is already double-checked gives the same instance back instead
        // of a second layer.
        assertSame(provider, DoubleCheckProvider.of(provider as DoubleCheckProvider<Any?>))

        lateinit var recursive: Provider<Any>
        // The counter stands at 1 here. The first get raises it to 2, so the factory calls get
        // again, which raises it to 3 and returns a fresh object. The outer call then returns a
        // different object, and the provider rejects it with IllegalStateException.
        recursive = DoubleCheckProvider.of(Provider<Any> { if (calls.incrementAndGet() == 2) { recursive.get(); Any() } else Any() })
        try {
            recursive.get()
            fail()
        } catch (e: IllegalStateException) {
            assertTrue(e.message!!.contains("Scoped provider was invoked recursively"))
        }
        // DelegatingProvider keeps no value: each get reaches the inner provider, so two calls
        // return consecutive counter values.
        val delegating = DelegatingProvider(Provider { calls.incrementAndGet() })
        val first = delegating.get() as Int
        assertEquals(first + 1, delegating.get())
    }

    /**
     * Migration with fixed answers; cleaned records that cleanUp ran, and cleanUpError, when set,
     * is thrown after that flag is set.
     */
    private class Migration(val wants: Boolean, val result: String, val cleanUpError: Exception? = null) : DataMigration<String> {
        var cleaned = false
        override suspend fun cleanUp() { cleaned = true; cleanUpError?.let { throw it } }
        override suspend fun shouldMigrate(currentData: String) = wants
        override suspend fun migrate(currentData: String) = result
    }

    @Test
    fun migrationsFoldIntoTheScopeThenAllCleanUpsRun() = runBlocking {
        // The scope holds the current data, and runMigrations replaces it with each migrating
        // step's output in list order.
        val scope = MigrationScope("v0")
        val first = Migration(true, "v1")
        val skipped = Migration(false, "never")
        val last = Migration(true, "v2")
        // Trace: v0 becomes v1 through first; skipped declines and leaves v1; last gives v2. Only
        // the two that migrated are cleaned up.
        DataMigrationInitializer.runMigrations(listOf(first, skipped, last), scope)
        assertEquals("v2", scope.data)
        assertTrue(first.cleaned && last.cleaned && !skipped.cleaned)

        val boom = IllegalStateException("first")
        val second = IllegalArgumentException("second")
        val after = Migration(true, "v4")
        try {
            // Both cleanups fail, but the run goes on: the first exception is thrown, the second
            // is attached to it as suppressed, and after is still cleaned.
            DataMigrationInitializer.runMigrations(listOf(Migration(true, "v3", boom), Migration(true, "v4", second), after), scope)
            fail()
        } catch (e: IllegalStateException) {
            assertSame(boom, e)
            assertSame(second, e.suppressed.single())
        }
        assertTrue(after.cleaned)

        val queued = mutableListOf<suspend () -> Unit>()
        // The job returns the folded data and queues one cleanup for each migration that ran, here
        // one of the two.
        assertEquals("v1", RunMigrationsJob(listOf(Migration(true, "v1"), Migration(false, "x")), queued)("v0"))
        assertEquals(1, queued.size)
        // TransformAndWriteJob applies its function to the data it was built with.
        assertEquals("v0!", TransformAndWriteJob("v0") { "$it!" }())
        // This runs against the scope used above and overwrites whatever the failed run left there
        // with v5.
        MigrationInitializerJob(listOf(Migration(true, "v5")))(scope)
        assertEquals("v5", scope.data)
    }

    @Test
    fun simpleActorHandsOnEveryMessageInOrder() = runBlocking {
        val seen = mutableListOf<Int>()
        // The handler runs on this runBlocking scope, so messages are handled only when the test
        // coroutine yields.
        val actor = SimpleActor<Int>(this) { seen.add(it) }
        (1..5).forEach { actor.offer(it) }
        // remainingMessages counts offered but unhandled messages; yielding until it reaches zero
        // gives the consumer turns on the single runBlocking thread.
        while (actor.remainingMessages.get() > 0) kotlinx.coroutines.yield()
        assertEquals(listOf(1, 2, 3, 4, 5), seen)
    }

    @Test
    fun continuationDispatcherResumesThroughItsDispatch() {
        // ExecutorDispatcher runs every block on one thread with a known name, so the test can
        // tell where a resumption ran.
        val dispatcher = ExecutorDispatcher()
        // The dispatcher is its own context element under both keys. Removing its key leaves an
        // empty context; removing an unrelated key returns the dispatcher unchanged.
        assertSame(dispatcher, dispatcher[ContinuationInterceptor])
        assertSame(dispatcher, dispatcher[ContinuationDispatcher.key])
        assertSame(EmptyCoroutineContext, dispatcher.minusKey(ContinuationDispatcher.key))
        assertSame(dispatcher, dispatcher.minusKey(CoroutineName.Key))
        assertNull(dispatcher[CoroutineName.Key])

        val thread = java.util.concurrent.CompletableFuture<String>()
        val block: suspend () -> String = { Thread.currentThread().name }
        // With the dispatcher in the completion's context, the first resume is sent through
        // dispatch, so the block reads the name of dispatcher-thread and completes the future from
        // there.
        block.startCoroutine(kotlin.coroutines.Continuation(dispatcher) { thread.complete(it.getOrThrow()) })
        assertEquals("dispatcher-thread", thread.get())

        val inline = java.util.concurrent.CompletableFuture<String>()
        // The unconfined dispatcher runs the block on the calling thread before startCoroutine
        // returns, so getNow finds the value, not the not run default.
        block.startCoroutine(kotlin.coroutines.Continuation(UnconfinedDispatcher.INSTANCE) { inline.complete(it.getOrThrow()) })
        assertEquals(Thread.currentThread().name, inline.getNow("not run"))
        assertTrue(UnconfinedDispatcher.INSTANCE.toString().startsWith("UnconfinedDispatcher@"))
    }

    /**
     * Context element unrelated to the dispatcher, used only to check lookups and minusKey with a
     * foreign key.
     */
    private class CoroutineName : kotlin.coroutines.AbstractCoroutineContextElement(Key) {
        companion object Key : CoroutineContext.Key<CoroutineName>
    }

    /**
     * Writes a blank ARGB bitmap of the given size to a temporary PNG and returns its file URI, as
     * a source for workers that load from a URI.
     */
    private fun bitmapFile(width: Int, height: Int): Uri {
        val file = File.createTempFile("source", ".png")
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Runs one crop job and returns what its callback received. The result is non-null only if the
     * callback runs before runCropWorker returns. Every case uses the same fixed arguments; only
     * the source, rectangle and output directory vary.
     */
    private fun crop(uri: Uri?, bitmap: Bitmap?, rect: Rect, dir: File? = null): BitmapCroppingWorkerJob.Result {
        var result: BitmapCroppingWorkerJob.Result? = null
        val job = BitmapCroppingWorkerJob(RuntimeEnvironment.getApplication(), uri, bitmap, 400, 400, true, 1f, rect, 90,
            false, false, 50, 50, 70, CropHelper.RESIZE_INSIDE, dir, "crop.png", Bitmap.CompressFormat.PNG) { result = it }
        runBlocking { runCropWorker(job) }
        return result!!
    }

    @Test
    fun cropWorkerCropsResizesAndSaves() {
        val fromBitmap = crop(null, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), Rect(0, 0, 100, 100))
        val saved = android.graphics.BitmapFactory.decodeFile(fromBitmap.uri!!.path)
        // The result URI points to a decodable file, and the 100 by 100 region has been resized to
        // 50 by 50.
        assertEquals(50, saved.width)
        assertEquals(50, saved.height)

        val fromUri = crop(bitmapFile(800, 400), null, Rect(0, 0, 400, 200))
        // The 800 by 400 source is decoded at half resolution for the job's requested size,
        // reported as sampleSize 2.
        assertEquals(2, fromUri.sampleSize)
        assertNotNull(fromUri.uri)

        // With neither a URI nor a bitmap, the result carries no file and no error.
        val none = crop(null, null, Rect(0, 0, 1, 1))
        assertNull(none.uri ?: none.error)
        // A rectangle wholly outside the 10 by 10 bitmap produces an IllegalArgumentException,
        // delivered in the result rather than thrown.
        assertTrue(crop(null, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), Rect(50, 50, 60, 60)).error is IllegalArgumentException)
        // The output directory sits under a regular file, so it can't be created, and saving
        // reports an IOException in the result.
        val underAFile = File(File.createTempFile("file", ".tmp"), "dir")
        assertTrue(crop(null, Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), Rect(0, 0, 10, 10), underAFile).error is java.io.IOException)
    }

    @Test
    fun loadWorkerDeliversSizeAndSampleOnMain() {
        var result: BitmapLoadingWorkerJob.Result? = null
        val uri = bitmapFile(300, 200)
        // The load runs on an IO thread and its callback is delivered on the main looper. The loop
        // idles that looper up to 100 times, 20 ms apart (about 2 seconds), until the result
        // lands.
        CoroutineScope(Dispatchers.IO).launch {
            runLoadWorker(BitmapLoadingWorkerJob(RuntimeEnvironment.getApplication(), uri, 100, 100) { result = it })
        }
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result != null) break
            Thread.sleep(20)
        }
        assertEquals(300, result!!.width)
        assertEquals(200, result!!.height)
        // The worker reports the source's full size together with the sample it decoded at.
        assertEquals(4, result!!.sampleSize)
    }

    @Test
    fun poolArraysParcelChannelGsonAndContext() {
        // After one release the pool is full: releasing the same object again throws, and another
        // object is refused with false. One acquire empties the pool again.
        val pool = pool.ObjectPool<String>(1, 1)
        assertTrue(pool.release("a"))
        try { pool.release("a"); fail() } catch (e: IllegalStateException) { assertEquals("Already in the pool!", e.message) }
        assertEquals(false, pool.release("b"))
        assertEquals("a", pool.acquire())
        assertNull(pool.acquire())

        assertArrayEquals(arrayOf<Any?>(1, 2, 3), CollectionArrays.toArray(listOf(1, 2, 3)))
        val target = arrayOfNulls<Any?>(4)
        // When the target array is big enough, the same array comes back with the list at its
        // start and the remaining slots null.
        assertSame(target, CollectionArrays.toTypedArray(listOf(1, 2), target))
        assertArrayEquals(arrayOf<Any?>(1, 2, null, null), target)

        val image = Image("u", 1, "/p", "d", "t", 2, 3, 4.5, 6.5)
        val parcel = Parcel.obtain()
        image.writeToParcel(parcel, 0)
        // Rewinding to position 0 is needed before reading; otherwise CREATOR would start reading
        // past the written data.
        parcel.setDataPosition(0)
        assertEquals(image, Image.CREATOR.createFromParcel(parcel))

        // Each action sends its invoked value into the producer's channel; toList collects them
        // once the block ends and the channel closes.
        val sent = runBlocking { produce<Boolean> { BooleanResultAction(this, 0).invoke(true); BooleanResultAction(this, 1).invoke(false) }.toList() }
        assertEquals(listOf(true, false), sent)

        val url = "https://example.com/a/b".toHttpUrl()
        // HttpUrl is written as a plain JSON string and read back, through the shared Gson
        // instance, as an equal HttpUrl.
        assertEquals("\"https://example.com/a/b\"", GsonProvider.toJson(url))
        assertEquals(url, GsonProvider.gson.fromJson("\"https://example.com/a/b\"", okhttp3.HttpUrl::class.java))

        // ContextHolder keeps the AppContext it was given, and that context's baseContext is the
        // application.
        assertSame(RuntimeEnvironment.getApplication(), (ContextHolder(AppContext(RuntimeEnvironment.getApplication())).context as AppContext).baseContext)
    }
}
