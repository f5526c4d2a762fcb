/*
 * Collects view, text and date helpers used by the chat attachment and message screens, plus the
 * shared date formatters. The formatters come in pairs: a long pattern taken from the default
 * locale and a short pattern made from it by removing the year letters. DatePickerClickListener
 * and formatServerDate use this pair to write and read dates with or without a year.
 * TextView.linkify works in two passes: it first adds link, phone and mention spans, then rewrites
 * the linked mentions into display names. The other helpers get system services or theme
 * attributes through the view's context each time they are called.
 */
@file:JvmName("UiExtensionsKt")

package app.chat.attachments

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.AutocompletePresenter
import android.view.MotionEvent
import android.text.method.LinkMovementMethod

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.channel.contact.LinkMessageClickHandler
import app.feed.model.Contact
import app.util.dpToPx
import com.quaranix.zalando.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContextImpl
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

/**
 * Parses month-day strings with no year; formatServerDate falls back to it when the full ISO parse
 * fails.
 */
val monthDayParser: DateTimeFormatter = DateTimeFormat.forPattern("MM-dd")

/**
 * Parses full server dates in year-month-day form; formatServerDate tries this parser first.
 */
val isoDateParser: DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")

/**
 * Read once from the default locale when this file's properties are initialised, so a later locale
 * change does not reach this pattern or the patterns built from it.
 */
@SuppressLint("ConstantLocale")
val longDatePattern: String = DateTimeFormat.patternForStyle("L-", Locale.getDefault())

/**
 * Every 'y' and 'Y' is deleted, then spaces, slashes, dashes, dots and commas are trimmed from
 * both ends only, so "MMMM d, yyyy" becomes "MMMM d, " and then "MMMM d", while separators inside
 * the pattern stay.
 */
val shortDatePattern: String =
        longDatePattern.replace("y","").replace("Y","").trim { it == ' ' || it == '/' || it == '-' || it == '.' || it == ','}

/**
 * Formats dates that carry a year; DatePickerClickListener tries to parse the field with it before
 * it tries the short form.
 */
val longDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern(longDatePattern)

/**
 * Formats dates without a year, for values whose year is unknown or marked as optional.
 */
val shortDateFormatter: DateTimeFormatter = DateTimeFormat.forPattern(shortDatePattern)



/**
 * Each id is looked up from the root view; the safe call skips any id that is not found there, and
 * a null listener clears the listeners already set on the views.
 */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    this.referencedIds.forEach {
        this.rootView.findViewById<View>(it)?.setOnClickListener(listener)
    }
}

/**
 * Creates the view of this component for [fragment].
 */
inline fun <T : Fragment> AnkoComponent<T>.setContentView(fragment: T): View =
        this.createView(AnkoContextImpl(fragment.context!!, fragment, false).apply(EmptyInitializer))

/**
 * Set WebView data directory
 */
fun WebView.setDataDirectory() {
    // WebView.setDataDirectorySuffix is only available from API 28 (P), so older versions skip the
    // whole block.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
        try {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processInfos = activityManager.runningAppProcesses
            val currentPid = android.os.Process.myPid()
            var processName: String? = null
            // Compares each running process with the current pid to find this process's name;
            // processName stays null when no process matches, and the suffix is then not set.
            for (processInfo in processInfos) {
                if (processInfo.pid == currentPid) {
                    processName = processInfo.processName
                    break
                }
            }

            if (processName != null && context.packageName != processName) {
                // Every process other than the main one gets its own WebView data directory
                WebView.setDataDirectorySuffix(processName)
            }
        } catch (e: Exception) {
            // Failures are logged and swallowed, so callers never get an exception from this
            // method.
            Timber.w("Unable to set data directory for webview")
        }
    }
}

fun View.setFrameLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // The cast requires the view to already have FrameLayout params; the arguments are in dp and
    // are converted with dpToPx.
    val params = this.layoutParams as FrameLayout.LayoutParams
    params.setMargins(left.dpToPx(), top.dpToPx(), right.dpToPx(), bottom.dpToPx())
    this.layoutParams = params
}

fun View.setLinearLayoutMargins(left: Int, top: Int, right: Int, bottom: Int) {
    // Replaces any existing params with new ones of MATCH_PARENT width and WRAP_CONTENT height, so
    // earlier size or weight settings are lost.
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    params.setMargins(left.dpToPx(), top.dpToPx(), right.dpToPx(), bottom.dpToPx())
    this.layoutParams = params
}

fun View.setOnSingleClickListener(clickListener: View.OnClickListener?) {
    // A null listener is passed through unchanged and clears the click listener; a non-null one is
    // wrapped in DebouncedClickListener.
    this.setOnClickListener(clickListener?.let { DebouncedClickListener(it) })
}

fun View.shakeView() {
    // Moves translationX back and forth with shrinking offsets of 25, 15 and 6 pixels over 180 ms
    // and ends at 0, where it started.
    ObjectAnimator.ofFloat(this, "translationX", 0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f).setDuration(180).start()
}

fun View.showKeyboard() {
    // The view is focused first so the keyboard has a target for its input.
    this.requestFocus()
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this,InputMethodManager.SHOW_IMPLICIT)
}

fun SpannableString.spanWith(target : String, apply : ValueHolder.() -> Unit){
    // The block fills a ValueHolder whose value is used as the span object and whose count is used
    // as the span flags.
    val valueHolder = ValueHolder()
    apply.invoke(valueHolder)

    // Only the first occurrence of target is spanned, and target must occur in the string,
    // otherwise the start passed to setSpan is -1.
    val start = this.indexOf(target)
    val end = start + target.length
    this.setSpan(valueHolder.value, start, end, valueHolder.count)
}

/**
 * Both null and false map to GONE, never to INVISIBLE.
 */
fun Boolean?.toVisibility() = if (this == true) View.VISIBLE else View.GONE

fun View.visibleIfNotEmpty(text:String?){
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

fun View.visibleIfTrue(isVisible: Boolean) {
    visibility = if (isVisible) View.VISIBLE else View.GONE
}

/**
 * Attaches a [android.app.DatePickerDialog] to an [EditText].
 *
 * The EditText is made not focusable and not long clickable; a click on it opens the dialog.
 *
 * When the user selected a date, the text of the EditText changes to the selected date.
 */
fun EditText.asDatePicker(optionalYear: Boolean = false) {
    val outValue = TypedValue()
    // Uses the theme's selectableItemBackground as the foreground, so the field still shows touch
    // feedback even though it cannot take focus.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
    foreground = ContextCompat.getDrawable(context, outValue.resourceId)

    isLongClickable = false
    // Without focus the keyboard does not open, so a tap only reaches the click listener.
    isFocusable = false
    inputType = InputType.TYPE_CLASS_DATETIME
    // A new dialog is built from the current text on every click.
    setOnClickListener(DatePickerClickListener(this, optionalYear))
}

/**
 * Tint the [Drawable] with [colorId]
 *
 * @param colorId resource id, must be got from resources. Cannot be null.
 * @param context
 */
fun Drawable.changeColor(@ColorRes colorId: Int, context: Context) {
    setTint(context.getColor(colorId))
    this.mutate()
}


/**
 * Tint the [ImageButton] with [colorId]
 *
 * @param colorId resource id, must be got from resources. Cannot be null.
 * @param context
 */
fun ImageButton.changeTint(@ColorRes colorId: Int, context: Context) {
    // MULTIPLY multiplies each pixel by the color, so white areas take the full color and
    // transparent areas stay transparent.
    this.setColorFilter(context.getColor(colorId), PorterDuff.Mode.MULTIPLY)
}

fun Context.copyToClipboard(text: String) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The clip label comes from a format string filled with the app name; the copied text is not
    // changed.
    val clip = ClipData.newPlainText(getString(R.string.shared_copy_to_clipboard_format_label, getString(R.string.app_name)), text)
    clipboard.setPrimaryClip(clip)
}


/**
 * Enables autocomplete when typing @ mentions for user tagging.
 */
fun EditText.enableMentionAutoComplete(presenter: AutocompletePresenter<Contact>, onPopupShown: () -> Unit) {

    val callback = object : AutocompleteCallback<Contact> {

        override fun onPopupVisibilityChanged(shown: Boolean) {
            // Only the change to shown is reported; hiding the popup does nothing.
            if (shown) {
                onPopupShown()
            }
        }

        override fun onPopupItemClicked(editable: Editable, contact: Contact): Boolean {
            // Looks for the MentionQuerySpan that marks the query being typed; when there are
            // several, only the first is used and the others are only logged.
            val pair = editable.getSpans(0, editable.length, MentionQuerySpan::class.java)
                .let { matches ->
                    if (matches.isNotEmpty()) {
                        if (matches.size > 1) {
                            Timber.d("getQueryRange:  ERR: MORE THAN ONE QuerySpan.")
                        }
                        // The array holds the span's start and end offsets in the editable.
                        IntArray(2).apply {
                            matches[0].let { span ->
                                this[0] = editable.getSpanStart(span)
                                this[1] = editable.getSpanEnd(span)
                            }
                        }
                    } else {
                        // With no query span there is nothing to replace, so the click is reported
                        // as not handled.
                        null
                    }
                }

            return pair?.let {
                val start = pair.first()
                val end = pair.last()
                // The query is replaced by the contact's slug followed by a space, so typing goes
                // on after the mention; a null slug leaves only the space.
                editable.replace(start, end, "${contact?.slug ?: ""} ")

                // This return leaves onPopupItemClicked with true; the ?: false branch runs only
                // when no span was found.
                return true
            } ?: false
        }
    }

    // Builds the popup with an elevation of 6, MentionPolicy deciding when it opens, the given
    // presenter supplying contacts, and a white background.
    Autocomplete.on<Contact>(this)
        .with(6.0F)
        .with(MentionPolicy())
        .with(presenter)
        .with(callback)
        .with(ColorDrawable(Color.WHITE))
        .build()
}

/**
 * Sets the scroll flags of the Toolbar
 */
fun Toolbar.enableScrollBehavior(collapsing : Boolean) {
    // Flags change only when the toolbar has AppBarLayout params. SCROLL with ENTER_ALWAYS hides
    // the toolbar when content scrolls down and shows it again on any scroll up.
    if(this.layoutParams is AppBarLayout.LayoutParams) {
        (this.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                if(collapsing) { AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
    }
}

/**
 * Sets the scroll flags of the CollapsingToolbarLayout
 */
fun CollapsingToolbarLayout.enableScrollBehavior(collapsing : Boolean) {
    if(this.layoutParams is AppBarLayout.LayoutParams) {
        (this.layoutParams as AppBarLayout.LayoutParams).scrollFlags =
                if(collapsing) {AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                } else {
                    AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }
    }
}

fun View.fadeIn(duration: Long = 400) {
    // Clears any Animation object attached to the view before the fade starts.
    animation?.cancel()
    clearAnimation()

    // A view that is already fully visible is left alone; otherwise alpha is set to 0 and the view
    // is made visible, so the fade starts from transparent.
    if(visibility == View.VISIBLE && alpha == 1f) {
        return
    }

    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = View.VISIBLE
        }
    })
}

fun View.fadeOut(duration: Long = 400, newVisibility: Int = View.INVISIBLE) {
    animation?.cancel()
    clearAnimation()

    // Returns early only when the view already has the target visibility, whatever its alpha is.
    if(visibility == newVisibility) {
        return
    }

    // The view is shown at full alpha for the fade, and newVisibility (INVISIBLE by default, or
    // GONE if passed) is applied only when the animation ends.
    alpha = 1f
    visibility = View.VISIBLE
    animate().alpha(0f).setDuration(duration).setListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            visibility = newVisibility
        }
    })

}

/**
 * An empty input returns "" at once; otherwise a year-month-day value gives the long form, a
 * month-day value gives the short yearless form, and any other input is logged and gives "".
 */
fun String.formatServerDate(): String {
    if(this.isEmpty()) return ""

    val calendar = Calendar.getInstance()
    return try {
        calendar.time = isoDateParser.parseDateTime(this).toDate()
        longDateFormatter.print( calendar.time.time )
    }catch (e: Exception) {

        try {
            calendar.time = monthDayParser.parseDateTime(this).toDate()
            shortDateFormatter.print( calendar.time.time )
        }catch (e: Exception) {
            Timber.d("Invalid date format")
            ""
        }
    }
}

fun TextView.getFont(context: Context, @FontRes fontId: Int) : Typeface? {
    // Resources.getFont is only available from API 26 (O); older versions load the font through
    // ResourcesCompat.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        this.resources.getFont(fontId)
    } else {
        ResourcesCompat.getFont(context, fontId)
    }
}

fun RecyclerView.maxAnimationDuration() : Long{
    // Takes the longest of the change, add, move and remove durations; a RecyclerView without an
    // item animator gives 0.
    return this.itemAnimator?.let { animator ->
        listOf(animator.changeDuration, animator.addDuration, animator.moveDuration, animator.removeDuration).maxOrNull() ?: 250
    } ?: 0
}

fun TextView.regular(): Typeface? = getFont(context, R.font.regular)

fun Context.getScreenWidthInPx(): Int = resources.displayMetrics.widthPixels

/**
 * The resource id stays 0 when the theme does not resolve the attribute to a resource.
 */
fun View.selectableItemBackgroundBorderlessResource(): Int {
    val outValue = TypedValue()
    context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)

    return outValue.resourceId
}

@SuppressLint("ObsoleteSdkInt")
fun View.selectableItemBackgroundResource(): Int {
    val outValue = TypedValue()

    context.theme.resolveAttribute(R.attr.selectableItemBackground, outValue, true)

    return outValue.resourceId
}

/**
 * Treats duration as milliseconds and gives zero-padded MM:SS with hours dropped by the modulo;
 * for example, 3725000 ms gives 2 minutes and 5 seconds, so "02:05".
 */
fun formatDuration(duration: Int): String {
    val sb  = StringBuffer()
    val minute  = (duration % (1000 * 60 * 60)) / (1000 * 60)
    val second  = (duration % (1000 * 60)) / 1000

    sb.append(String.format("%02d", minute))
        .append(":")
        .append(String.format("%02d", second))

    return sb.toString()

}

fun View.hideKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The view's window token is used, so the view must be attached to a window; flag 0 hides the
    // keyboard however it was opened.
    imm.hideSoftInputFromWindow(this.windowToken, 0)
}

/** Hides the soft keyboard shown for the window of [view]. */
@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/**
 * A null value gives false; otherwise only the leading "content" text is checked.
 */
fun isContentUri(uri: String?): Boolean = uri?.startsWith("content") ?: false

/**
 * Checks if string is a mime-type for images
 *
 * @return `true` if a mime-type is for an image
 */
fun isImageMimeType(type: String?): Boolean = type?.startsWith("image/") ?: false

fun TextView.leftDrawableWithSize(@DrawableRes icon_res: Int, @DimenRes size_res: Int) {
    // setCompoundDrawables uses the bounds already set on the drawable, so the icon is first sized
    // to a square whose side is size_res pixels; the top, right and bottom drawables are cleared.
    val drawable = this.context.getDrawable(icon_res)
    val icon_size = this.resources.getDimensionPixelSize(size_res)
    drawable?.setBounds(0, 0, icon_size, icon_size)
    setCompoundDrawables(drawable, null, null, null)
}

@SuppressLint("ClickableViewAccessibility")
/**
 * Makes the links in the TextView clickable.
 * Also turns possible contact mentions into contact name links
 *
 * [touchFallback] the view that receives the touch events which are not handled as a link click
 */
fun TextView.linkify(
        contacts: List<Contact>?,
        linkHandler: LinkMessageClickHandler?,
        touchFallback: View?) {
    // Each link click goes to linkHandler, and returning true marks it as handled even when
    // linkHandler is null.
    val movement = me.saket.bettermovementmethod.BetterLinkMovementMethod.linkify(15, this)
            .apply {
                setOnLinkClickListener(object : me.saket.bettermovementmethod.BetterLinkMovementMethod.OnLinkClickListener {
                    override fun onClick(textView: TextView?, s: String): Boolean {
                        linkHandler?.openUrl(s)

                        return true
                    }
                })
            }

    // Touches that the link movement does not consume go to touchFallback; with no fallback the
    // event is not handled. The cast expects the text to be a Spannable when the touch arrives.
    setOnTouchListener { _, event ->
        movement.onTouchEvent(this, text as Spannable, event) ||
                touchFallback?.onTouchEvent(event) ?: false
    }

    contacts?.let {
        Linkify.addLinks(this, Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)"), "contact://",
                Linkify.MatchFilter {text: CharSequence, start: Int, end: Int ->
                    contacts.any { contact -> contact.slug == text.subSequence(start + 1, end).toString() }
                }, null)
    }

    // Phone numbers become tel: links.
    Linkify.addLinks(this, Patterns.PHONE, "tel:", null, null)




    // The second pass rebuilds each mention that got a URLSpan as the contact's display name, or
    // as the slug if there is none, with an underline-free link in the action color that keeps the
    // original span's flags. Mentions without a span are written back as they were, and the text
    // is replaced only when at least one mention was rewritten.
    if (text is Spannable) {
        val matcher= Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)").matcher(text)
        val newText = SpannableStringBuilder()
        val sp = text as Spannable
        var last = 0
        var changed = false

        while(matcher.find()) {
            newText.append(text.subSequence(last, matcher.start()))
            // last marks the end of the previous match, so the text between matches is copied with
            // its spans.
            last = matcher.end()

            var source = sp.getSpans(matcher.start(), matcher.end(), URLSpan::class.java)
            if(source.isNotEmpty()) {
                val flags = sp.getSpanFlags(source.first())
                // sanitize the name from mention picker to just use display name
                val namePartRaw = matcher.group(1)
                var namePart = namePartRaw.replace("@", "")
                // Looks up the slug among the contacts; a match with a display name replaces the
                // text shown.
                contacts?.let { contacts ->
                    contacts.firstOrNull { it.slug == namePart }?.let {
                        namePart = it.displayName ?: namePart
                    }
                }

                val textPaint = TextPaint()
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    textPaint.underlineThickness = 0f
                }
                newText.append(namePart)
                // Both spans cover only the name just appended, from length minus the name's
                // length up to length.
                newText.setSpan(UnderlinelessUrlSpan(source.first().url), newText.length-namePart.length, newText.length, flags)
                newText.setSpan(ForegroundColorSpan(context.getColor(R.color.action_color)), newText.length-namePart.length, newText.length, flags)

                URLSpan(source.first().url).updateDrawState(textPaint)
                newText.setSpan(Unit, newText.length-namePart.length, newText.length, flags)
                changed = true
            } else {
                newText.append("@${matcher.group(1)}")
            }
        }

        newText.append(text.subSequence(last, text.length))
        //Finally set text if it changed
        if (changed) {
            this.text = newText
        }
    }
}

fun RecyclerView.onAnimationFinished(block: RecyclerView.() -> (Unit)) {
    this.postDelayed({
        // With a longest item animation of 400 ms, block runs after 100 ms; with no item animator
        // it is posted with no delay.
        this.block()
    }, this.maxAnimationDuration()/4) // wait a quarter of the longest item animation
}

fun View.runIn(delay: Long, block: View.() -> (Unit)) {
    // block runs after delay ms through the view's postDelayed, with the view as its receiver.
    this.postDelayed({
        this.block()
    }, delay)
}
