/*
 * Koin module scoped to FileDetailsActivity. The view model is a factory, so each request builds a
 * new instance. The file and hideDownloadButton values are scoped, so they are built once per
 * scope by their named definitions.
 */
package app.fileDetails

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity
import org.koin.core.qualifier.named
import org.koin.dsl.module

val fileDetailsModule = module {

    scope(named<FileDetailsActivity>()) {
        factory {
            FileDetailsViewModel(
                    fileDetailsRepository = get(),
                    likesRepository = get(),
                    featureManager = get()
            )
        }
        scoped<File>(named("file"), definition = FileArgumentReader)
        scoped<Boolean>(named("hideDownloadButton"), definition = HideDownloadReader)
    }

}
