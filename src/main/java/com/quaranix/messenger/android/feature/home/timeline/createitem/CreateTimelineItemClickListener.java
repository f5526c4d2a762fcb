/*
 * Click listener for the controls of `CreateTimelineItemActivity`, with `action` selecting what a
 * click does. Action 0 moves the caret in the post text field and shows the keyboard. Action 1
 * launches the file picker, 2 opens the camera and 3 opens the image picker, passing 3, 2 and 1
 * respectively so each launch gets its own number.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem;

import android.text.Editable;
import android.view.View;

import app.chat.attachments.UiExtensionsKt;
import app.util.AppExtensionsKt;
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity;
import com.quaranix.messenger.android.views.EditTextWithCommitContent;
import com.quaranix.zalando.engage.android.R;

public final class CreateTimelineItemClickListener implements View.OnClickListener {
    public final int action;
    public final Object activity;

    public CreateTimelineItemClickListener(int action, Object activity) {
        this.action = action;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        if (i == 0) {
            EditTextWithCommitContent postText = (EditTextWithCommitContent) ((CreateTimelineItemActivity) this.activity).findViewById(R.id.postText);
            // The text is looked up again through `findViewById` and resolves to the same view as
            // `postText`.
            Editable text = ((EditTextWithCommitContent) ((CreateTimelineItemActivity) this.activity).findViewById(R.id.postText)).getText();
            // Puts the caret at the end of the text, for example at 5 for "hello"; a null
            // `Editable` gives 0.
            postText.setSelection(text != null ? text.length() : 0);
            // The keyboard is shown only after the caret has moved, so typing continues at the
            // end.
            UiExtensionsKt.showKeyboard((EditTextWithCommitContent) ((CreateTimelineItemActivity) this.activity).findViewById(R.id.postText));
        } else if (i == 1) {
            ((CreateTimelineItemActivity) this.activity).launchFilePicker(3);
        } else if (i == 2) {
            AppExtensionsKt.openCamera((CreateTimelineItemActivity) this.activity, 2);
        } else if (i == 3) {
            AppExtensionsKt.openImagePicker((CreateTimelineItemActivity) this.activity, 1);
        } else {
            // Any action above 3 or below 0 throws a `NullPointerException`.
            throw null;
        }
    }
}
