/*
 * Koin definition that reads the contactId string extra from the activity in scope, yielding null
 * when the extra is absent.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ContactIdReader : Function2<org.koin.core.scope.Scope, org.koin.core.parameter.DefinitionParameters, String?> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): String? {
        return scope.get<ContactDetailsActivity>().intent.getStringExtra("contactId")
    }
}
