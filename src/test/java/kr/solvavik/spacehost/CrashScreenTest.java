/*
 * Tests of the crash path. Attaching the content provider by hand and launching the main screen
 * must leave a CrashHandler as the default handler. An error is then passed to that handler
 * directly, and the ErrorActivity is built from the intent found in the started-activity queue.
 * Because that handler is process-wide, the handler found when the test instance is made is put
 * back after each test.
 */
package kr.solvavik.spacehost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.view.View;

import app.webview.WebViewFactoryAction;
import app.webview.ActionHandler;

import kr.solvavik.appbase.databinding.ActivityErrorBinding;

import crash.CrashHandler;

import crashlog.CrashCore;
import crashlog.TaskWrapper;

import kr.solvavik.appbase.exception.GCUncaughtExceptionHandlerContentProvider;
import kr.solvavik.appbase.ui.error.ErrorActivity;
import kr.solvavik.spacehost.ui.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import reporting.CrashReporter;

/** An uncaught exception in the started app opens the crash screen. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {

    final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    static Intent crash(Throwable error) {
        // Android creates the app's content providers at its start, attached to the application;
        // Robolectric leaves that out.
        new GCUncaughtExceptionHandlerContentProvider().attachInfo(RuntimeEnvironment.getApplication(), new ProviderInfo());
        AppStartTest.launch("https://example.com/");
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        // Called directly on the test thread, so no thread dies and the test goes on.
        handler.uncaughtException(Thread.currentThread(), error);
        Intent intent;
        // Activities started earlier during the launch are skipped until the ErrorActivity intent
        // comes up; the result is null if none is queued.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !ErrorActivity.class.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void uncaughtExceptionOpensErrorActivityWithItsText() {
        Intent intent = crash(new IllegalStateException("boom"));
        // The text begins with the exception's class and message, and the flags must be exactly a
        // new task that clears the old one.
        assertTrue(intent.getStringExtra("EXTRA_ERROR_TEXT").startsWith("java.lang.IllegalStateException: boom"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());

        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, intent).setup().get();
        // Expects that call to give back the same text that the intent carries.
        assertEquals(intent.getStringExtra("EXTRA_ERROR_TEXT"), new WebViewFactoryAction(2, activity).invoke());
        ActivityErrorBinding binding = activity.binding;
        // The error text view stays gone on this screen.
        assertEquals(View.GONE, binding.tvError.getVisibility());
        assertEquals("종료", binding.btnExit.getText().toString());
        assertEquals("재실행", binding.btnRestart.getText().toString());
    }

    @Test
    public void restartRunsOnceWithin500msAndExitFinishes() {
        ErrorActivity activity = Robolectric.buildActivity(ErrorActivity.class, crash(new RuntimeException("x"))).setup().get();
        // The first restart click starts MainActivity and finishes the screen; a second click
        // right after must start nothing, within the 500 ms window named in the test.
        activity.binding.btnRestart.performClick();
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        activity.binding.btnRestart.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Built with no intent at all, the screen still sets up, and exit finishes it.
        ErrorActivity other = Robolectric.buildActivity(ErrorActivity.class).setup().get();
        assertFalse(other.isFinishing());
        other.binding.btnExit.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void actionHandlerRecordsAThrowableOnTheCrashWorker() throws Exception {
        // The reporter is one shared instance, so records from earlier tests stay in it; only the
        // last record is checked.
        CrashCore core = CrashReporter.INSTANCE.client.core;
        RuntimeException error = new RuntimeException("recorded");
        new ActionHandler(17).invoke(error);
        // Waiting on an empty task relies on the worker running its tasks in order, so that the
        // record queued before it is in place.
        core.worker.submit(new TaskWrapper(() -> { })).get();
        assertSame(error, core.recorded.get(core.recorded.size() - 1).throwable);
    }
}
