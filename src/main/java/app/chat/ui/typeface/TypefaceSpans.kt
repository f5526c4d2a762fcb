/*
 * Spans that set a text paint's typeface. FaceSpan applies its typeface, and each subclass fixes a
 * sans-serif family and style.
 */
package app.chat.ui.typeface

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/** Draws and measures its text in [typeface]; the app's text faces in markdown extend it. */
abstract class FaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    /**
     * The face is also set for measuring, so measured widths match the glyphs that are drawn.
     */
    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}

class RegularTypefaceSpan(context: Context) : FaceSpan(Typeface.create("sans-serif", Typeface.NORMAL))

class RegularItalicTypefaceSpan(context: Context) :
    FaceSpan(Typeface.create("sans-serif", Typeface.ITALIC))

class SemiboldTypefaceSpan(context: Context) :
    FaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL))
