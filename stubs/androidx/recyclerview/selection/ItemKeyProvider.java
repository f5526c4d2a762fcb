// Stand-in for androidx.recyclerview.selection.ItemKeyProvider of recyclerview-selection 1.1.0 (not served by Maven Central).
package androidx.recyclerview.selection;

/** Maps between adapter positions and selection keys. */
public abstract class ItemKeyProvider<K> {

    /** Keys and positions can be mapped for every item of the adapter. */
    public static final int SCOPE_MAPPED = 0;
    /** Keys and positions can be mapped only for items currently laid out. */
    public static final int SCOPE_CACHED = 1;

    protected ItemKeyProvider(int scope) {
    }

    /** The key of the item at position, or null. */
    public abstract K getKey(int position);

    /** The position of the item with key, or RecyclerView.NO_POSITION. */
    public abstract int getPosition(K key);
}
