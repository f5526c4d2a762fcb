package app.sync

/**
 * An item synced by its server-side update counter.
 */
interface UpdatableItem {
    val updatedId: Long
}
