package crash;

import android.os.Process;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Default uncaught-exception handler: hands the error's stack trace text to the callback, which
 * opens the crash screen, then ends the crashed process.
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Function1<? super String, Unit> callback;

    public CrashHandler(Function1<? super String, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        StringWriter text = new StringWriter();
        throwable.printStackTrace(new PrintWriter(text));
        callback.invoke(text.toString());
        Process.killProcess(Process.myPid());
    }
}
