/*
 * Koin definition building FileDetailsViewModel from its three dependencies resolved through
 * get().
 */
package app.fileDetails

import org.koin.core.definition.Definition

val ViewModelDefinition: Definition<FileDetailsViewModel> = {
        FileDetailsViewModel(
                fileDetailsRepository = get(),
                likesRepository = get(),
                featureManager = get()
        )
}
