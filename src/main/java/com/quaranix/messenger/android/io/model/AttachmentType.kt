package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/**
 * The kind of an attachment or file. Room and Moshi store the name; the order matters too, as
 * some callers match by ordinal (0 POWERPOINT .. 3 PDF, 5 IMAGE, 6 VIDEO, 17 TEXT).
 */
@Keep
enum class AttachmentType {
    POWERPOINT,
    EXCEL,
    WORD,
    PDF,
    DOCUMENT,
    IMAGE,
    VIDEO,
    AUDIO,
    VOICE_MESSAGE,
    FILE,
    FOLDER,
    KEYNOTE,
    PAGES,
    NUMBERS,
    ZIP,
    RAR,
    SKETCH,
    TEXT,
    RTF,
    PLAIN,
    UNKNOWN;

    companion object {
        /** The same type as [KEYNOTE], under the name the extension lookup uses. */
        val KEY_NOTE = KEYNOTE
    }
}
