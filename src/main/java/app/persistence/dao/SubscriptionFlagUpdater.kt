package app.persistence.dao

/** A store of items whose notification subscription flag follows the server. */
interface SubscriptionFlagUpdater {
    fun setSubscribed(id: String, subscribed: Boolean)

    fun setSubscribed(ids: List<String>, subscribed: Boolean)
}
