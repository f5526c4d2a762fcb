/*
 * Koin definition that returns the File passed to the resolved FileDetailsActivity as its "file"
 * extra.
 */
package app.fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import org.koin.core.definition.Definition

val FileArgumentReader: Definition<File> = {
    val activity = get<FileDetailsActivity>()
    activity.intent.extras?.getSerializable("file") as File
}
