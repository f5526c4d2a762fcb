package app.ui.binding

/** The binding of adapter_item_downloads is DownloadsItemBinding; DownloadsAdapter knows it under this name. */
typealias AdapterItemDownloadsBinding = DownloadsItemBinding
