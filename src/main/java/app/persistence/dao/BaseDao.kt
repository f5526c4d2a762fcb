package app.persistence.dao

/**
 * Writes shared by every DAO. Inserts ignore conflicts and return -1 for a row already there;
 * insertIfAbsent then updates that row instead.
 */
abstract class BaseDao<T> {
    abstract fun insert(entity: T): Long

    abstract fun insertEntities(entities: List<T>): List<Long>

    /** List form of [insert]: inserts each entity, giving -1 for a row already there. */
    fun insert(entities: List<T>): List<Long> = insertEntities(entities)

    abstract fun update(entity: T)

    abstract fun updateEntities(entities: List<T>)

    /** Inserts the entity, or updates the stored row when one with its key exists. */
    open fun insertIfAbsent(entity: T): T {
        if (insert(entity) == -1L) update(entity)
        return entity
    }

    open fun insertAllIfAbsent(entities: List<T>): List<T> = entities.map { insertIfAbsent(it) }
}
