package app.client.android.common.databinding

/** The binding of adapter_item_page is app.ui.binding.PageItemBinding; PageAdapter knows it under this name. */
typealias AdapterItemPageBinding = app.ui.binding.PageItemBinding
