package com.solvavik.common.ui.extension;

import com.google.gson.reflect.TypeToken;

/**
 * kotlin의 reified 동작을 위한 클래스
 **/
public final class GsonExKt$fromJsonOrNull$1 extends TypeToken<Object> {}
