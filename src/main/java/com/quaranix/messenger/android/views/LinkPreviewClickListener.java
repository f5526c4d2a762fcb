/*
 * Click listener for a link preview, chosen by mode: 0 opens the preview's URL through a
 * LinkMessageClickHandler, and 1 passes the whole LinkPreviewResponse to a LinkPreviewListener.
 */
package com.quaranix.messenger.android.views;

import android.view.View;

import app.channel.contact.LinkMessageClickHandler;
import app.timeline.createitem.di.LinkPreviewListener;

import com.quaranix.messenger.android.io.model.LinkPreviewResponse;

public final class LinkPreviewClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Its type depends on mode: a LinkMessageClickHandler for 0 and a LinkPreviewListener for 1.
     */
    public final Object handler;
    public final Object preview;

    public LinkPreviewClickListener(int mode, Object handler, Object preview) {
        this.mode = mode;
        this.handler = handler;
        this.preview = preview;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((LinkMessageClickHandler) this.handler).openUrl(((LinkPreviewResponse) this.preview).getUrl());
                return;
            case 1:
                ((LinkPreviewListener) this.handler).onLinkPreviewClicked((LinkPreviewResponse) this.preview);
                return;
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }
}
