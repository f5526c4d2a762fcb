package com.quaranix.messenger.android.feature.home.news

import com.quaranix.messenger.android.views.InputBox

/** [handler] gets the typed message and whether attachments go with it when send is tapped. */
internal fun InputBox.setSendButtonClickHandler(handler: (message: String, hasAttachments: Boolean) -> Unit) {
    sendButtonClickHandler = handler
}
