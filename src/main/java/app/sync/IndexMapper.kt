package app.sync

class IndexMapper<I, O>(private val source: FileTransferManager) : androidx.arch.core.util.Function<I, O> {
    override fun apply(input: I): O {
        // Input must be an Int, otherwise the cast throws ClassCastException.
        return CommunitiesListViewModel(source, input as Int) as O
    }
}
