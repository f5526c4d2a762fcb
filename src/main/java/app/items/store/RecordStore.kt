/*
 * Declares a record store contract with lookups by id, owner, group or id lists, saving and
 * updating tags, and applying selectors to get per-item outcomes; it also inherits close() from
 * Closeable.
 */
package app.items.store

import app.items.DownloadError
import app.items.Record
import app.items.Selector
import app.items.Tag
import util.Result
import java.io.Closeable

interface RecordStore : Closeable {
    fun reset()

    fun toggle(включен: Boolean): Boolean

    fun listAll(): List<Record>

    fun getAllRecords(): List<Record>

    fun loadAll(): List<Record>

    fun findById(id: Int): Record?

    fun findByOwner(owner: Int): List<Record>

    fun findByGroup(group: Int): List<Record>

    fun findPrimaryByIds(ids: List<Int>): List<Record>

    fun findRelatedByIds(ids: List<Int>): List<Record>

    fun findMatchingIds(ids: List<Int>): List<Record>

    fun findByIdsInOrder(ids: List<Int>): List<Record>

    fun findByIds(ids: List<Int>): List<Record>

    fun save(tag: Tag)

    fun updateTag(tag: Tag, primaryFlag: Boolean, secondaryFlag: Boolean)

    /**
     * Each returned element is a Result that holds either a Record or a DownloadError.
     */
    fun applyOutcomes(outcomes: List<Selector>): List<Result<Record, DownloadError>>
}
