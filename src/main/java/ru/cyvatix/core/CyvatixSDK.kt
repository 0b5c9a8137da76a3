/*
 * init stores the host app's identification and saves its marker; startTicketSearch builds a
 * client for that search and streams TicketSearch events. init must come first, because a search
 * reads the lateinit identificationData and throws UninitializedPropertyAccessException without
 * it. The params of the latest started search are kept for getSearchParamsOfLastSearch.
 */
package ru.cyvatix.core

import android.app.Application
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import ru.cyvatix.api.affiliate.params.CyvatixAppRegistationParams
import ru.cyvatix.core.http.ClientDeviceInfoHeaderBuilder
import ru.cyvatix.core.identification.IdentificationData
import ru.cyvatix.core.identification.UserIdentificationPrefs
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.searching.SearchEvent
import ru.cyvatix.core.search.searching.TicketSearch
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CyvatixSDK @Inject constructor(
    private val userIdentificationPrefs: UserIdentificationPrefs,
    private val okHttpClient: OkHttpClient
) : CyvatixSDKInterface {

    // What the search requests identify themselves with.
    private lateinit var identificationData: IdentificationData

    override fun init(
        application: Application,
        clientDeviceInfoHeaderBuilder: ClientDeviceInfoHeaderBuilder,
        identificationData: IdentificationData,
        registrationParams: CyvatixAppRegistationParams
    ) {
        this.identificationData = identificationData
        // The hotel side starts before this SDK and reads the marker of the previous start.
        userIdentificationPrefs.setMarker(identificationData.marker)
    }

    /**
     * Volatile makes params set by startTicketSearch on one thread visible to
     * getSearchParamsOfLastSearch on another.
     */
    @Volatile
    private var lastSearchParams: SearchParams? = null

    override fun startTicketSearch(searchParams: SearchParams, dns: Dns, interceptors: List<Interceptor>, host: String): Observable<SearchEvent> {
        // Recorded before the Observable is even subscribed, so it holds these params even if the
        // search then fails or never runs.
        lastSearchParams = searchParams
        // newBuilder shares the injected client's pool and settings but leaves that client
        // unchanged. The given interceptors come after any it already has.
        val client = okHttpClient.newBuilder().dns(dns).apply { interceptors.forEach { addInterceptor(it) } }.build()
        // No chunk for this long ends the search with a TimeoutException.
        return TicketSearch(client, host, searchParams, identificationData.marker, identificationData.token).events()
            .timeout(SEARCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSearchParamsOfLastSearch(): SearchParams? = lastSearchParams

    companion object {
        const val SEARCH_TIMEOUT_SECONDS = 60L
    }
}
