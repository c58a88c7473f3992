/*
 * Builds the download notification channel, named Download, with default importance.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/**
 * The notification channel of finished web view downloads.
 */
public final class NotificationChannels {
    /**
     * The blob download test expects the posted notification to carry this id.
     */
    public static final String DOWNLOAD_CHANNEL_ID = "webview_download_channel";

    private NotificationChannels() {
    }

    public static final NotificationChannel createDownloadChannel() {
        return new NotificationChannel(DOWNLOAD_CHANNEL_ID, "Download", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
