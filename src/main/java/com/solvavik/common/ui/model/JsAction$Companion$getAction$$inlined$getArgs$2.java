package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of PermissionsArgs, as JsAction.getAction's inlined getArgs call makes it.
 */
public final class JsAction$Companion$getAction$$inlined$getArgs$2 extends TypeToken<PermissionsArgs> {
    public final Type type = getType();
}
