/*
 * Puts the display name from each Resource's AppResponse into the news details toolbar title. A
 * null response or null name sets an empty title rather than keeping the previous one.
 */
package app.home.news

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import app.repository.Resource
import app.ui.binding.FragmentNewsDetailsBinding

import com.quaranix.messenger.android.io.model.receive.AppResponse

internal class ToolbarTitleObserver(val binding: FragmentNewsDetailsBinding) : Observer<Resource<out AppResponse>> {

    override fun onChanged(res: Resource<out AppResponse>) {
        val toolbar: Toolbar = binding.toolbar
        val appResponse: AppResponse? = res.value
        toolbar.title = appResponse?.displayName ?: ""
    }
}
