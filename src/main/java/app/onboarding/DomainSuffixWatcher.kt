package app.onboarding

import android.text.Editable
import android.text.TextWatcher
import android.view.View

/**
 * Shows the example domain in [domainSuffix] only while the domain field is empty.
 */
class DomainSuffixWatcher : TextWatcher {
    var domainSuffix: View? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        domainSuffix?.visibility = if (s.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }
}
