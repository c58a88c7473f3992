package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the callPhoneNumber action's CallPhoneNumberArgs.
 */
public final class CallPhoneNumberArgsTypeToken extends TypeToken<CallPhoneNumberArgs> {
    public final Type type = getType();
}
