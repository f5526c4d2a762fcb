package app.di.definitions

import io.noties.markwon.MarkwonVisitor
import org.commonmark.node.SoftLineBreak

/**
 * Appends a newline to the visitor's output for each visited node.
 */
object NewlineVisitor : MarkwonVisitor.NodeVisitor<SoftLineBreak> {
    /**
     * Only a newline is appended; this visitor never visits the node's children.
     */
    override fun visit(visitor: MarkwonVisitor, node: SoftLineBreak) {
        visitor.builder().append('\n')
    }
}
