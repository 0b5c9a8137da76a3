/*
 * Exercises the purchase browser overlay against a stub server that stands in for the search
 * engine and the agency pages. Before the tests, the server starts once on a free port. Before
 * each test, a fresh activity runs a one-way search against it and records the first result's gate
 * and agency label. Tests open the fragment for that gate and check several things: the loaded URL
 * and headers, the exit confirmation, the passenger autofill sheet, the error for an unknown gate,
 * survival across activity recreation, and restoration from a parcelled state. A local idleUntil
 * lets the stub server's network threads progress by sleeping between main-looper idles.
 */
package ru.cyvatix.screen.purchase_browser

import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.j256.ormlite.dao.Dao
import com.quaberen.travel.example.openFromProfile
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.base.R
import ru.cyvatix.constants.SearchSource
import ru.cyvatix.core.search.CyvatixSearchStatus
import ru.cyvatix.core.search.params.SearchParams
import ru.cyvatix.core.search.params.Segment
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.documents.DocumentDetailsViewData
import ru.cyvatix.screen.documents.view.DocumentDetailsView
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class PurchaseBrowserFragmentTest {

    companion object {
        private lateinit var engine: String

        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            // Opening a ServerSocket on port 0 and closing it yields a free port number. The stub
            // server starts on that port, and its returned base URL becomes the search host.
            engine = StubServer.start(ServerSocket(0).use { it.localPort })
        }
    }

    private val app = AppComponent.get()
    private lateinit var controller: ActivityController<MainActivity>
    private val activity get() = controller.get()
    private lateinit var gate: String
    private lateinit var agency: String

    /**
     * Polls the condition for up to 20 seconds. It idles the main looper and sleeps 20 ms on each
     * turn so background work can deliver results, then idles once more because the condition may
     * have come true off the main thread.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun searchAndOpenActivity() {
        // The search host has to be set before the activity and the search start, so that every
        // request goes to the stub.
        app.devSettings().customSearchHost.set(engine)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val params = SearchParams.Builder().segments(listOf(Segment("MOW", "LED", "2030-06-03", "city", "city"))).build()
        app.searchManager().prepareAndStartSearch(params, SearchSource.SearchForm, false)
        idleUntil { app.searchManager().searchStatus != CyvatixSearchStatus.SEARCHING }
        val data = app.searchDataRepository().getSearchData()!!
        // The gate key is the first term key of the first filtered proposal, and its agency label
        // comes from the search data's gate info.
        gate = app.searchDataRepository().filteredProposals.first().terms.keys.first()
        agency = data.gatesInfo[gate]!!.label
    }

    private fun open(gateKey: String): PurchaseBrowserFragment {
        // The fragment is opened as an overlay through the router, and the main looper is idled so
        // the fragment transaction completes before it is read back.
        app.appRouter().openOverlay(PurchaseBrowserFragment.newInstance(agency, gateKey))
        shadowOf(Looper.getMainLooper()).idle()
        return app.appRouter().currentOverlay() as PurchaseBrowserFragment
    }

    /**
     * The WebView is the first child of its container rather than a child with its own id.
     */
    private fun webView(fragment: PurchaseBrowserFragment) =
        fragment.requireView().findViewById<ViewGroup>(R.id.webViewContainer).getChildAt(0) as WebView

    @Test
    fun loadsTheBuyUrlWithRefererShowsTheAgencyAndConfirmsExit() {
        val fragment = open(gate)
        val web = shadowOf(webView(fragment))
        idleUntil { web.lastLoadedUrl != null }
        // The load URL is built from the engine host, the gate key and the search id.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("$engine/agency/$gate?search_id="))
        assertEquals(mapOf("Referer" to "http://127.0.0.1:18231"), web.lastAdditionalHttpHeaders)
        assertEquals(agency, fragment.requireView().findViewById<TextView>(R.id.tvAgencyName).text.toString())
        // the stub serves the agency's page with its passenger fields
        val page = (URL(web.lastLoadedUrl).openConnection() as HttpURLConnection).inputStream.reader().readText()
        assertTrue(page.contains(agency) && page.contains("first_name"))

        // Back does not close the overlay straight away. It opens a confirmation dialog, and only
        // the positive button closes the overlay.
        activity.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.appRouter().currentOverlay() is PurchaseBrowserFragment)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(app.appRouter().currentOverlay())
    }

    @Test
    fun passengerFieldsShowTheFillButtonAndTheSheetFillsTheChosen() {
        // Anna is saved on the profile's Documents screen
        val documents = activity.openFromProfile("Documents").requireView()
        // Anna is saved through the real form with no expiry date and a travel document, so that
        // her row carries a document type label.
        documents.findViewById<DocumentDetailsView>(R.id.vDocument).setData(DocumentDetailsViewData("C01X00T47", PersonalInfo.DocumentType.TRAVEL_DOCUMENT,
            "Anna", "Petrova", "", false, "01.02.1990", null, true, PersonalInfo.Sex.FEMALE, "Germany", "DE"))
        documents.findViewById<View>(R.id.btnSavePassenger).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        val dao: Dao<PersonalInfo, Long> = app.cyvatixDbManager().getDao(PersonalInfo::class.java)
        // Ivan is written straight to the database with the NAN type, to check the row that has no
        // type label.
        dao.create(PersonalInfo("Ivan", "Petrov", PersonalInfo.DocumentType.NAN))
        val fragment = open(gate)
        val button = fragment.requireView().findViewById<View>(R.id.btnFillInfo)
        // The page's passenger_fields event, sent as the JavaScript bridge would send it, is what
        // reveals the fill button.
        fragment.onEvent("""{"event":"passenger_fields","passenger_fields":["first_name"]}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // The sheet lists both stored passengers. The test waits until both rows are laid out.
        idleUntil { app.appRouter().currentModalBottomSheet()?.view?.findViewById<RecyclerView>(R.id.rvPassengers)?.childCount == 2 }
        val sheet = app.appRouter().currentModalBottomSheet()!!.requireView()
        val rows = sheet.findViewById<RecyclerView>(R.id.rvPassengers)
        val first = rows.getChildAt(0)
        assertEquals("Petrov Ivan", first.findViewById<TextView>(R.id.name).text.toString())
        assertEquals(View.GONE, first.findViewById<View>(R.id.document_type).visibility) // NAN has no label
        assertEquals("Travel document", rows.getChildAt(1).findViewById<TextView>(R.id.document_type).text.toString())
        // Two clicks toggle Ivan's checkbox on and then off again.
        first.performClick()
        first.performClick()
        assertTrue(!first.findViewById<CheckBox>(R.id.checkbox).isChecked)
        rows.getChildAt(1).performClick()
        assertTrue(rows.getChildAt(1).findViewById<CheckBox>(R.id.checkbox).isChecked)

        sheet.findViewById<View>(R.id.btnDone).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Only the checked passenger, Anna, is handed to the selected-passengers repository when
        // Done is pressed, and a toast tells the user that autofill follows.
        assertEquals(listOf("Anna"), app.selectedPassengersRepository().getSelectedPassengers().map { it.firstName })
        assertEquals(activity.getString(R.string.autofill_alert), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun gateWithoutProposalsShowsTheServerErrorToast() {
        // The gate key "999" belongs to no proposal in the search, so the fragment reports a
        // server error.
        open("999")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.agency_adapter_server_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun devInstanceKeepsLoadingAcrossRecreationAndShowsThePageAt100() {
        val url = "$engine/agency/$gate"
        // The dev instance loads the given URL directly instead of building it from the search.
        app.appRouter().openOverlay(PurchaseBrowserFragment.newDevInstance(url, agency, gate))
        shadowOf(Looper.getMainLooper()).idle()
        var fragment = app.appRouter().currentOverlay() as PurchaseBrowserFragment
        assertEquals(url, shadowOf(webView(fragment)).lastLoadedUrl)
        val price = fragment.requireView().findViewById<TextView>(R.id.tvTicketPrice).text.toString()
        assertTrue(price, price.startsWith("$")) // in the chosen currency, the locale's

        // Recreating the activity checks that the same web view and the price survive. The
        // activity getter reads the controller, so afterwards it returns the new activity.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        fragment = app.appRouter().currentOverlay() as PurchaseBrowserFragment
        // the retained web view works in the new activity, not in the destroyed one
        assertSame(activity, (webView(fragment).context as ContextWrapper).baseContext)
        val placeholder = fragment.requireView().findViewById<View>(R.id.clPurchasePlaceholder)
        assertEquals(price, fragment.requireView().findViewById<TextView>(R.id.tvTicketPrice).text.toString())
        // The loading placeholder is still visible after recreation, because the page had not
        // reported full progress.
        assertEquals(View.VISIBLE, placeholder.visibility)

        val web = webView(fragment)
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        // The placeholder is hidden after a delay following 100% progress, so the looper is
        // advanced by two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, placeholder.visibility)
        shadowOf(web).webViewClient.onPageFinished(web, url)
        // Finishing the page injects script that calls android.onEvent, which is the bridge that
        // the passenger_fields event travels through.
        assertTrue(shadowOf(web).lastEvaluatedJavascript.contains("android.onEvent"))
    }

    @Test
    fun restoredAfterTheProcessIsKilledShowsTheSavedPage() {
        val url = "$engine/agency/$gate"
        app.appRouter().openOverlay(PurchaseBrowserFragment.newDevInstance(url, agency, gate))
        shadowOf(Looper.getMainLooper()).idle()
        // Adding the URL to the shadow history marks the page as loaded before state is saved.
        shadowOf(webView(app.appRouter().currentOverlay() as PurchaseBrowserFragment)).pushEntryToHistory(url) // the page loaded
        val state = Bundle()
        controller.pause().stop().saveInstanceState(state)
        // a new process brings the screen back from its saved state alone, parcelled as the system keeps it
        val parcel = Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        controller.destroy()
        // The new activity is set up from the restored bundle alone. The router then has to
        // rebuild the overlay and reload the saved page.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup(parcel.readBundle(javaClass.classLoader))
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = app.appRouter().currentOverlay() as PurchaseBrowserFragment
        assertEquals(url, shadowOf(webView(fragment)).lastLoadedUrl)
    }
}
