/*
 * Deep-link trampoline: it reads the launching Intent's data Uri and picks the first
 * DeepLinkScheme whose host equals the Uri host, falling back to MAIN. That scheme builds the
 * target intent; with no Uri, MainActivity is opened clearing its task. As task root, it uses a
 * TaskStackBuilder to place MainActivity under any non-main target; otherwise it just starts the
 * target. It always finishes itself afterwards.
 */
package kr.solvavik.spacehost.scheme;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;

import kr.solvavik.spacehost.ui.main.MainActivity;

import util.LogUtils;

/**
 * 딥링크 Activity
 */
public final class SchemeActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri deepLinkUri = getIntent().getData();
        LogUtils.log("deepLinkUri: " + deepLinkUri);
        Intent deepLinkIntent;
        if (deepLinkUri != null) {
            DeepLinkScheme found = null;
            // Linear search in declaration order; areEqual is null-safe, so a Uri with no host
            // matches only a scheme whose host is null.
            for (DeepLinkScheme scheme : DeepLinkScheme.values()) {
                if (Intrinsics.areEqual(scheme.host, deepLinkUri.getHost())) {
                    found = scheme;
                    break;
                }
            }
            deepLinkIntent = (found == null ? DeepLinkScheme.MAIN : found).createIntent(this, deepLinkUri);
        } else {
            deepLinkIntent = new Intent(this, MainActivity.class);
            deepLinkIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        LogUtils.log("deepLinkIntent: " + deepLinkIntent);

        // When this activity is the first in its task, a back stack is built so that backing out
        // of the target lands on MainActivity.
        if (isTaskRoot()) {
            TaskStackBuilder builder = TaskStackBuilder.create(this);
            LogUtils.log("isTaskRoot: " + isTaskRoot());
            ComponentName component = deepLinkIntent.getComponent();
            // A null component counts as not main, so an implicit target intent also gets
            // MainActivity stacked beneath it.
            boolean notMain = !Intrinsics.areEqual(component != null ? component.getClassName() : null, MainActivity.class.getName());
            // 메인이 아닌 경우 메인 백스택을 쌓아줌
            if (notMain) {
                Intent mainIntent = new Intent(this, MainActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                ComponentName mainComponent = mainIntent.getComponent();
                if (mainComponent == null) {
                    mainComponent = mainIntent.resolveActivity(getPackageManager());
                }
                if (mainComponent != null) {
                    // addParentStack puts any parent activities declared for MainActivity ahead of
                    // it in the stack.
                    builder.addParentStack(mainComponent);
                }
                builder.addNextIntent(mainIntent);
            }
            builder.addNextIntent(deepLinkIntent);
            // Launches the stack in order, with MainActivity at the bottom when added and the
            // deep-link target on top.
            builder.startActivities();
        } else {
            startActivity(deepLinkIntent);
        }

        // Finishing removes this trampoline, so it leaves no entry behind the launched screens.
        finish();
    }

}
