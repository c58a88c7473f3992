package json;

import com.google.gson.Gson;

import app.lifecycle.GsonProvider;

/**
 * The page bridge's access to the app's one Gson.
 */
public final class JsonConverter {
    public static final Gson parser = GsonProvider.gson;

    private JsonConverter() {
    }
}
