/*
 * Lets keyboards insert images straight into a text field. When the system asks for an input
 * connection, the view declares four image MIME types on the EditorInfo. It then wraps the base
 * connection so each committed item goes to commitContentListener, whose Boolean answer is
 * returned to the keyboard.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

class EditTextWithCommitContent : AppCompatEditText {

    /**
     * Must be assigned before a keyboard commits content, because reading it while unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commitContentListener: InputConnectionCompat.OnCommitContentListener

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context, null)

    /**
     * Accepts image content (PNG, GIF, JPEG, WebP) committed by the keyboard and forwards it to [commitContentListener]
     */
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        val ic = super.onCreateInputConnection(editorInfo)!!
        // The types must be on editorInfo before it is passed to the wrapper below, which is built
        // from the same object.
        EditorInfoCompat.setContentMimeTypes(editorInfo, arrayOf("image/png", "image/gif", "image/jpeg", "image/webp"))

        return InputConnectionCompat.createWrapper(
            ic, editorInfo,
            object : InputConnectionCompat.OnCommitContentListener {
                override fun onCommitContent(
                    contentInfo: InputContentInfoCompat,
                    flags: Int,
                    opts: Bundle?
                ): Boolean {
                    return commitContentListener.onCommitContent(contentInfo, flags, opts)
                }
            }
        )
    }
}
