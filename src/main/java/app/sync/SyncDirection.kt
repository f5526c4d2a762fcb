/*
 * Maps each sync direction to the sort string sent to the API, and provides a reverse lookup from
 * that string back to the direction.
 */
package app.sync

import app.util.EnumValueMapper
import app.util.EnumValueMapping
import app.util.toIvwEnumValueMapper

enum class SyncDirection(val sortValue: String) {
    FORWARD("updatedId,ASC"),
    BACKWARD("updatedId,DESC"),
    NO_DIRECTION("");

    companion object : EnumValueMapping<SyncDirection, String> {
        override val lookup: EnumValueMapper<SyncDirection, String> =
                values().associateBy { it.sortValue }.toIvwEnumValueMapper()
    }
}
