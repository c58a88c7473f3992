/*
 * Gson type token subclass fixing Object as the captured type.
 */
package kr.solvavik.appbase.extension;

import com.google.gson.reflect.TypeToken;

public final class GsonFromJsonTypeToken extends TypeToken<Object> {}
