/*
 * Resolves the scoped ContactDetailsActivity and returns the URI from its "sharedAvatar" intent
 * extra, or an empty URI when that extra is missing or not a URI.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import java.net.URI

object SharedAvatarProvider : (Scope, DefinitionParameters) -> URI {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): URI =
    scope.get<ContactDetailsActivity>()
      .intent
      .getSerializableExtra("sharedAvatar") as? URI ?: URI.create("")
}
