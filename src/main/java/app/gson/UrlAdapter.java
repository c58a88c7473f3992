package app.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import okhttp3.HttpUrl;

/**
 * Writes an HttpUrl as its string and reads it back; text that is no http(s) URL reads as null.
 */
public final class UrlAdapter implements JsonSerializer<HttpUrl>, JsonDeserializer<HttpUrl> {
    @Override
    public final JsonElement serialize(HttpUrl src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public final HttpUrl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return HttpUrl.parse(json.getAsString());
    }
}
