package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the openExternalUrl action's UrlArgs.
 */
public final class OpenExternalUrlArgsTypeToken extends TypeToken<UrlArgs> {
    public final Type type = getType();
}
