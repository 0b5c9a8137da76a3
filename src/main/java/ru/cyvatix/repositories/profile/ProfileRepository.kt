package ru.cyvatix.repositories.profile

import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import ru.cyvatix.api.HostsConfig
import ru.cyvatix.core.identification.UserIdentificationPrefs
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The user's settings on the profile server (the flight engine host), known there by this install's token.
 */
@Singleton
class ProfileRepository @Inject constructor(
    private val okHttpClient: OkHttpClient,
    private val hostsConfig: HostsConfig,
    private val userIdentificationPrefs: UserIdentificationPrefs,
    private val profileStorage: ProfileStorage
) {

    private val gson = Gson()

    /**
     * Reads the server's settings; the profile name it gives is kept in [ProfileStorage].
     */
    fun requestUserSettings(): Single<UserSettings> = Single
        .fromCallable { gson.fromJson(execute(request(SETTINGS_PATH).get()), UserSettings::class.java) }
        .doOnSuccess { settings -> settings.name?.let { profileStorage.profile = Profile(name = it) } }

    /**
     * Changes the e-mail and phone on the server; its other settings stay.
     */
    fun updateContacts(email: String, phoneNumber: String): Completable = Completable.fromAction {
        val body = gson.toJson(mapOf("email" to email, "phone_number" to phoneNumber))
        execute(request(SETTINGS_PATH).put(RequestBody.create(JSON, body)))
    }

    private fun request(path: String) = Request.Builder()
        .url(hostsConfig.flightEngineHost.trimEnd('/') + path)
        .header(TOKEN_HEADER, userIdentificationPrefs.getToken())

    private fun execute(request: Request.Builder): String =
        okHttpClient.newCall(request.build()).execute().use { response ->
            val body = response.body()?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("Profile server answered ${response.code()}: $body")
            body
        }

    companion object {
        const val SETTINGS_PATH = "/profile/settings"
        const val TOKEN_HEADER = "X-User-Token"
        private val JSON = MediaType.parse("application/json; charset=utf-8")
    }
}
