/*
 * Binds one community row: avatar image or initials, title, formatted member count, a private or
 * protected label for non-public communities, and which membership action buttons show. Button
 * labels are looked up from TranslationsRepository once per holder, while the member count and
 * visibility label are looked up on each bind. All of these go into the data binding, whereas
 * images, title and view visibility are set directly on views found by id. The buttons shown
 * depend on the community's membership status, whether it is public, and the localType fixed at
 * construction, and each bind ends by flushing pending bindings.
 */
package app.communities.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.contact.image.ContactImageLoader
import app.paging.BindableViewHolder
import app.paging.ListItem
import app.repository.TranslationsRepository
import app.ui.binding.CommunityItemBinding
import app.util.dpToPx
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.zalando.engage.android.R
import com.google.android.material.button.MaterialButton
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.text.DecimalFormat
import java.text.NumberFormat

class CommunityViewHolder(
    private val binding: CommunityItemBinding,
    private val imageLoader: ContactImageLoader,
    private val localType: CommunityLocalType,
    private val translationsRepository: TranslationsRepository,
) : BindableViewHolder<View, ListItem?>(binding.root) {

    /**
     * Last item passed to bind, exposed to Java as a plain field; a null bind clears it, and it
     * keeps the item even when that item has no community.
     */
    @JvmField
    var item: CommunityItem? = null

    /**
     * Locale-aware integer formatter for the member count, e.g. 12345 becomes "12,345" in a US
     * locale.
     */
    private val decimalFormat: NumberFormat = DecimalFormat.getIntegerInstance()

    /**
     * Button label translations are requested once when the holder is created, and the same
     * results are handed to the binding on every bind, so recycled holders do not look them up
     * again.
     */
    private val joinButtonText = translationsRepository.observe(R.string.community_join_button)
    private val requestToJoinButtonText =
        translationsRepository.observe(R.string.community_request_to_join_button)
    private val rejectButtonText = translationsRepository.observe(R.string.shared_reject)
    private val acceptButtonText = translationsRepository.observe(R.string.shared_accept)
    private val memberButtonText = translationsRepository.observe(R.string.community_member_button)
    private val cancelRequestButtonText =
        translationsRepository.observe(R.string.community_cancel_request_button)

    override fun bind(listItem: ListItem?) {
        // A non-null item that is not a CommunityItem throws ClassCastException here; a null item,
        // or one without a community, returns before any view is touched, so the views keep
        // whatever the previous bind set.
        item = listItem as CommunityItem?

        val community = item?.community ?: return

        val imageUrl = community.imageUrls?.avatar
        val initials = community.displayNameInitials

        val imageView = view.findViewById<ImageView>(R.id.community_image_view)
        val imageViewReplacementInitial =
            view.findViewById<TextView>(R.id.community_image_replacement_initial)
        // A null, empty or whitespace-only URL shows the initials instead of loading an image;
        // INVISIBLE rather than GONE keeps the hidden view's space in the layout.
        if(imageUrl.isNullOrBlank()) {
            imageView.visibility = View.INVISIBLE
            imageViewReplacementInitial.visibility = View.VISIBLE
            imageViewReplacementInitial.text = initials
        } else {
            imageViewReplacementInitial.visibility = View.INVISIBLE
            imageView.visibility = View.VISIBLE
            // Glide crops the image to fill the view, then rounds its corners by 5 dp converted to
            // pixels; the placeholder shows while loading and the error icon replaces it if the
            // load fails.
            imageLoader.loadImage(imageUrl)
                .transform(CenterCrop(), RoundedCorners(5.dpToPx()))
                .placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_error_outline)
                .into(imageView)
        }

        view.findViewById<TextView>(R.id.community_title_view).text = community.displayName

        // The count is passed twice, raw to choose the plural form and formatted to fill the text,
        // so 1500 members select the plural entry for 1500 and show "1,500" under a US locale.
        binding.setMembersCount(
            translationsRepository.observePlural(
                R.plurals.community_members_count,
                community.memberCount,
                decimalFormat.format(community.memberCount)
            )
        )

        // All six button labels are set on each bind, whichever buttons end up visible.
        binding.setRequestToJoinButtonText(requestToJoinButtonText)
        binding.setRejectButtonText(rejectButtonText)
        binding.setAcceptButtonText(acceptButtonText)
        binding.setMemberButtonText(memberButtonText)
        binding.setCancelRequestButtonText(cancelRequestButtonText)
        binding.setJoinButtonText(joinButtonText)

        val isPublic = community.communityIsPublic

        // Public communities hide both the visibility text and its dot view; all others show them.
        view.findViewById<TextView>(R.id.communityVisibilityInfo).visibility =
            if (isPublic) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.communityVisibilityInfoDot).visibility =
            if (isPublic) View.GONE else View.VISIBLE

        // Only the exact value "PRIVATE" gets the private label; every other value gets the
        // protected label, which is only seen when the community is not public.
        val visibilityString = if (community.visibility == "PRIVATE") {
            translationsRepository.observe(R.string.community_private)
        } else {
            translationsRepository.observe(R.string.community_protected)
        }
        binding.setVisibilityText(visibilityString)

        val membershipStatus = community.membershipStatus

        // Each handled case sets all six buttons so the row shows one state: NONE shows Join for
        // public communities and Request Access otherwise, REQUESTED ends with only Cancel Request
        // shown, INVITED shows Accept and Reject when this holder serves the INVITATIONS list, and
        // APPROVED and ADMIN show the already-member button.
        if (membershipStatus == MembershipStatus.NONE) {
            if (community.communityIsPublic) {
                view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.VISIBLE
                view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
            } else {
                view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility =
                    View.VISIBLE
            }
        } else if (membershipStatus == MembershipStatus.REQUESTED) {
            view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility =
                View.VISIBLE
            view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.VISIBLE
            view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
        } else if (membershipStatus == MembershipStatus.INVITED) {
            if (localType == CommunityLocalType.INVITATIONS) {
                view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.VISIBLE
                view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.VISIBLE
                view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
                view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
            }
        } else if (membershipStatus == MembershipStatus.APPROVED) { // approved membership
            view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.VISIBLE
            view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
        } else if (membershipStatus == MembershipStatus.ADMIN) {
            view.findViewById<MaterialButton>(R.id.communityAlreadyMember).visibility = View.VISIBLE
            view.findViewById<MaterialButton>(R.id.communityRejectInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityAcceptInviteButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityJoinButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityCancelMembershipRequestButton).visibility = View.GONE
            view.findViewById<MaterialButton>(R.id.communityRequestAccessButton).visibility = View.GONE
        }

        // Applies the binding variables set above right away instead of on the next frame, so the
        // recycled row is drawn with this item's text rather than the previous one's.
        binding.executePendingBindings()
    }
}
