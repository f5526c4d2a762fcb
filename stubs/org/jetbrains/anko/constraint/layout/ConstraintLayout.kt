// Stand-in for the Anko library (not served by any registry): only the members this app calls.
package org.jetbrains.anko.constraint.layout

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import org.jetbrains.anko.wrapContent

open class _ConstraintLayout(ctx: Context) : ConstraintLayout(ctx) {
    fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: ConstraintLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = ConstraintLayout.LayoutParams(width, height).apply { init(); validate() } }
}

class ConstraintSetBuilder : ConstraintSet()

/** Takes the constraints of the children as they stand, lets [init] change them and applies the result. */
inline fun ConstraintLayout.applyConstraintSet(init: ConstraintSetBuilder.() -> Unit): ConstraintSet =
    ConstraintSetBuilder().apply {
        clone(this@applyConstraintSet)
        init()
        applyTo(this@applyConstraintSet)
    }
