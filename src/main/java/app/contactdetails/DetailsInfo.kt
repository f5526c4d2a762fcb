/*
 * Holds one contact field's key, label, value, optional drawable icon, type, visible and immutable
 * flags, and an optional option map.
 */
package app.contactdetails

import androidx.annotation.DrawableRes

data class DetailsInfo(
    val key: String,
    val label: String,
    val value: String,
    @DrawableRes val icon: Int?,
    val type: ContactFieldType,
    val visible: Boolean,
    val immutable: Boolean,
    val options: Map<String, String>?
)
