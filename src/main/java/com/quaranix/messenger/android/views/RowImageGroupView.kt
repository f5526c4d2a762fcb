/*
 * Draws a row of overlapping circular member avatars followed by a circular bubble showing the
 * member count. showMembers clears the container, adds one ImageView per URL up to
 * maxVisibleImages, and has the contact image loader fill each one. It then adds the count bubble
 * at the next slot along the row.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.contact.image.ContactImageLoader
import app.util.dpToPx
import com.bumptech.glide.request.RequestOptions
import com.quaranix.zalando.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RowImageGroupView : RelativeLayout, KoinComponent {

    /**
     * Upper bound on the avatars drawn. Extra URLs are dropped by take(), so a 10-item list with
     * the default draws 6.
     */
    var maxVisibleImages = 6
    private val imageLoader: ContactImageLoader by inject()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0, 0) {
        LayoutInflater.from(context).inflate(R.layout.view_row_image_group, this, true)
    }

    fun showMembers(list: List<String>, communityMembersCount: Int) {
        var actualUrls: List<String> = list
        // Clearing first lets showMembers be called again on the same view without the old avatars
        // and count bubble piling up.
        findViewById<RelativeLayout>(R.id.container).removeAllViews()
        actualUrls = actualUrls.take(maxVisibleImages)
        var i = 0
        for (url in actualUrls) {
            val imageView = ImageView(context)
            var params = LayoutParams(28.dpToPx(), 28.dpToPx())
            val padding = 1.dpToPx()
            imageView.setPadding(padding, padding, padding, padding)
            // Each avatar is 28dp wide but only shifted 20dp from the one before, so neighbours
            // overlap by 8dp. The third avatar (i = 2) starts at 40dp.
            params.marginStart = (i * 20).dpToPx()
            imageView.layoutParams = params
            imageView.background = imageView.context.getDrawable(R.drawable.drawable_circle_white_background)
            imageLoader.loadPersonImage(imageLoader.applyImageSizeParameter(Uri.parse(url)).toString()).apply(RequestOptions().fitCenter().circleCrop()).into(imageView)
            findViewById<RelativeLayout>(R.id.container).addView(imageView)
            i++

        }
        val container = findViewById<RelativeLayout>(R.id.container)

        // Member count bubble placed after the avatars
        val textView = TextView(context)
        var params = LayoutParams(33.dpToPx(), 28.dpToPx())
        val padding = 1.dpToPx()
        textView.setPadding(padding, padding, padding, padding)
        // i equals the number of avatars drawn, so the bubble takes the next slot. With 6 avatars
        // it starts at 120dp, and with an empty list it starts at 0.
        params.marginStart = (i * 20).dpToPx()
        textView.layoutParams = params
        textView.setTextColor(textView.context.getColor(R.color.white))
        textView.textSize = 12f
        textView.gravity = Gravity.CENTER
        // Counts above 999 are capped in the text. 1000 shows "999+", while 999 shows "999".
        textView.text = if (communityMembersCount > 999) "999+" else communityMembersCount.toString()
        textView.background = textView.context.getDrawable(R.drawable.drawable_circle_n200_background)
        container.addView(textView)
    }
}
