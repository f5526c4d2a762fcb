package app.chat.attachments

import android.view.ViewManager
import com.quaranix.messenger.android.views.EditTextWithCommitContent
import org.jetbrains.anko.custom.ankoView

/** Anko builder of the message input that accepts content (images, GIFs) from the keyboard. */
inline fun ViewManager.customEditText(init: EditTextWithCommitContent.() -> Unit): EditTextWithCommitContent =
    ankoView({ EditTextWithCommitContent(it) }, 0, init)
