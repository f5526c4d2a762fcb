/*
 * RxJava mapping function that turns an incoming value into a Single performing a profile image
 * change through a ContactDetailsViewModel. Kind 0 handles the avatar and kind 1 the cover. When
 * upload is set, a non-blank URL is uploaded for the stored user id and a null or blank URL
 * deletes that image. Otherwise a Single of Unit is returned without any request. The incoming
 * value is only null-checked and not otherwise used.
 */
package app.contactdetails;

import app.contactdetails.ContactDetailsViewModel;
import app.feed.model.FileUpload;
import app.network.interactors.FileUploadInteractor;
import app.network.interactors.MediaPartFactory;
import com.quaranix.messenger.android.io.model.UploadState;

import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleJust;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Fields are held as Object and cast inside apply, so viewModel must be a ContactDetailsViewModel
 * and imageUrl a String or null.
 */
public final class ProfileImageUpdate<T, R> implements Function {
    public final Object viewModel;
    public final Object imageUrl;
    public final boolean upload;
    public final int kind;

    public ProfileImageUpdate(int kind, Object viewModel, Object imageUrl, boolean upload) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.imageUrl = imageUrl;
        this.upload = upload;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(value, "it");
                ContactDetailsViewModel contactDetailsViewModel = (ContactDetailsViewModel) this.viewModel;
                String url = (String) this.imageUrl;
                Single single;
                // With upload false, neither the interactor nor storage is touched and the result
                // just emits Unit.
                if (this.upload) {
                    FileUploadInteractor interactor = contactDetailsViewModel.getUpdateUserInteractor();
                    String userId = contactDetailsViewModel.getSharedPrefsStorage().getUserId();
                    // Null, empty and whitespace-only URLs all count as blank, so a URL of " "
                    // deletes the avatar instead of uploading it.
                    if (url != null && !StringsKt.isBlank(url)) {
                        // The upload record carries the label "AVATARIMAGE", the given URL, the
                        // current time in milliseconds and state WAITING, and is sent with image
                        // type AVATAR.
                        single = interactor.uploadFile(userId,
                                new FileUpload("AVATARIMAGE", null, url, "", null, null, System.currentTimeMillis(),
                                        null, UploadState.WAITING, true), MediaPartFactory.ImageType.AVATAR);
                    } else {
                        // A blank URL removes the current avatar
                        single = interactor.getCoyoApiInterface().deleteAvatarOrCover(userId, "AVATAR".toLowerCase(Locale.US));
                    }
                } else {
                    single = new SingleJust<>(Unit.INSTANCE);
                }
                // observeOn moves only the delivery of the result to the view model's main
                // scheduler; it does not change where the upload or delete request itself runs.
                return single.observeOn(((ContactDetailsViewModel) this.viewModel).getMainScheduler());
            }
            // Mirrors kind 0 with the label "COVERIMAGE", image type COVER and deletion type
            // "cover". Locale.US keeps the lower-cased name independent of the device locale.
            case 1: {
                Intrinsics.checkNotNullParameter(value, "it");
                ContactDetailsViewModel contactDetailsViewModel = (ContactDetailsViewModel) this.viewModel;
                String url = (String) this.imageUrl;
                Single single;
                if (this.upload) {
                    FileUploadInteractor interactor = contactDetailsViewModel.getUpdateUserInteractor();
                    String userId = contactDetailsViewModel.getSharedPrefsStorage().getUserId();
                    if (url != null && !StringsKt.isBlank(url)) {
                        single = interactor.uploadFile(userId,
                                new FileUpload("COVERIMAGE", null, url, "", null, null, System.currentTimeMillis(),
                                        null, UploadState.WAITING, true), MediaPartFactory.ImageType.COVER);
                    } else {
                        // A blank URL removes the current cover
                        single = interactor.getCoyoApiInterface().deleteAvatarOrCover(userId, "COVER".toLowerCase(Locale.US));
                    }
                } else {
                    single = new SingleJust<>(Unit.INSTANCE);
                }
                return single.observeOn(((ContactDetailsViewModel) this.viewModel).getMainScheduler());
            }
            default:
                // Only kinds 0 and 1 are handled; any other kind throws a NullPointerException.
                throw null;
        }
    }
}
