package app.chat.attachments

import android.widget.EditText
import app.feed.model.Contact
import com.otaliastudios.autocomplete.AutocompletePresenter

/** Turns on @ mention autocomplete in [editText] (see [EditText.enableMentionAutoComplete]). */
fun enableMentionAutoComplete(editText: EditText, presenter: AutocompletePresenter<Contact>, onPopupShown: () -> Unit) =
    editText.enableMentionAutoComplete(presenter, onPopupShown)
