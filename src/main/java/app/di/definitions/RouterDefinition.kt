package app.di.definitions

import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object RouterDefinition : (Scope, DefinitionParameters) -> MarkwonEditor {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MarkwonEditor {
        // Builds a new Markwon from the shared builder on each call.
        val routerInstance = p1.get<Markwon.Builder>().build()
        val routerBuilder = MarkwonEditor.builder(routerInstance).apply {
            useEditHandler(StrikethroughPlugin())
            useEditHandler(BoldPlugin())
            useEditHandler(StrongEmphasisPlugin())
            // These handlers receive the calling scope p1 rather than resolved dependencies.
            useEditHandler(CodeSpanHandler(p1))
            useEditHandler(TagSpanHandler(p1))
            useEditHandler(MentionSpanHandler(p1))
        }
        return routerBuilder.build()
    }
}
