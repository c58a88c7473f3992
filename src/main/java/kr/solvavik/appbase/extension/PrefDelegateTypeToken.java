/*
 * Gson type token subclass capturing Object as its type argument.
 */
package kr.solvavik.appbase.extension;

import com.google.gson.reflect.TypeToken;

public final class PrefDelegateTypeToken extends TypeToken<Object> {}
