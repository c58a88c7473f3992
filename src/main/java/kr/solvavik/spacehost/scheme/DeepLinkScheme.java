package kr.solvavik.spacehost.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import kr.solvavik.spacehost.ui.main.MainActivity;

/**
 * The screens a deep link can open, by the link's host.
 */
public enum DeepLinkScheme {
    MAIN("main");

    public final String host;

    DeepLinkScheme(String host) {
        this.host = host;
    }

    /**
     * The main screen, given the link and its `url` query parameter as the URL to load.
     */
    public final Intent createIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setData(uri);
        intent.putExtra("EXTRA_URL", uri.getQueryParameter("url"));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }
}
