package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the copyClipboard action's TextArgs.
 */
public final class CopyClipboardArgsTypeToken extends TypeToken<TextArgs> {
    public final Type type = getType();
}
