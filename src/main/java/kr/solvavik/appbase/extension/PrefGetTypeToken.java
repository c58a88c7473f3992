/*
 * Gson type token subclass; its captured generic type is Object.
 */
package kr.solvavik.appbase.extension;

import com.google.gson.reflect.TypeToken;

public final class PrefGetTypeToken extends TypeToken<Object> {}
