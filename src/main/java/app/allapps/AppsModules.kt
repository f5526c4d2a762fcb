/*
 * Koin definitions tied to the AllAppsFragment scope: the view model and the list helpers, each
 * created once per scope and shared within it.
 */
package app.allapps

import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val appsModule = module {
  scope<AllAppsFragment> {
    viewModel(definition = AppsViewModelFactory)
    scoped(definition = AppsAdapterFactory)
    scoped(definition = ItemDecorationFactory)
    // The explicit type argument binds this object as LinearLayoutManager.
    scoped<LinearLayoutManager>(definition = LayoutManagerFactory)
    scoped(definition = SpacingDecorationFactory)
    scoped(definition = DividerDecorationFactory)
  }
}
