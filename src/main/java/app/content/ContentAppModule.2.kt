/*
 * Koin module for the ContentAppFragment scope. The view model receives a nullable content key as
 * a parameter and resolves its other three dependencies from the graph. List helpers are shared
 * within one fragment scope, while each JsBridge request builds a new instance.
 */
package app.content

import androidx.recyclerview.widget.LinearLayoutManager
import app.feature.homepage.widgets.HomepageWidgetAdapter
import app.ui.list.decoration.EdgeSpacingDecoration
import app.ui.list.decoration.SpacingDecoration
import app.webbridge.JsBridge
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val ContentAppModule: Module = module {

    scope<ContentAppFragment> {
        viewModel { (contentKey: String?) ->
            ContentAppViewModel(contentKey, get(), get(), get())
        }
        // The name qualifier keeps this apart from the unqualified SpacingDecoration below, so
        // callers must ask for it by name.
        scoped(named("AttachmentSpacing")) { SpacingDecoration() }
        scoped { HomepageWidgetAdapter() }
        factory { JsBridge() }
        scoped { LinearLayoutManager(androidContext()) }
        scoped { EdgeSpacingDecoration() }
        scoped { SpacingDecoration() }
    }
}
