package delegate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.reflect.KProperty;

/**
 * Property delegate that reads a fragment's string argument stored under the property's name.
 */
public final class FragmentArgument {
    public final Object getValue(Fragment thisRef, KProperty<?> property) {
        Bundle arguments = thisRef.getArguments();
        return arguments != null ? arguments.getString(property.getName()) : null;
    }
}
