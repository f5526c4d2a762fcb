/*
 * Handles a click on a message channel screen's toolbar by mode, reaching the activity through the
 * ToolbarBuilder held in toolbarBuilder: mode 0 closes the screen and hides the keyboard, and mode
 * 1 resets the input bar.
 */
package app.channel.ui;

import android.view.View;

import app.channel.ui.MessageChannelActivity;
import app.channel.ui.ToolbarBuilder;
import app.chat.attachments.UiExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityCloseClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Typed as Object but cast to ToolbarBuilder in every handled mode, so it must hold one.
     */
    public final Object toolbarBuilder;

    public ActivityCloseClickListener(int i, Object obj) {
        this.mode = i;
        this.toolbarBuilder = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((MessageChannelActivity) ((ToolbarBuilder) this.toolbarBuilder).activity.get()).finish();
                Intrinsics.checkNotNullExpressionValue(view, "it");
                UiExtensionsKt.hideKeyboard(view);
                return;
            case 1:
                ((MessageChannelActivity) ((ToolbarBuilder) this.toolbarBuilder).activity.get()).resetInputBar();
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
