/*
 * Builds the divider decoration with the share fragment's context, which must already be attached.
 */
package app.sharereceiver

import app.chat.attachments.DividerItemDecoration
import org.koin.core.definition.Definition

val ShareReceiverDecorationDefinition: Definition<DividerItemDecoration> = {
    DividerItemDecoration(
        context = get<ShareReceiverChannelsFragment>().requireContext()
    )
}
