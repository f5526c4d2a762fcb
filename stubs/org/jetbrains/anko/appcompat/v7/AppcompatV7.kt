// Stand-in for the Anko library (not served by any registry): only the members this app calls.
package org.jetbrains.anko.appcompat.v7

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.appcompat.widget.Toolbar
import org.jetbrains.anko.AnkoException
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

open class _Toolbar(ctx: Context) : Toolbar(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: Toolbar.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = Toolbar.LayoutParams(width, height).apply(init) }
}

inline fun ViewManager.themedToolbar(theme: Int = 0, init: _Toolbar.() -> Unit): Toolbar =
    ankoView({ _Toolbar(it) }, theme, init)

var Toolbar.titleResource: Int
    get() = throw AnkoException("Property does not have a getter")
    set(v) = setTitle(v)
