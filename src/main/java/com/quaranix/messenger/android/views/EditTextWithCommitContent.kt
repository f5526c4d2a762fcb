package com.quaranix.messenger.android.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import t2.j.b.e
import t2.j.k.d0.a
import t2.j.k.d0.b
import t2.j.k.d0.c

class EditTextWithCommitContent : AppCompatEditText {

    /**
     * Must be assigned before the keyboard commits content, because reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var commitContentListener: b

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context, null)

    /**
     * Accepts image content (PNG, GIF, JPEG, WebP) committed by the keyboard and forwards it to [commitContentListener]
     */
    override fun onCreateInputConnection(editorInfo: EditorInfo): InputConnection {
        // The !! throws NullPointerException if the superclass returns a null connection, rather
        // than passing null on.
        val ic = super.onCreateInputConnection(editorInfo)!!
        a.b(editorInfo, arrayOf("image/png", "image/gif", "image/jpeg", "image/webp"))

        return e.r(
            ic, editorInfo,
            object : b {
                override fun a(
                    contentInfo: c?,
                    flags: Int,
                    opts: Bundle?
                ): Boolean {
                    // The listener's Boolean is returned unchanged.
                    return commitContentListener.a(contentInfo, flags, opts)
                }
            }
        )
    }
}
