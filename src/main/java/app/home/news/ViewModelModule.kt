package app.home.news

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ViewModelModule {

    val appModule = module {
        // FeedViewModel exists only inside a FeedsFragment scope, built from its arguments.
        scope(named<FeedsFragment>()) {
            viewModel(definition = FeedsViewModelDefinition)
        }
        // The host of the feeds pager is a scoped fragment too, with nothing of its own.
        scope(named<FeedsContainerFragment>()) {}
    }
}
