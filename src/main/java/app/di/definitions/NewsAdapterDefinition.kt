/*
 * Koin definition that builds a NewsAdapter from the NewsFragment in the scope and two further
 * dependencies resolved by type.
 */
package app.di.definitions

import androidx.lifecycle.LifecycleOwner
import app.home.news.NewsFragment
import app.home.news.NewsNavigator
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object NewsAdapterDefinition : Function2<Scope, DefinitionParameters, NewsAdapter> {
    override fun invoke(scope: Scope, params: DefinitionParameters): NewsAdapter {
        // NewsFragment is fetched from the scope and cast to LifecycleOwner and to NewsNavigator
        // in turn; if either cast fails, it throws ClassCastException.
        return NewsAdapter(
            scope.get<NewsFragment>() as LifecycleOwner,
            scope.get<NewsFragment>() as NewsNavigator,
            scope.get(),
            scope.get()
        )
    }
}
