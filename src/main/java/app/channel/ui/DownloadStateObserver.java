/*
 * Observes download-state updates and shows a "file not downloaded yet" toast whenever the new
 * state is NOT_DOWNLOADED. Kinds 0 and 1 behave the same, and the owner must be a
 * MessageChannelActivity.FileDownloadHandler whose this$0 is passed to showToast.
 */
package app.channel.ui;

import app.channel.ui.MessageChannelActivity;
import app.client.android.messenger.common.extensions.UiUtilsKt;
import app.client.android.messenger.feature.channel.content.DownloadState;

import com.quaranix.zalando.engage.android.R;

public final class DownloadStateObserver<T> implements androidx.lifecycle.Observer {
    public final int kind;
    public final Object owner;

    public DownloadStateObserver(int i, Object obj) {
        this.kind = i;
        this.owner = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        DownloadState notDownloaded = DownloadState.NOT_DOWNLOADED;
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                // Any kind other than 0 or 1 ends here with a NullPointerException, so only those
                // two values work with the constructor.
                throw null;
            }
            if ((DownloadState) obj == notDownloaded) {
                UiUtilsKt.showToast(((MessageChannelActivity.FileDownloadHandler) this.owner).this$0, R.string.file_not_downloaded_yet);
                return;
            }
            return;
        }
        if ((DownloadState) obj == notDownloaded) {
            UiUtilsKt.showToast(((MessageChannelActivity.FileDownloadHandler) this.owner).this$0, R.string.file_not_downloaded_yet);
        }
    }
}
