/*
 * Turns a Koin component into a function that returns its container's ContactImageLoader each time
 * it is called.
 */
package app.chat.attachments

import app.contact.image.ContactImageLoader
import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ContactImageLoaderResolver(private val scope: KoinComponent, qualifier: Qualifier?, parameterDefinition: ParametersDefinition?) :
    () -> ContactImageLoader {

    /**
     * Resolves ContactImageLoader from the component's Koin container on every call.
     */
    override fun invoke(): ContactImageLoader {
        // The lookup runs at call time, not at construction.
        return scope.getKoin().get()
    }
}
