package app.common.util

import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

/** Sets the background, or removes it when [drawable] is null. */
fun View.applyBackground(drawable: Drawable?) {
    ViewCompat.setBackground(this, drawable)
}

/**
 * The lifecycle owner of the view tree, or else the activity (or other owner) its context wraps;
 * null when there is none.
 */
val View.lifecycleOwner: LifecycleOwner?
    get() {
        findViewTreeLifecycleOwner()?.let { return it }
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is LifecycleOwner) return ctx
            ctx = ctx.baseContext
        }
        return null
    }
