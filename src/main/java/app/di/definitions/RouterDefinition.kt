package app.di.definitions

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RouterDefinition : (Scope, DefinitionParameters) -> MarkwonEditor {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MarkwonEditor {
        // Builds a new Markwon from the shared builder on each call.
        val routerInstance = scope.get<Markwon.Builder>().build()
        val routerBuilder = MarkwonEditor.builder(routerInstance).apply {
            useEditHandler(StrikethroughPlugin())
            useEditHandler(StrongEmphasisSpanHandler())
            useEditHandler(StrongEmphasisPlugin())
            // These handlers receive the calling scope rather than resolved dependencies.
            useEditHandler(CodeSpanHandler(scope))
            useEditHandler(TagSpanHandler(scope))
            useEditHandler(MentionSpanHandler(scope))
        }
        return routerBuilder.build()
    }
}
