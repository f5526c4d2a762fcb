package app.timeline.details

import android.text.Spanned
import io.noties.markwon.Markwon

/** The detail screens' post texts are markdown: [text] rendered for a TextView. */
fun Markwon.format(text: String): Spanned = toMarkdown(text)
