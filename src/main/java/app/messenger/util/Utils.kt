package app.messenger.util

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView

import app.feed.model.AnalyticsEntity
import app.feed.model.Contact
import app.feed.model.NewColleague
import app.feed.model.Sender
import app.fileDetails.File
import app.evtaria.detail.EvtaRiaDetailViewModel
import app.paging.ContentState
import app.sync.SyncDirection
import app.sync.UpdatableItem
import app.sync.WebSocketTopicManager
import app.ui.animation.EmptyAnimatorListener
import app.util.toIso8601

import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.datatransport.runtime.retries.RetryStrategy
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsPayloadRequest
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.TeaserImage
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.zalando.engage.android.R

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformWhile

import okhttp3.ResponseBody.Companion.toResponseBody

import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.Interval

import retrofit2.Response

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/** Checks for network connectivity */
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager: ConnectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val sdkVersion: Int = Build.VERSION.SDK_INT
    try {
        // Only cellular, Wi-Fi and Ethernet transports count, so an active network with any other
        // transport reports false. getNetworkCapabilities yields null when there is no active
        // network.
        return if (sdkVersion >= Build.VERSION_CODES.Q) {
            val network = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            (network != null && (network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || network.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
        } else {
            val info = connectivityManager.activeNetworkInfo ?: return false
            info.isConnected
        }
    } catch (e: Exception) {
        // Any failure, such as a SecurityException when the network state permission is missing,
        // is reported as no connectivity.
        return false
    }
}

fun DateTime.isSameDay(datetime: DateTime): Boolean {
    val thisInSpecifiedTimezone = Interval(this.withTimeAtStartOfDay(), Days.ONE)
    return if (datetime == null) {
        thisInSpecifiedTimezone.contains(System.currentTimeMillis())
    } else {
        thisInSpecifiedTimezone.contains(datetime.millis)
    }
}

/** Returns the id of the item subscribed to and the destination, in that order */
internal val WebSocketTopicManager.WebSocketTopicSubscription.key: String
get() = "${this.targetId}${this.destination.path}"

/**
 * This method simulates a parent calling measure and layout for the View
 */
fun measureAndLayout(view: View, parent: ViewGroup) {
    if (view.layoutParams == null) {
        // getChildMeasureSpec below reads layoutParams.width and height, so a view without params
        // gets WRAP_CONTENT first.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    val displayMetrics = parent.context.resources.displayMetrics
    // The screen size stands in for the parent's measured size. The parent's padding is subtracted
    // from it when building the child specs.
    val widthSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.EXACTLY)
    val heightSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.EXACTLY)

    val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
    val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)

    view.measure(childWidthSpec, childHeightSpec)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
}

/**
 * Builds a string that alternates the characters of [primary] and [secondary], starting with [primary].
 * The primary string must be as long as the secondary string or one character longer
 */
fun interleave(primary: String, secondary: String): String {
    val primaryLen = primary.length
    val secondaryLen = secondary.length
    // Example: "abc" and "xy" give "axbyc". "ab" with "xyz" is rejected, and so is "abc" with "x".
    if (primaryLen - secondaryLen !in 0..1) {
        throw IllegalArgumentException("Invalid input received")
    }
    val sb = StringBuilder(primaryLen + secondaryLen)
    for (i in primary.indices) {

        sb.append(primary[i])
        // When primary is one character longer, the last index has no secondary character and only
        // the primary one is appended.
        if (secondary.length > i) {
            sb.append(secondary[i])
        }
    }
    return sb.toString()
}

/** Returns [timestamp], or the current time when it is -1 */
fun resolveTimestamp(timestamp: Long = -1L) : Long {
    // Only exactly -1 is replaced. Other negative values are returned unchanged.
    return if (timestamp == -1L) System.currentTimeMillis() else timestamp
}

/** Observes the [LiveData] until it emits [newValue], after which it unsubscribes. */
fun <T> LiveData<T>.observeUntilEquals(newValue: T, observer: Observer<T>) {
    lateinit var internalObserver: Observer<T>
    internalObserver = Observer {
        try {
            observer.onChanged(it)
        } finally {
            // The check sits in finally, so it is reached even when observer throws.
            if (it == newValue) {
                removeObserver(internalObserver)
            }
        }
    }
    observeForever(internalObserver)
}

/** Subscribes to the next [LiveData] value change and automatically unsubscribes once that has happened */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    lateinit var internalObserver: Observer<T>
    internalObserver = Observer {
        try {
            observer.onChanged(it)
        } finally {
            // This is in finally, so it runs after the first delivery even when observer throws.
            removeObserver(internalObserver)
        }
    }
    observe(lifecycleOwner, internalObserver)
}

/** Subscribes to the next [LiveData] value change and automatically unsubscribes once that has happened */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    lateinit var internalObserver: Observer<T>
    internalObserver = Observer {
        try {
            observer.onChanged(it)
        } finally {
            // This is in finally, so it runs after the first delivery even when observer throws.
            removeObserver(internalObserver)
        }
    }
    observeForever(internalObserver)
}

operator fun CompositeDisposable.plusAssign(disposable : Disposable){
    add(disposable)
}

/**
 * Enables retry with exponential back off to the provided [block] of code. [delay] and [maxDelay]
 * are in milliseconds.
 * Default factor is 2, which will multiply the delay for each attempt.
 * The "delay" will be used the first time, then multiplied by 2 and so on. This means that the
 * first retry will be performed with 100ms, second with 200ms, then 400ms and so on.
 * Each retry will be performed up to [maxAttempts] times.
 * @param maxAttempts the maximum amount of attempts for the [block]
 * @param delay the amount of time to wait before the first retry, in milliseconds
 * @param maxDelay the maximum delay between retries
 * @param factor the factor (multiplier) to apply to the [delay] on each retry
 * @param shouldRetry the predicate to decide if block should be retried or not
 * @param block the suspending block to call
 */
suspend inline fun <T> retry(
    maxAttempts: Int = 10,
    delay: Long = 100,
    maxDelay: Long = 10000,
    factor: Double = 2.0,
    shouldRetry: (IOException) -> Boolean = { true },
    block: suspend () -> T
): T {
    var currentDelay = delay
    // The loop makes maxAttempts calls and the call after it makes one more, so with the default
    // 10 the block runs up to 11 times. A delay follows every retryable failure inside the loop,
    // including the last one.
    repeat(maxAttempts) {
        try {
            return block()
        } catch (e: IOException) {
            if (shouldRetry(e)) {
                kotlinx.coroutines.delay(currentDelay)
                // With the defaults the waits are 100, 200, 400, 800, 1600, 3200, 6400, then 10000
                // for each later retry, because 12800 is capped by maxDelay.
                currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
            } else {
                // Exceptions other than IOException are not caught here and propagate from the
                // first attempt that throws them.
                throw e
            }
        }
    }
    // This final attempt is not wrapped, so its IOException reaches the caller whatever
    // shouldRetry says. With maxAttempts of 0 or less it is the only call.
    return block()
}

/** Follows redirect responses up to [maxHops] times and returns the last response */
@Suppress("UNCHECKED_CAST")
@Throws(Throwable::class)
fun <TInput, TResult, TException: Throwable> executeFollowingRedirects(
    maxHops: Int,
    firstRequest: TInput,
    transport: Function<TInput, TResult, TException>,
    followRedirect: RetryStrategy<TInput, TResult>,
): TResult {
    // A hop limit below 1 still sends one request but never follows a redirect.
    if (maxHops < 1) {
        return transport.apply(firstRequest)
    }

    var hopsLeft = maxHops
    var nextRequest: TInput? = firstRequest
    var result: TResult

    do {
        result = transport.apply(nextRequest as TInput)

        // The strategy gives the request that follows a redirect, or null when there is none.
        nextRequest = followRedirect.shouldRetry(nextRequest, result)
    } while (nextRequest != null && --hopsLeft >= 1)

    return result
}

fun transformOptions(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)

fun roundedCorners(radius: Int): Transformation<Bitmap> {
    return MultiTransformation(
        CenterCrop(),
        RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_LEFT),
        RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP_RIGHT),
        RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_RIGHT),
        RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.BOTTOM_LEFT)
    )
}

/**
 * Allows terminating the flow based on a condition. The value that matches [predicate] is still emitted
 */
fun <T> Flow<T>.stopAfter(predicate: (T) -> Boolean): Flow<T> = transformWhile { value ->
    emit(value)
    // Emitting before the check lets the matching value through. Returning false then ends
    // collection, so nothing after it is emitted.
    !predicate(value)
}

/** Subtype mappings */
fun CommunityItemResponse.toCommunity(): Community = Community(
    id = id,
    slug = slug,
    typeName = typeName,
    created = created,
    modified = modified,
    published = published,
    defaultLanguage = defaultLanguage,
    usedLanguage = usedLanguage,
    publishDate = publishDate,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    description = description,
    color = color,
    imageUrls = imageUrls,
    communityIsPublic = public,
    categories = categories,
    membershipStatus = membershipStatus,
    topApps = topApps,
    appNavigation = appNavigation,
    permissions = permissions,
    visibility = visibility,
    memberCount = memberCount,
    localType = localType,
    name = name ?: ""
)

/**
 * Starting from Contact.EMPTY means fields not set here keep its values. A null displayName
 * becomes "".
 */
fun NewColleague.toContact() = Contact.EMPTY.copy(
    id = id,
    firstName = firstName,
    lastName = lastName,
    email = email,
    color = color,
    displayName = displayName ?: "",
    displayNameInitials = displayNameInitials,
    avatar = avatar
)

fun FileDetails.toFile(): File = File(id, parentId, senderId, null)

/**
 * modified defaults to the time of this call, not to any time stored on the contact.
 */
fun Contact.toNewColleague(modifiedTs: Long = System.currentTimeMillis()) = NewColleague(
    id = id,
    firstName = firstName,
    lastName = lastName,
    email = email,
    color = color,
    avatar = avatar,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    joinedTs = modifiedTs,
    userHasSeen = false
)

fun List<AnalyticsEntity>.toRequestData(): List<AnalyticsSendRequest> {
    val results = mutableListOf<AnalyticsSendRequest>()
    fun AnalyticsEntity.toPayload() = AnalyticsPayloadRequest(id, eventType)

    // Each entity becomes exactly one request, and the list order is kept.
    forEach {
        results.add(
            AnalyticsSendRequest(
                time = it.eventTime.toIso8601(),
                payload = it.toPayload()
            )
        )
    }

    return results
}

/**
 * Null slug, created and modified become "", 0 and 0, and missing image URLs become
 * ImageUrls.EMPTY, so the Sender never holds null in these fields.
 */
fun Community.toSender(): Sender = Sender(
    id = id,
    slug = slug ?: "",
    created = created ?: 0L,
    modified = modified ?: 0L,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    color = color,
    senderIsPublic = communityIsPublic,
    imageUrls = imageUrls ?: ImageUrls.EMPTY,
    typeName = typeName,
    false
)

/**
 * Null slug, created and modified become "", 0 and 0, and missing image URLs become
 * ImageUrls.EMPTY, so the Sender never holds null in these fields.
 */
fun Page.toSender(): Sender = Sender(
    id = id,
    slug = slug ?: "",
    created = created ?: 0L,
    modified = modified ?: 0L,
    displayName = displayName,
    displayNameInitials = displayNameInitials,
    color = color,
    senderIsPublic = pageIsPublic,
    imageUrls = imageUrls ?: ImageUrls.EMPTY,
    typeName = typeName,
    false
)

/**
 * Only the key of each translation entry is kept, and null translations map to an empty list.
 */
fun WikiArticleResponse.toWikiArticle(): WikiArticle = WikiArticle(
    id = id,
    appId = appId,
    senderId = senderId,
    author = author,
    title = title,
    created = created,
    modified = modified,
    displayName = displayName,
    typeName = typeName,
    itemType = itemType,
    parentPublic = parentPublic,
    sortOrder = sortOrder,
    wikiArticles = wikiArticles,
    parentId = parentId,
    shareCount = shareCount,
    revisionNumber = revisionNumber,
    translations = translations?.map { WikiArticleTranslationResponse(it.key) }?.toList() ?: emptyList(),
    defaultLanguage = defaultLanguage,
    subscriptionToken = subscriptionInfo?.token,
    commentCount = commentCount,
    likeCount = likeCountResponse,
    permissions = permissions,
    teaserImageWideUrl = teaserImageWideUrl,
    showTeaserWithText = showTeaserWithText
)

/** Simple toasts */
fun Fragment.toast(text: CharSequence) = this.activity?.showToastText(text)

fun Activity.showToast(@StringRes txtId: Int) {
    Toast.makeText(this, txtId, Toast.LENGTH_SHORT).show()
}

fun Activity.showToastText(text: CharSequence) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

fun showToastFromContext(context: Context, @StringRes txtId: Int) {
    Toast.makeText(context, txtId, Toast.LENGTH_SHORT).show()
}

fun Context.showToast(@StringRes txtId: Int) {
    Toast.makeText(this, txtId, Toast.LENGTH_SHORT).show()
}

fun RecyclerView.canScrollDown(): Boolean {
    // A positive direction checks scrolling toward the end of the list, and a negative one checks
    // toward the start.
    return this.canScrollVertically(1)
}
fun RecyclerView.canScrollUp(): Boolean {
    return this.canScrollVertically(-1)
}

fun validateZoomLevels(minZoom: Float, medZoom: Float, maxZoom: Float) {
    // Zoom levels must be strictly increasing. Equal values are rejected as well.
    when {
        minZoom >= medZoom -> {
            throw IllegalArgumentException(
                "Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        }
        medZoom >= maxZoom -> {
            throw IllegalArgumentException(
                "Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }
}

fun logDebug(tag: String, msg: String, arg: Any?) {
    // String.format uses the default locale, and every format specifier in msg must match a
    // supplied argument.
    Log.d(prefixedTag(tag), String.format(msg, arg))
}

fun logDebug(tag: String, msg: String, vararg args: Any?) {
    Log.d(prefixedTag(tag), String.format(msg, *args))
}

fun logInfo(tag: String, msg: String) {
    Log.i(prefixedTag(tag), msg)
}

fun logError(tag: String, msg: String, throwable: Throwable?) {
    Log.e(prefixedTag(tag), msg, throwable)
}

fun prefixedTag(tag: String) = "TransportRuntime.$tag"

/**
 * Returns an empty error response with the status code 400
 */
fun <T> emptyErrorResponse(): Response<T> = Response.error<T>(400, "".toResponseBody())

/** logs whether the response came from the cache or the network. returns the response body data if exists */
fun <T> Response<T>.extractResponse(): T? {
    // A response revalidated with the server carries both a cache and a network response. Because
    // the cache check comes first, it is reported as coming from the cache.
    if (this.raw().cacheResponse != null) {
        Timber.d("RESPONSE FROM CACHE")
    } else if (this.raw().networkResponse != null) {
        Timber.d("RESPONSE FROM NETWORK")
    }
    return body()
}

/**
 * Animates a tint color on a [ImageView] from the [fromColorResId] color to the [toColorResId] color.
 * The [onFinishAnimation] callback is invoked when the animation ends
 */
fun animateTint(view: ImageView, fromColorResId: Int, toColorResId: Int, animationDuration: Long, onFinishAnimation: () -> Unit) {
    val colorFrom = view.resources.getColor(fromColorResId, null)
    val colorTo = view.resources.getColor(toColorResId, null)
    // Returning here skips onFinishAnimation, so callers cannot rely on the callback when the tint
    // already matches the target color.
    if (view.imageTintList?.defaultColor == colorTo) {
        // no point in animating a color change when the destination color is already there.
        return
    }
    val f = FloatArray(3)
    val t = FloatArray(3)
    Color.colorToHSV(colorFrom, f)
    Color.colorToHSV(colorTo,t)

    val animator = ValueAnimator.ofFloat(0f, 1f)
    animator.duration = animationDuration
    val result = FloatArray(3)
    animator.addUpdateListener { animation ->
        // Transition along each axis of HSV (hue, saturation, value) linearly by the animation fraction
        result[0] = f[0] + (t[0] - f[0]) * animation.animatedFraction
        result[1] = f[1] + (t[1] - f[1]) * animation.animatedFraction
        result[2] = f[2] + (t[2] - f[2]) * animation.animatedFraction

        val resultColor = Color.HSVToColor(result)
        view.setImageTintList(ColorStateList.valueOf(resultColor))
    }

    animator.addListener(object: EmptyAnimatorListener() {
        override fun onAnimationEnd(animator: Animator) {
            onFinishAnimation()
        }
    })
    animator.start()
}

/**
 * Builds the URL of a [TeaserImage] from its sender and file ids
 */
fun TeaserImage.generateTeaserUrl(): String = "/web/senders/$senderId/documents/$fileId?type=L"

suspend fun CoyoApiInterface.fetchComments(
    targetId: String,
    target: String,
    targetTypes: List<String>,
    createdBefore: Int? = null,
    createdAfter: String,
    size: Int? = 0,
    page: Int = 20,
    search: String
) = this.getComments(targetId, target, targetTypes, createdBefore, createdAfter, size, page, search)

suspend fun CoyoApiInterface.fetchCommunity(
    communityId: String,
    include: String = "*"
) = this.getCommunity(communityId, include)

fun Context.getDrawableFromAttrRes(
    @AttrRes attrRes: Int
): Drawable? {
    // Only one attribute is requested, so its value sits at index 0.
    val typedArray = obtainStyledAttributes(intArrayOf(attrRes))
    return try {
        typedArray.getDrawable(0)
    } finally {
        // The drawable is read before recycle, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle()
    }
}

fun <T> Response<T>.direction(): SyncDirection {
    val direction: String? = raw().request.url.queryParameter("_orderBy")
    // A request without an _orderBy query parameter has no sync direction.
    return if (direction != null) SyncDirection.lookup(direction) else SyncDirection.NO_DIRECTION
}

suspend fun CoyoApiInterface.fetchFileDetails(
    senderId: String,
    fileId: String,
    include: String = "*"
) = this.getFileDetails(senderId, fileId, include)

fun fileIconRes(fileType: AttachmentType?, isFolder: Boolean = false) = when {
    // isFolder is checked first, so folders get the folder icon whatever fileType says. A null or
    // unlisted type falls back to the generic icon.
    isFolder -> R.drawable.ic_folder
    fileType != null -> when (fileType) {
        AttachmentType.VIDEO -> R.drawable.ic_file_types_video_file
        AttachmentType.IMAGE -> R.drawable.ic_file_types_image_file
        AttachmentType.DOCUMENT -> R.drawable.ic_file_types_generic_file
        AttachmentType.PDF -> R.drawable.ic_file_types_pdf
        AttachmentType.POWERPOINT -> R.drawable.ic_file_types_powerpoint
        AttachmentType.EXCEL -> R.drawable.ic_file_types_excel
        AttachmentType.KEYNOTE -> R.drawable.ic_file_types_keynote
        AttachmentType.PAGES -> R.drawable.ic_file_types_pages
        AttachmentType.NUMBERS -> R.drawable.ic_file_types_numbers
        AttachmentType.ZIP -> R.drawable.ic_file_types_zip_archive_file
        AttachmentType.RTF -> R.drawable.ic_file_types_text_file
        AttachmentType.WORD -> R.drawable.ic_file_types_word
        AttachmentType.RAR -> R.drawable.ic_file_types_rar_archive
        AttachmentType.SKETCH -> R.drawable.ic_file_types_sketch
        else -> R.drawable.ic_file_types_generic_file
    }
    else -> R.drawable.ic_file_types_generic_file
}

/**
 * Widens the range from [defaultStart] to [defaultEnd] so that it also covers the updated ids of [items].
 * A missing bound is taken from [items] alone.
 * @param defaultStart the lower boundary, if provided
 * @param defaultEnd the upper boundary, if provided
 * @param items the items whose updated ids the range has to cover
 * @param isSenderList whether -1 is used in place of the lowest updated id of [items]
 */
fun <T: UpdatableItem> clampedRange(
    defaultStart: Long?,
    defaultEnd: Long?,
    items: List<T>,
    isSenderList: Boolean
): Pair<Long, Long> {
    // Long.MIN_VALUE marks a missing bound, so a caller passing Long.MIN_VALUE explicitly gets the
    // same result as passing null.
    val initialStart: Long = defaultStart ?: Long.MIN_VALUE
    val initialEnd: Long = defaultEnd ?: Long.MIN_VALUE

    val collectedList = items.map { it.updatedId }
    // For sender lists the low end is -1 regardless of the items. Only a defaultStart below -1 can
    // lower it further.
    val latestTs = if (isSenderList) {
        -1L
    } else {
        collectedList.minOrNull() ?: initialStart
    }
    val lastCreationTs = collectedList.maxOrNull() ?: initialEnd
    // Example: defaultStart 50, defaultEnd 80 and updated ids 60 and 100 give (50, 100). With no
    // items and both bounds null the result is (Long.MIN_VALUE, Long.MIN_VALUE).
    val lowTs = if (initialStart < latestTs && initialStart != Long.MIN_VALUE) initialStart else latestTs
    val highTs = if (initialEnd > lastCreationTs && initialEnd != Long.MIN_VALUE) initialEnd else lastCreationTs

    return lowTs to highTs
}

/** Whether the response was successful and its body is the last page */
fun <T> Response<ContentResponse<T>>.isLastResponse() = this.isSuccessful && body()!!.last

suspend fun CoyoApiInterface.fetchPage(
    pageId: String,
    include: String = "*"
) = getPage(pageId, include)

suspend fun CoyoApiInterface.fetchSenderById(
    senderId: String,
    include: String = "manage,createFile"
) = getSenderById(senderId, include)

fun Page?.subscriptionStatus(): EvtaRiaDetailViewModel.SubscriptionState = when {
    // autoSubscribe takes precedence over subscribed, and a null page counts as unsubscribed.
    this?.autoSubscribe == true -> EvtaRiaDetailViewModel.SubscriptionState.AUTOSUBSCRIBED
    this?.subscribed == true -> EvtaRiaDetailViewModel.SubscriptionState.SUBSCRIBED
    else -> EvtaRiaDetailViewModel.SubscriptionState.UNSUBSCRIBED
}

fun <T> listState(list: LiveData<PagedList<T>>): ContentState {
    // Comparing with "!= false" makes a null value count as EMPTY, just like an empty list.
    if (list.value?.isEmpty() != false) {
        return ContentState.EMPTY
    }
    return ContentState.FILLED
}
