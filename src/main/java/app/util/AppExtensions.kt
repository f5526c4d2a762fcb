/*
 * Top-level helpers used across the app: date and relative-time formatting, a flat text encoding
 * for string maps, chat bubble backgrounds built from dp radii, LiveData debouncing, URL and
 * query-string building, word-boundary truncation and image picker launching. Most functions keep
 * no state and read the clock, default locale and time zone, or the system display density at call
 * time. The only shared state is the UTC formatter behind toIso8601. formatDateOrTime and
 * formatRelativeTime rely on isToday and isYesterday, and createRoundedBackground feeds dpToPx
 * results into createRoundedShape.
 */
@file:JvmName("AppExtensionsKt")

package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.Editable
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.chat.attachments.MessageBubbleBackground
import com.quaranix.zalando.engage.android.R
import com.github.dhaval2404.imagepicker.ImagePicker
import java.io.File
import java.net.URI
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * Every toIso8601 call uses this one formatter; it writes UTC with a literal Z and drops
 * milliseconds.
 */
@SuppressLint("SimpleDateFormat")
private val iso8601Formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
    timeZone = TimeZone.getTimeZone("UTC")
}

/**
 * Timestamps on today's calendar date show only the local short time; other timestamps show day,
 * abbreviated month and two-digit year. Where the locale's abbreviated month already ends with a
 * period, the pattern's own period doubles it, and the replace turns ".." back into one.
 */
fun formatDateOrTime(dateToConvert: Long): String {

    val shortTimeFormatter = DateFormat.getTimeInstance(
        DateFormat.SHORT,
        Locale.getDefault()
    )
    val shortDateFormatter = SimpleDateFormat("d. MMM. yy", Locale.getDefault())
    return if (isToday(dateToConvert)) shortTimeFormatter.format(dateToConvert)
    else shortDateFormatter.format(Date(dateToConvert)).replace("..", ".")
}

/**
 * Picks one of five forms. Same calendar day and at least an hour ago gives the today string with
 * the time. 1 to 59 minutes ago gives the minutes-ago plural. Under a minute, or a later time
 * today, gives just now. Yesterday gives the yesterday string, and anything else gives the full
 * date. currentTime only affects the elapsed difference, while isToday and isYesterday read the
 * real clock.
 */
fun formatRelativeTime(
    dateToConvert: Long,
    resources: Resources,
    currentTime: Calendar = Calendar.getInstance()
    ): String {

    val shortTimeFormatter = DateFormat.getTimeInstance(
        DateFormat.SHORT,
        Locale.getDefault()
    )
    val longDateFormatter = DateFormat.getDateInstance(
        DateFormat.FULL,
        Locale.getDefault()
    )
    return when {
        isToday(dateToConvert) -> {
            val diff = currentTime.time.time - dateToConvert
            when {
                TimeUnit.MILLISECONDS.toHours(diff) > 0 ->
                        resources.getString(
                            R.string.shared_date_time_format_today,
                            shortTimeFormatter.format(dateToConvert)
                        )
                // The whole minute count both selects the plural form and fills its format
                // argument, e.g. a 330000 ms difference gives 5.
                TimeUnit.MILLISECONDS.toMinutes(diff) > 0 ->
                    TimeUnit.MILLISECONDS.toMinutes(diff).let { m ->
                        resources.getQuantityString(
                            R.plurals.date_time_format_minutes_ago,
                            m.toInt(), m
                        )
                    }
                else -> resources.getString(R.string.shared_just_now)
            }
        }
        isYesterday(dateToConvert) -> resources.getString(
            R.string.shared_date_time_format_yesterday,
            shortTimeFormatter.format(dateToConvert)
        )
        else -> longDateFormatter.format(Date(dateToConvert))
    }
}

/**
 * Uses the default time zone, so the key follows the device's local date. Locale.US keeps the
 * digits ASCII, and the fixed-width yyyyMMdd text sorts in date order.
 */
fun Long.toDateKey(): String {
    return Calendar.getInstance()
        .apply { timeInMillis = this@toDateKey }
        .let { calendar ->
            SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.time)
        }
}

fun Long.toIso8601(): String {
    return iso8601Formatter.format(this)
}


/**
 * URI.create throws IllegalArgumentException when the string isn't a valid java.net.URI, e.g. one
 * with unescaped spaces.
 */
fun Uri.toJavaUri(): URI {
    return URI.create(this.toString())
}

/**
 * API 26 and later use a one-shot effect at default amplitude, and older versions use the
 * deprecated duration call. Both need the VIBRATE permission.
 */
fun Context.vibrate(milliseconds: Long = 100L) {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
    }else{
        @Suppress("DEPRECATION")
        vibrator.vibrate(milliseconds)
    }
}

// Serializes the non-blank string entries as "key -$- value", joined by ",!,"
fun String.Companion.mapToString(map: Map<String, *>?): String? = map?.let { mapToConvert ->
    val entriesList = mapToConvert.entries
        .filter {
            val value = it.value
            // The literal text "null" is dropped as well, and non-String values never reach
            // EntryJoiner.
            value is String && value.isNotBlank() && value != "null"
        }
    val entriesString = entriesList.joinToString(separator = ",!,", transform = EntryJoiner)
    entriesString
}

/**
 * Reverses mapToString by splitting on ",!," and then each entry on " -$- ". Parsing stops at the
 * first blank entry, so an empty input gives an empty map. An entry lacking the separator throws
 * IndexOutOfBoundsException, and a repeated key keeps its last value.
 */
fun String.Companion.stringToMap(value: String?): Map<String, String>? =
    value?.split(",!,")
        ?.let { entries ->
            mutableMapOf<String, String>().also { map ->
                for (entry in entries) {
                    if (entry.isBlank()) {
                        break
                    }
                    val keyAndValue = entry.split(" -$- ")
                    map[keyAndValue[0]] = keyAndValue[1]
                }
            }
        }

/**
 * Converts 18 dp corners and 6 dp tails with the system density, so density 2 gives 36 px and 12
 * px. Each style maps to four radii in createRoundedShape's order: top-right, top-left,
 * bottom-left, bottom-right. The CONNECTED styles and ALERT_START set both bottom radii to 0 when
 * isConnected is true; the other styles ignore it.
 */
fun Context.createRoundedBackground(
    side: BubbleStyle,
    bgColor: Int,
    strokeColor: Int?,
    isConnected: Boolean
): MessageBubbleBackground {
    val cornerDp = 18
    val tailDp = 6

    val STARTCORNER = cornerDp.dpToPx().toFloat()
    val STARTTAIL = tailDp.dpToPx().toFloat()

    return when (side) {
        // The tail radius is at bottom-right only.
        BubbleStyle.START -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTCORNER,
                STARTCORNER,
                STARTTAIL,
                strokeColor
            )
        }
        BubbleStyle.START_CONNECTED -> {
            createRoundedShape(
                resources, bgColor,
                STARTTAIL,
                STARTCORNER,
                if (isConnected) 0f else STARTCORNER,
                if (isConnected) 0f else STARTTAIL,
                strokeColor
            )
        }
        // The tail radius is at top-right.
        BubbleStyle.END -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTTAIL,
                STARTCORNER,
                STARTCORNER,
                STARTCORNER,
                strokeColor
            )
        }
        BubbleStyle.END_CONNECTED -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTCORNER,
                if (isConnected) 0f else STARTCORNER,
                if (isConnected) 0f else STARTCORNER,
                strokeColor
            )
        }
        // The tail radius is at bottom-left.
        BubbleStyle.END_ALPHA -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTCORNER,
                STARTTAIL,
                STARTCORNER,
                strokeColor
            )
        }
        // Tail radii are at top-left and bottom-left.
        BubbleStyle.ALERT_START -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTTAIL,
                if (isConnected) 0f else STARTTAIL,
                if (isConnected) 0f else STARTCORNER,
                strokeColor
            )
        }
        BubbleStyle.ALERT_END -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTTAIL,
                STARTCORNER,
                STARTCORNER,
                strokeColor
            )
        }
        BubbleStyle.ALERT_END_CONNECTED -> {
            createRoundedShape(
                resources,
                bgColor,
                STARTCORNER,
                STARTCORNER,
                if (isConnected) 0f else STARTCORNER,
                if (isConnected) 0f else STARTCORNER,
                strokeColor
            )
        }

    }
}

/**
 * bgColor is a color resource id resolved through resources, but strokeColor must already be a
 * color value. A non-null stroke is 1 px wide, and null leaves the shape unstroked. The radii
 * reach MessageBubbleBackground in the order received.
 */
fun createRoundedShape(
    resources: Resources,
    bgColor: Int,
    topRight: Float,
    topLeft: Float,
    bottomLeft: Float,
    bottomRight: Float,
    strokeColor: Int?
): MessageBubbleBackground {
    return MessageBubbleBackground(
        topRight, topLeft, bottomLeft, bottomRight
    ).apply {
        shape = GradientDrawable.RECTANGLE
        setColor(resources.getColor(bgColor, null))
        strokeColor?.let {
            setStroke(
                1,
                it
            )
        }
    }

}

/**
 * Each source emission cancels the pending update and schedules a new one on the main looper. The
 * result updates only after delayMs with no further emissions: with 300 ms, emissions at 0, 100
 * and 200 ms yield one update at 500 ms. The runnable reads the source's value at that moment, and
 * the source is observed only while the mediator is active.
 */
fun <T> LiveData<T>.debounce(delayMs: Long): MediatorLiveData<T> {
    val result = MediatorLiveData<T>()
    val handler = Handler(Looper.getMainLooper())
    val runnable = Runnable {
        result.value = this.value
    }

    result.addSource(this) { value ->
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMs)
    }

    return result
}

/**
 * Returns the text after the last '/', or the whole string when there is none; any query or
 * fragment stays attached.
 */
fun Uri.extractFileName() = this.toString().substringAfterLast('/')

fun URI.extractFileName() = this.toString().substringAfterLast('/')

/**
 * Each character is drawn uniformly from 62 letters and digits. A length of zero or less gives an
 * empty string.
 */
fun randomAlphanumeric(length: Int): String {
    val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
    return (1..length)
        .map { kotlin.random.Random.nextInt(0, charPool.size) }
        .map(charPool::get)
        .joinToString("")
}

fun String.findSlugs(): List<String> {
    val match = Pattern.compile("(?<![-0-9a-zA-Z])@([-0-9a-zA-Z]+-[-0-9a-zA-Z]+)").matcher(this)
    return mutableListOf<String>().apply {
        while (match.find()) {
            match.group(1)?.let { add(it.trim()) }
        }
    }
}

/**
 * ContextCompat resolves the color against this context's theme.
 */
fun Context.resolveColor(@ColorRes color: Int): Int = ContextCompat.getColor(this, color)


/**
 * Uses the system display density rather than a context's and truncates, so 18 dp at density 2.75
 * is 49.5 px and becomes 49.
 */
fun Int.dpToPx(): Int {
    val px = this * Resources.getSystem().displayMetrics.density
    return px.toInt()
}

/**
 * The same conversion as dpToPx, in property form.
 */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * When a zero string is given and quantity is 0, that string is formatted with the same arguments
 * instead of the plural. English plural rules never select the zero quantity.
 */
fun Resources.getQuantityStringOrZero(
        @PluralsRes pluralsResId: Int,
        @StringRes zeroResId: Int?,
        quantity: Int, vararg formatArgs: Any?): String {
    return if (zeroResId != null && quantity == 0) {
        val args = arrayOf(*formatArgs)
        getString(zeroResId, *args)
    } else {
        getQuantityString(pluralsResId, quantity, *formatArgs)
    }
}

/**
 * Compares year, month and day in the default time zone, so this follows the local calendar and
 * not the last 24 hours.
 */
fun isToday(dateToConvert: Long): Boolean {
    val today = Calendar.getInstance()
    val dateToConvertcal = Calendar.getInstance().apply {
        timeInMillis = dateToConvert
    }
    return (today.get(Calendar.YEAR) == dateToConvertcal.get(Calendar.YEAR) &&
            today.get(Calendar.MONTH) == dateToConvertcal.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) == dateToConvertcal.get(Calendar.DAY_OF_MONTH))
}

fun isYesterday(dateToConvert: Long): Boolean {
    val today = Calendar.getInstance()
    val dateToConvertcal = Calendar.getInstance().apply {
        timeInMillis = dateToConvert
    }
    // Calendar.add rolls over month and year, so on the first of a month the previous month's last
    // day matches.
    today.add(Calendar.DAY_OF_MONTH, -1)
    return (today.get(Calendar.YEAR) == dateToConvertcal.get(Calendar.YEAR) &&
            today.get(Calendar.MONTH) == dateToConvertcal.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) == dateToConvertcal.get(Calendar.DAY_OF_MONTH))
}

fun String.normalizeUrl() = if (!startsWith("https://")) {
    "https:${if (startsWith("//")) "" else "//"}$this"
} else {
    this
}

/**
 * Appends name=value for each value, with & between pairs and before the first pair only when the
 * text is non-empty. For example, "" with c and [a, b] gives "c=a&c=b". Values go in without URL
 * encoding, and a null or empty list leaves the text unchanged.
 */
fun String.appendFilterParameters(paramName: String, paramValues: List<String>?): String {
    return StringBuilder(this).apply {
        paramValues?.forEach { paramValue ->
            if (isNotEmpty()) {
                append("&")
            }
            append("$paramName=$paramValue")
        }
    }.toString()
}

/**
 * Starts the query with ? unless one is already present. "/p" with page 2 gives "/p?page=2", and
 * adding size 10 then gives "/p?page=2&size=10". A null value is written as the text null.
 */
fun String.appendQueryParameter(paramName: String, paramValue: Any?): String {
    return StringBuilder(this).apply {
        if (contains("?")) {
            append("&$paramName=$paramValue")
        } else {
            append("?$paramName=$paramValue")
        }
    }.toString()
}


/**
 * Limits the picker to the gallery, applies compress(1024) and starts it for a result. The
 * activity's result handler must match this request code.
 */
fun Activity.openImagePicker(requestCodeWhichStartsAcitivity: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.galleryOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCodeWhichStartsAcitivity)
}

/**
 * Same as openImagePicker, but limited to the camera.
 */
fun Activity.openCamera(requestCodeWhichStartsAcitivity: Int) {
    val imagePicker = ImagePicker.with(this)
    imagePicker.cameraOnly()
    imagePicker.compress(1024)
    imagePicker.start(requestCodeWhichStartsAcitivity)
}

fun Boolean?.orFalse() = this ?: false

/**
 * This only builds the path; the directory is not created here.
 */
val Context.photosPath
    get() = "${cacheDir.absolutePath}/photos"

fun String.prependDomainIfNeeded(domain: String): String {
    return if (startsWith("/")) {
        "https://$domain$this"
    } else {
        this
    }
}

/**
 * Scans from start for the first separator and cuts there, adding … to Strings. Without a start,
 * or when the text fits within end, the text comes back whole. Reaching end first cuts hard at
 * end. A separator in the last quarter of the start-to-end window returns the whole text: with
 * start 10 and end 50, a space at 15 gives 15 characters plus …, but a space at 45 (5 < 10)
 * returns everything.
 */
fun CharSequence.truncateAtWord(
    start: Int = -1,
    end: Int = -1,
    separator: Char = ' ',
): CharSequence {
    if (start == -1 || this.length <= end) {
        return this
    }

    for (index in start until this.length) {
        if (end != -1 && index >= end) {
            return this.subSequence(0, this.length.coerceAtMost(end))
        } else if (this[index] == separator) {
            if (end != -1 && end - index < (end - start) * 0.25) {
                return this
            }
            return this.take(index).let {
                if (this is String) {
                    "$it…"
                } else if (this is Editable) {
                    (it as Editable).append("…")
                } else {
                    it
                }
            }
        }
    }

    // Reached when no separator lies at or after start, including when start is past the end of
    // the text.
    return if (end == -1) this else this.subSequence(0, this.length.coerceAtMost(end))
}


/**
 * Parses and reads the day in the default time zone, so the day matches the text; a day field of
 * 07 returns "7". Text not matching the pattern makes parse throw ParseException, and houseLocale
 * only affects parsing.
 */
fun String.toDayOfMonth(houseLocale: Locale): String {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", houseLocale)
    val date = simpleDateFormat.parse(this)
    val cal: Calendar = Calendar.getInstance()
    cal.time = date
    val dayOfMonth: Int = cal.get(Calendar.DAY_OF_MONTH)
    return dayOfMonth.toString()
}

/**
 * LLL is the stand-alone month abbreviation. With Locale.US and uppercasing, March gives "MAR"
 * whatever houseLocale is.
 */
fun String.toMonthAbbrev(houseLocale: Locale) : String{
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", houseLocale)
    val date = simpleDateFormat.parse(this)
    return if (date != null) {
        SimpleDateFormat("LLL", Locale.US)
            .format(date)
            .uppercase(Locale.US)
    } else {
        ""
    }
}
