/*
 * On a click on the crash screen, kind 1 first starts the app's launch intent in a new task; then
 * every kind, 1 included, finishes the activity's tasks and kills the process, so any other kind
 * only exits.
 */
package error;

import android.content.Intent;
import android.os.Process;

import app.ui.ClickAction;

import kotlin.Unit;

import kr.solvavik.appbase.ui.error.ErrorActivity;

/**
 * The crash screen's buttons: kind 0 exits the app, kind 1 restarts it through its launch intent.
 */
public final class ErrorAction implements ClickAction {
    public final ErrorActivity activity;
    public final int kind;

    public ErrorAction(ErrorActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object view) {
        if (kind == 1) {
            // When the package has no launch intent, the restart is skipped and the click only
            // exits.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
            if (intent != null) {
                // NEW_TASK together with CLEAR_TASK makes the launch activity the root of a fresh
                // task, clearing the old one.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        }
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
        return Unit.INSTANCE;
    }
}
