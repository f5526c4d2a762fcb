/*
 * Shows the details of one community. The fragment inflates its layout and gets a Koin view model
 * keyed by the "senderId" argument. Each community that view model emits goes to a
 * CommunityInfoRenderer, which fills the view and reads numberFormat from this fragment.
 */
package app.communities.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreen
import com.quaranix.zalando.engage.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.text.DecimalFormat
import java.text.NumberFormat

class CommunityInfoFragment : BaseScreen() {

    private var listener: CommunityActionListener? = null
    /**
     * Created lazily on first access; requireArguments throws if the fragment was started without
     * arguments.
     */
    private val viewModel: CommunityDetailViewModel by viewModel { parametersOf(requireArguments().getString("senderId")) }
    val numberFormat: NumberFormat = DecimalFormat.getIntegerInstance()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // listener stays null unless the host implements CommunityActionListener.
        if (context is CommunityActionListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_community_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so updates stop once the view is destroyed.
        viewModel.community.observe(viewLifecycleOwner, CommunityInfoRenderer(this))
    }
}
