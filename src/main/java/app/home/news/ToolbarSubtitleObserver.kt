/*
 * Sets the news details toolbar subtitle from a Boolean: true clears it, while false or null shows
 * the private-article text.
 */
package app.home.news

import androidx.lifecycle.Observer
import app.ui.binding.FragmentNewsDetailsBinding

import com.quaranix.zalando.engage.android.R

internal class ToolbarSubtitleObserver : Observer<Boolean?> {
    constructor(bndi: FragmentNewsDetailsBinding, parent: NewsDetailsFragment) {
        binding = bndi
        viewModel = parent
    }

    override fun onChanged(v: Boolean?) {
        binding.toolbar.subtitle = if (v == true) {
            ""
        } else {
            // Fragment.getString needs the fragment to be attached to a context and throws
            // otherwise.
            viewModel.getString(R.string.article_private)
        }
    }

    val binding: FragmentNewsDetailsBinding
    val viewModel: NewsDetailsFragment
}
