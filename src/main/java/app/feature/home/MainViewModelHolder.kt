package app.feature.home

/** A screen of the home tabs that reports to the home view model. */
interface MainViewModelHolder {
    val viewModel: MainViewModel
}
