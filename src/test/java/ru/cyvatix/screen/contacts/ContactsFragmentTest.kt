/*
 * Opens the Contacts screen from the profile with a local StubServer holding the profile settings
 * and local contacts preset. A TestScheduler replaces RxJava's io scheduler, so server calls run
 * only when serverAnswers triggers them. The screen first shows local values and then the
 * server's, which are also stored locally. Saving trims and stores a valid email, closes the
 * screen and later sends the email. An invalid email shows an error, keeps the screen open and
 * sends nothing.
 */
package ru.cyvatix.screen.contacts

import android.os.Looper
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.quaberen.travel.example.openFromProfile
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.cyvatix.base.R
import ru.cyvatix.di.AppComponent
import ru.cyvatix.repositories.profile.Profile
import ru.cyvatix.repositories.profile.ProfileRepository
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class ContactsFragmentTest {

    private val io = TestScheduler() // server calls run when the test lets them
    private val app = AppComponent.get()
    private val settings = app.settingsRepository()
    private lateinit var activity: MainActivity
    private lateinit var screen: ContactsFragment

    @Before
    fun open() {
        StubServer.start(StubServer.DEFAULT_PORT)
        // The handler is installed before the activity is built, so the screen's subscriptions get
        // the TestScheduler.
        RxJavaPlugins.setIoSchedulerHandler { io }
        settings.updateContacts("local@example.com", "+1 555 000 0000")
        app.profileStorage().profile = Profile(name = "Ann")
        // Seeds the server directly with a PUT before the screen opens.
        stub("""{"name":"Ann Lee","email":"server@example.com","phone_number":"+44 20 7946 0000"}""")
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        screen = activity.openFromProfile("Contacts") as ContactsFragment
    }

    @After
    fun resetRx() = RxJavaPlugins.reset()

    /**
     * Sends a PUT with the given JSON, or a GET when none is given, carrying the app's token
     * header. It returns the response body, and use closes the response.
     */
    private fun stub(put: String? = null): String {
        val request = Request.Builder().url("http://127.0.0.1:${StubServer.DEFAULT_PORT}/profile/settings")
            .header(ProfileRepository.TOKEN_HEADER, app.userIdentificationPrefs().getToken())
        put?.let { request.put(RequestBody.create(MediaType.parse("application/json"), it)) }
        // execute blocks on the test thread and bypasses RxJava, so the TestScheduler does not
        // hold it back.
        return OkHttpClient().newCall(request.build()).execute().use { it.body()!!.string() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * triggerActions runs the queued io work, then idling the main looper delivers its results to
     * the views.
     */
    private fun serverAnswers() = io.triggerActions().also { idle() }
    private fun field(id: Int) = screen.requireView().findViewById<EditText>(id)
    private fun save() = screen.requireView().findViewById<android.view.View>(R.id.btnSave).performClick().also { idle() }

    @Test
    fun showsLocalContactsThenTheServers() {
        // Before the server answers, the title shows the name from local profile storage.
        assertEquals("Ann", activity.title)
        assertEquals("local@example.com", field(R.id.etEmail).text.toString())
        assertEquals("+1 555 000 0000", field(R.id.etPhone).text.toString())

        serverAnswers()
        assertEquals("server@example.com", field(R.id.etEmail).text.toString())
        assertEquals("+44 20 7946 0000", field(R.id.etPhone).text.toString())
        // The server answer also overwrites the email in settings and the name in profile storage.
        assertEquals("server@example.com", settings.email)
        assertEquals("Ann Lee", app.profileStorage().profile.name)
    }

    @Test
    fun changedEmailIsSavedLocallyAndSentThenTheScreenCloses() {
        serverAnswers()
        // The surrounding spaces are expected to be trimmed before the value is saved.
        field(R.id.etEmail).setText(" new@example.com ")
        save()
        assertEquals("new@example.com", settings.email)
        assertTrue(activity.appRouter.currentScreen() !is ContactsFragment)

        // The send is queued on io, so the server holds the new email only after this trigger; the
        // GET then reads the whole record back.
        serverAnswers()
        assertEquals("""{"name":"Ann Lee","email":"new@example.com","phone_number":"+44 20 7946 0000"}""", stub())
    }

    @Test
    fun badEmailIsRefusedAndNothingIsSent() {
        serverAnswers()
        // An address without a dot in the domain is refused.
        field(R.id.etEmail).setText("new@example")
        save()
        assertNotNull(screen.requireView().findViewById<TextInputLayout>(R.id.tilEmail).error)
        assertSame(screen, activity.appRouter.currentScreen())
        assertEquals("server@example.com", settings.email)

        // Running any queued work again shows that no request carrying the refused email was left
        // to send.
        serverAnswers()
        assertTrue(stub().contains("\"email\":\"server@example.com\""))
    }
}
