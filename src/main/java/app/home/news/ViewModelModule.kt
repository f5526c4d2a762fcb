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
    }
}
