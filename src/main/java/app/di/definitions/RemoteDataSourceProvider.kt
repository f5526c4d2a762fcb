/*
 * Koin definition that resolves SessionPreferences, CookieManager and the API interface from the
 * scope and passes them, in that constructor order, to a new RemoteDataSource. All three must be
 * resolvable when it runs.
 */
package app.di.definitions

import android.webkit.CookieManager
import app.db.migrations.SessionPreferences
import app.ui.webview.RemoteDataSource
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RemoteDataSourceProvider : (Scope, DefinitionParameters) -> RemoteDataSource {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource {
    return RemoteDataSource(scope.get<SessionPreferences>(), scope.get<CookieManager>(), scope.get<CoyoApiInterface>())
  }
}
