package app

import com.quaranix.zalando.engage.android.R

/**
 * Attribute sets that custom views read from their layout attributes.
 */
object Styleables {
    /** AttachmentDocs: index 0 attachmentMaxLines, index 1 attachmentSelectable. */
    val AppStyleables: IntArray = R.styleable.AttachmentDocs
}
