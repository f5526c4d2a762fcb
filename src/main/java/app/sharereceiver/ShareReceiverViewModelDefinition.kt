/*
 * Builds ShareReceiverViewModel with each dependency resolved by type, except the database
 * dispatcher, which uses the DbDispatcher qualifier.
 */
package app.sharereceiver

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ShareReceiverViewModelDefinition: Definition<ShareReceiverViewModel> = {
    ShareReceiverViewModel(
        attachmentDaoWrapper = get(),
        dbDispatcher = get(named("DbDispatcher")),
        fileUploader = get(),
        uniqizer = get(),
        uriHelper = get(),
        featureManager = get(),
        contentResolver = get()
    )
}
