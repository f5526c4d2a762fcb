/*
 * Koin definition that builds a MarkwonEditor. It takes the Markwon.Builder from the scope, builds
 * a Markwon instance from it, and adds six edit handlers to the editor builder before building the
 * editor.
 */
package app.di.definitions

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MarkwonEditorDefinition : (Scope, DefinitionParameters) -> MarkwonEditor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarkwonEditor {
        // Each invocation builds its own Markwon instance from the resolved builder.
        val markwon = scope.get<Markwon.Builder>().build()
        val editorBuilder = MarkwonEditor.builder(markwon).apply {
            useEditHandler(StrikethroughSpanHandler())
            useEditHandler(StrongEmphasisSpanHandler())
            useEditHandler(EmphasisSpanHandler())
            // These handlers receive the calling scope rather than resolved dependencies.
            useEditHandler(CodeSpanHandler(scope))
            useEditHandler(BlockQuoteSpanHandler(scope))
            useEditHandler(RegularTypefaceSpanHandler(scope))
        }
        return editorBuilder.build()
    }
}
