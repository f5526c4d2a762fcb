/*
 * Wraps each emitted empty-widgets message in a ContentAppUIModel and sets it as the view model's
 * uiModel.
 */
package app.content

import androidx.lifecycle.Observer

class EmptyMessageObserver(
    private val viewModel: ContentAppViewModel
) : Observer<String> {

    override fun onChanged(emptyMessage: String) {
        viewModel.uiModel.value = ContentAppViewModel.ContentAppUIModel(
            emptyWidgetsMessage = emptyMessage
        )
    }
}
