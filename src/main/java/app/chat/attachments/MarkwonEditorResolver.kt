/*
 * Supplies a MarkwonEditor on demand. Each invoke resolves it by type from the Koin instance of
 * the given component, so the container's definition decides whether the same instance comes back.
 */
package app.chat.attachments

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MarkwonEditorResolver(private val scope: KoinComponent, qualifier: Qualifier?, parameterDefinition: ParametersDefinition?) :
    () -> io.noties.markwon.editor.MarkwonEditor {
    override fun invoke(): io.noties.markwon.editor.MarkwonEditor {
        return scope.getKoin().get()
    }
}
