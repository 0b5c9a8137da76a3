package ru.cyvatix.core

import android.app.Application
import io.reactivex.Observable
import okhttp3.Dns
import okhttp3.Interceptor
import ru.cyvatix.api.affiliate.params.CyvatixAppRegistationParams
import ru.cyvatix.core.http.ClientDeviceInfoHeaderBuilder
import ru.cyvatix.core.identification.IdentificationData
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.searching.SearchEvent

/**
 * The flights SDK: flight search against the flight engine.
 */
interface CyvatixSDKInterface {

    fun init(
        application: Application,
        clientDeviceInfoHeaderBuilder: ClientDeviceInfoHeaderBuilder,
        identificationData: IdentificationData,
        registrationParams: CyvatixAppRegistationParams
    )

    /**
     * Searches tickets at the flight engine [host] through the given name lookup and interceptors:
     * one event per result chunk, delivered on the main thread, type 1 while chunks keep coming and
     * 0 for the last.
     */
    fun startTicketSearch(searchParams: SearchParams, dns: Dns, interceptors: List<Interceptor>, host: String): Observable<SearchEvent>

    fun getSearchParamsOfLastSearch(): SearchParams?
}
