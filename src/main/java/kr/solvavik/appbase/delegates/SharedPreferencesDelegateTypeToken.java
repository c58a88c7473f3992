/*
 * Gson type token subclass whose captured type argument is plain Object.
 */
package kr.solvavik.appbase.delegates;

import com.google.gson.reflect.TypeToken;

public final class SharedPreferencesDelegateTypeToken extends TypeToken<Object> {}
