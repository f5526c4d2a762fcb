/*
 * Deletes one chat message on the server when invoked, returning the API call's result unchanged.
 */
package app.network.interactors

class DeleteMessageLambda(private val repository: ChannelsRepository, private val channelId: String, private val messageId: String) {

    suspend operator fun invoke() = repository.coyoApiInterface.deleteChatMessage(channelId, messageId)
}
