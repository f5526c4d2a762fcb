package app.di.definitions

import app.contact.image.ContactImageLoader
import app.notification.NotificationFactory
import app.util.ImageUrlFormatter
import d3.d.c.j.a
import d3.d.c.m.b_2

object ServicePairDefinition : Function2<b_2, a, NotificationFactory> {
    override fun invoke(scope: b_2, params: a): NotificationFactory {
        // Builds a NotificationFactory from the contact image loader and the URL formatter,
        // despite the file's name.
        return NotificationFactory(
            imageLoader = scope.c(ContactImageLoader::class, null, null),
            imageUrlFormatter = scope.c(ImageUrlFormatter::class, null, null),
        )
    }
}
