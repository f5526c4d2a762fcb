package app.paging

/**
 * A change to an [ObservableList].
 */
sealed class ChangeType {
    data class ListInsert<T>(val item: T) : ChangeType()
    data class ListRemove<T>(val item: T) : ChangeType()
    object ListClear : ChangeType()
}
