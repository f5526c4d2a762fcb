// Stand-in for androidx.recyclerview.selection.StorageStrategy of recyclerview-selection 1.1.0 (not served by Maven Central).
package androidx.recyclerview.selection;

/** The key type of a selection, as SelectionTracker.Builder takes it (the selection is not saved here). */
public abstract class StorageStrategy<K> {

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>() { };
    }
}
