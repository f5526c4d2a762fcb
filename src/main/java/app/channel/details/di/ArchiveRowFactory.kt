/*
 * Adds the archive row to the channel details layout as a red, borderless, colored AppCompat
 * button. Its tap goes to ArchiveClickListener, which is given both the button and the Anko UI
 * context.
 */
package app.channel.details.di

import android.widget.Button
import androidx.appcompat.view.ContextThemeWrapper
import app.channel.contact.ChannelDetailsComponent
import app.channel.contact.BaseChannelDetailsActivity
import app.channel.contact.ChannelDetailsViewModel
import com.quaranix.zalando.engage.android.R
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

internal class ArchiveRowFactory : ChannelDetailsComponent<ChannelDetailsViewModel, BaseChannelDetailsActivity<ChannelDetailsViewModel>>() {

    override fun configureContent(parent: _LinearLayout, ui: AnkoContext<BaseChannelDetailsActivity<ChannelDetailsViewModel>>) {
        with(parent) {
            // The button is built in a ContextThemeWrapper so the borderless colored style applies
            // when it is constructed, and passing 0 as defStyleAttr means no theme default button
            // style is looked up.
            ankoView({ ctx -> Button(ContextThemeWrapper(ctx, R.style.Widget_AppCompat_Button_Borderless_Colored), null, 0) }, 0) {
                id = R.id.archive_text_button

                textResource = R.string.messaging_channel_archive
                setTextAppearance(R.style.TextAppearance_Coyo_Medium)
                textColorResource = R.color.text_color_red

                // Clears the padding supplied by the button style, so the text lines up with the
                // margins set below.
                setPadding(0, 0, 0, 0)

                // The listener needs the button to hide the keyboard and the UI context to reach
                // the activity it casts the owner to.
                setOnClickListener(ArchiveClickListener(this, ui))
            }.lparams(wrapContent, wrapContent) {
                // The start and vertical margins both use content_margin, so the row lines up with
                // the other content on the screen.
                marginStart = dimen(R.dimen.content_margin)
                verticalMargin = dimen(R.dimen.content_margin)
            }
        }
    }

}
