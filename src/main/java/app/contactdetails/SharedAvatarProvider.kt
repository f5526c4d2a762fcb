package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.net.URI

/**
 * Koin factory reading the "sharedAvatar" intent extra.
 */
object SharedAvatarProvider : (Scope, ParametersHolder) -> URI {
  /**
   * A missing or non-URI extra yields URI.create("") instead of null.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): URI =
    scope.get<ContactDetailsActivity>()
      .intent
      .getSerializableExtra("sharedAvatar") as? URI ?: URI.create("")
}
