package app.lifecycle;

import app.gson.UrlAdapter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;

/**
 * Holds one instance built once when the class loads, with UrlAdapter registered for HttpUrl
 * values.
 */
public final class GsonProvider {
    public static final Gson gson;
    static {
        Gson instance;
        GsonBuilder builder = new GsonBuilder();
        UrlAdapter urlAdapter = new UrlAdapter();
        builder.registerTypeAdapter(HttpUrl.class, urlAdapter);
        // The builder is read only after every registration above; entries added later would not
        // reach this instance.
        instance = builder.create();
        gson = instance;
    }

    public static final String toJson(Object value) {
        return gson.toJson(value);
    }
}
