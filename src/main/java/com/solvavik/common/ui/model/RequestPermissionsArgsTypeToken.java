package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the requestPermissions action's PermissionsArgs.
 */
public final class RequestPermissionsArgsTypeToken extends TypeToken<PermissionsArgs> {
    public final Type type = getType();
}
