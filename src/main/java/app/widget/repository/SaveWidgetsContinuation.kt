/*
 * Stores the given widgets through widgetDao, then emits that same list, so collectors receive it
 * only after the insert returns.
 */
package app.widget.repository

import app.feed.model.WidgetInfo
import kotlinx.coroutines.flow.FlowCollector

/**
 * Continuation of [WidgetRepositoryImpl.saveWidgets]
 */
private suspend operator fun WidgetRepositoryImpl.invoke(
    collector: FlowCollector<List<WidgetInfo>>,
    widgets: List<WidgetInfo>
) {
    widgetDao.insertAllIfAbsent(widgets)
    collector.emit(widgets)
}
