package app.network.interceptor

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * The stored domain, a host with an optional port such as "example.com" or "127.0.0.1:8443", as an
 * https URL; null when blank or malformed.
 */
internal fun domainUrl(domain: String): HttpUrl? =
    if (domain.isBlank()) null else "https://$domain".toHttpUrlOrNull()

/**
 * True when this URL points at the stored domain: the same host and the same port (443 when the
 * domain names none).
 */
internal fun HttpUrl.isOnDomain(domain: String): Boolean =
    domainUrl(domain)?.let { it.host == host && it.port == port } ?: false
