package com.solvavik.common.ui.model;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Type token of the openPdfViewer action's UrlArgs.
 */
public final class OpenPdfViewerArgsTypeToken extends TypeToken<UrlArgs> {
    public final Type type = getType();
}
