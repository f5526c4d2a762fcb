package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.receive.AuthProvider
import com.quaranix.messenger.android.io.model.receive.BackendVersion
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.quaranix.messenger.android.io.model.receive.SsoSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TokenResponse
import com.quaranix.messenger.android.io.model.receive.WebLoginResponse
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest

import retrofit2.Call
import retrofit2.Response

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The calls made before and around signing in: the workspace check at onboarding, the sign-in
 * itself, tokens, CSRF and the enforced password change. Built on the "OnboardHttpClient".
 */
interface OnboardApiInterface {

    /*
    BACKEND VERSION
     */
    @GET("/web/system/version")
    suspend fun getBackendVersion(): Response<BackendVersion>

    /**
     * Older backends answer the version on this path; asked only when getBackendVersion fails.
     */
    @GET("/web/version")
    suspend fun getBackendVersionWithLegacy(): Response<BackendVersion>

    /*
    SSO
     */
    @GET("/web/sso/settings")
    suspend fun getSsoSettings(): Response<SsoSettingsResponse>

    @GET("/web/authentication/providers")
    suspend fun authProviders(): Response<List<AuthProvider>>

    /*
    CSRF
     */
    @GET("/web/csrf")
    fun getCsrfToken(): Single<Response<CsrfResponse>>

    /**
     * Same endpoint as getCsrfToken, as a Call for the interceptor and the JS bridge, which run it
     * synchronously. The getter gets its own JVM name: a getCsrfToken() returning a Call beside
     * the one returning a Single would be two methods that differ only in their return type,
     * which a Retrofit proxy can't hold.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @get:JvmName("csrfTokenCall")
    @get:GET("/web/csrf")
    val csrfToken: Call<CsrfResponse>

    /*
    SIGN IN
     */

    /**
     * Username and password sign-in of the web context. The session comes back as a cookie; 401
     * means wrong credentials, 403 with errorCode USER_BLOCKED a blocked user.
     */
    @FormUrlEncoded
    @POST("/web/auth/login")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Single<Response<WebLoginResponse>>

    /**
     * Exchanges the authorization code of the SSO callback for tokens; grantType is
     * "authorization_code".
     */
    @FormUrlEncoded
    @POST("/api/oauth/token")
    suspend fun authCodeLogin(
        @Field("code") code: String,
        @Field("grant_type") grantType: String
    ): Response<TokenResponse>

    /**
     * grantType is "refresh_token". Runs synchronously inside the token interceptor, so it is a
     * Call.
     */
    @FormUrlEncoded
    @POST("/api/oauth/token")
    fun refreshToken(
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String
    ): Call<TokenResponse>

    /*
    PASSWORD
     */

    /**
     * The enforced password change after signing in with a temporary password. A 400 means the
     * old password is wrong; the body is dropped.
     */
    @PUT("/web/users/{userId}/password")
    fun changePassword(
        @Path("userId") userId: String,
        @Body request: ChangePasswordRequest
    ): Single<Response<Unit>>
}
