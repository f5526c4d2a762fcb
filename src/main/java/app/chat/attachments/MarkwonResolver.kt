/*
 * Supplies a Markwon instance on demand. Every invoke repeats the lookup by type in the Koin
 * instance of the given component.
 */
package app.chat.attachments

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MarkwonResolver(private val scope: KoinComponent, qualifier: Qualifier?, parameterDefinition: ParametersDefinition?) :
    () -> io.noties.markwon.Markwon {
    override fun invoke(): io.noties.markwon.Markwon {
        return scope.getKoin().get()
    }
}
