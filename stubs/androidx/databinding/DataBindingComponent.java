// Stand-in for the androidx.databinding runtime library (not served by any registry): only the members this app calls.
package androidx.databinding;

/**
 * The component that hands binding adapters to the bindings. The data-binding compiler adds a getter
 * for each instance binding adapter; this app has none, so the interface is empty.
 */
public interface DataBindingComponent {
}
