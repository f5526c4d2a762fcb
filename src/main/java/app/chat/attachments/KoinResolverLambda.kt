package app.chat.attachments

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinResolverLambda(private val scope: KoinComponent, qualifier: Qualifier?, parameterDefinition: ParametersDefinition?) :
    () -> v2.b.a.e {
    /**
     * Resolves the requested type from the component's Koin container on every call.
     */
    override fun invoke(): v2.b.a.e {
        return scope.getKoin().get()
    }
}
