package app.chat.attachments

import android.view.ViewManager
import app.channel.ui.ExpandableImageButtonLayout
import org.jetbrains.anko.custom.ankoView

/** Anko builder of the attach menu (gallery, file, camera) of the chat input bar. */
inline fun ViewManager.expandableImageButtonLayout(
    initialState: ExpandableImageButtonLayout.ExpandedState,
    noinline onChooseFromGalleryClicked: () -> Unit,
    noinline onChooseFromFileClicked: () -> Unit,
    noinline onTakePictureClicked: () -> Unit,
    init: ExpandableImageButtonLayout.() -> Unit = {}
): ExpandableImageButtonLayout =
    ankoView({
        ExpandableImageButtonLayout(it, initialState, onChooseFromGalleryClicked, onChooseFromFileClicked, onTakePictureClicked)
    }, 0, init)
