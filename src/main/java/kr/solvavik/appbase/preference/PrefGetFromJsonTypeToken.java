/*
 * Gson type token subclass whose captured type argument is Object.
 */
package kr.solvavik.appbase.preference;

import com.google.gson.reflect.TypeToken;

public final class PrefGetFromJsonTypeToken extends TypeToken<Object> {}
