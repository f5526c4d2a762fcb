package app.ui.binding

/**
 * The binding of adapter_bookmark_widget_item_view is BookmarkWidgetItemBinding; BookmarkAdapter
 * knows it under this name (and its views under their layout ids: app.home.articles.BookmarkItemViews).
 */
typealias AdapterBookmarkWidgetItemBinding = BookmarkWidgetItemBinding
