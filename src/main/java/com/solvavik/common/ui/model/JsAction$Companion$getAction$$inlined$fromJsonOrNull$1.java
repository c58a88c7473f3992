package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of Message, as JsAction.getAction's inlined fromJsonOrNull call makes it.
 */
public final class JsAction$Companion$getAction$$inlined$fromJsonOrNull$1 extends TypeToken<Message> {
    public final Type type = getType();
}
