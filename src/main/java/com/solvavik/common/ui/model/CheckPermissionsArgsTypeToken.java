package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the checkPermissions action's PermissionsArgs.
 */
public final class CheckPermissionsArgsTypeToken extends TypeToken<PermissionsArgs> {
    public final Type type = getType();
}
