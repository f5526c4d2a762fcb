package app.repository

import app.widget.model.WidgetItem
import kotlinx.coroutines.flow.Flow

/**
 * The widgets of a landing page or content app, read from the widget layout named by [typeName]
 * and [parentId].
 */
interface WidgetRepository {
    fun refreshWidgets(
        parentId: String,
        typeName: String,
        parentType: String,
        refresh: Boolean
    ): Flow<Resource<List<WidgetItem>>>
}
