package com.quaranix.messenger.android.feature.home.timeline.createitem

import androidx.core.view.inputmethod.InputConnectionCompat
import app.timeline.createitem.di.CreateTimelineItemViewModel
import com.quaranix.messenger.android.views.EditTextWithCommitContent

/** [listener] receives images and other content the keyboard commits into the post text. */
internal fun EditTextWithCommitContent.setCommitContentListener(listener: InputConnectionCompat.OnCommitContentListener) {
    commitContentListener = listener
}

/** Posts [text] by [authorId] with the pending attachments and link previews. */
internal fun CreateTimelineItemViewModel.createTimelineItem(authorId: String, text: String) =
    createTimelinePost(authorId, text)
