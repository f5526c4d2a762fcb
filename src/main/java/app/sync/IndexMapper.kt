package app.sync

class IndexMapper<I, O>(private val source: FileTransferManager) : t2.c.a.c.a<I, O> {
    override fun d(input: I): O {
        // Input must be an Int, otherwise the cast throws ClassCastException.
        return CommunitiesListViewModel(source, input as Int) as O
    }
}
