/*
 * Disposes the given subscription when the bottom sheet is dismissed, unless already disposed.
 */
package app.contactdetails

import io.reactivex.disposables.Disposable

class DisposeOnDismiss(private val disposable: Disposable) : ContactDetailsBottomSheet.DismissListener {
    override fun onDismiss() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
