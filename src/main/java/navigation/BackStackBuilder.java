package navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.TaskStackBuilder;

import java.util.ArrayList;

/**
 * Builds a back stack of intents and starts it as a new task.
 */
public final class BackStackBuilder {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context sourceContext;

    public BackStackBuilder(Context sourceContext) {
        this.sourceContext = sourceContext;
    }

    /**
     * Adds the parent activities that the manifest names for the component.
     */
    public final void addParentStack(ComponentName component) {
        TaskStackBuilder parents = TaskStackBuilder.create(sourceContext).addParentStack(component);
        for (int i = 0; i < parents.getIntentCount(); i++) {
            intents.add(parents.editIntentAt(i));
        }
    }

    public final void startActivities() {
        TaskStackBuilder builder = TaskStackBuilder.create(sourceContext);
        for (Intent intent : intents) {
            builder.addNextIntent(intent);
        }
        builder.startActivities();
    }
}
