package app.di.definitions

/**
 * Appends a newline to the visitor's output for each visited node.
 */
object NewlineVisitor : v2.b.a.l.c<d3.a.d.u> {
    /**
     * Only a newline is appended; this visitor never visits the node's children.
     */
    override fun a(visitor: v2.b.a.l, node: d3.a.d.u) {
        (visitor as v2.b.a.o).c.e.append('\n')
    }
}
