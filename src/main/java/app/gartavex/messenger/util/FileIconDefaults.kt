package app.gartavex.messenger.util

import app.messenger.util.fileIconRes
import com.quaranix.messenger.android.io.model.AttachmentType

/** The icon of a file (never a folder) of this type; a null type gets the generic icon. */
fun AttachmentType?.fileIconResDefaults(): Int = fileIconRes(this)
