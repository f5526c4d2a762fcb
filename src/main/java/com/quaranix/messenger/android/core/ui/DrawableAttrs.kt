package com.quaranix.messenger.android.core.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.AttrRes
import app.messenger.util.getDrawableFromAttrRes

/** The drawable the theme of [context] sets for [attr], or null if it sets none. */
fun getDrawableFromAttr(context: Context, @AttrRes attr: Int): Drawable? =
    context.getDrawableFromAttrRes(attr)
