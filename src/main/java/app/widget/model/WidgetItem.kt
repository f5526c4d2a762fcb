/*
 * Pairs a widget's id, type key and settings with an optional UI model; parentId, slot and index
 * are constructor-only parameters and are not kept as properties.
 */
package app.widget.model

import app.base.UIModel
import app.feed.model.WidgetType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class WidgetItem(
    val id: String,
    parentId: String,
    val key: WidgetType,
    slot: String,
    index: Int,
    val settings: WidgetSettings,
    val model: WidgetUiModel?,
) : UIModel
