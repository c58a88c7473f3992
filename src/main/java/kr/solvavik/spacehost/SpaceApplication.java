/*
 * Application subclass that, after base setup, registers an ActivityLifecycleLogger. It then opens
 * the private "space_host_setting" preferences and stores them and one editor in AppPreferences'
 * static fields. Those fields are only filled once this onCreate has run.
 */
package kr.solvavik.spacehost;

import android.content.Context;
import android.content.SharedPreferences;

import application.BaseApplication;

import kotlin.jvm.internal.Intrinsics;

import app.lifecycle.ActivityLifecycleLogger;

import preference.AppPreferences;

public final class SpaceApplication extends BaseApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleLogger());
        SharedPreferences sharedPreferences = getSharedPreferences("space_host_setting", Context.MODE_PRIVATE);
        AppPreferences.prefs = sharedPreferences;
        // Guards the prefs field the same way reading it while unset would, throwing instead of
        // calling edit on null.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // The editor comes from the same preferences, so writes through it land in
        // "space_host_setting".
        AppPreferences.editor = sharedPreferences.edit();
    }
}
