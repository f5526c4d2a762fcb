/*
 * Koin definition function that resolves the Application from the scope and returns its
 * ContentResolver, so an Application must be resolvable when this runs.
 */
package app.di.definitions

import android.app.Application
import android.content.ContentResolver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object ContentResolverProvider : (Scope, DefinitionParameters) -> ContentResolver {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ContentResolver {
    val application: Application = scope.get()
    return application.contentResolver
  }
}
