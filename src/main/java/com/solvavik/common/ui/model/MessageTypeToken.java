package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of a page's Message.
 */
public final class MessageTypeToken extends TypeToken<Message> {
    public final Type type = getType();
}
