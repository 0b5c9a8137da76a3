/*
 * Robolectric tests that open the login screen from the profile of a newly set up main activity.
 * They check its network buttons, its terms link and three sign-in outcomes. A local server starts
 * once for the class, and IO work runs on the trampoline scheduler, so requests finish on the
 * calling thread before the looper is idled. Each test reads the screen's rows from its
 * RecyclerView, fills in and submits the provider sign-in activity's form, and feeds the result
 * back to the main activity. It then checks the saved auth preferences, the latest toast and the
 * router's current screen.
 */
package com.calbelor.feature.auth.login

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.util.Base64
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.calbelor.core.auth.processor.AuthProcessor
import com.calbelor.feature.auth.login.item.LoginButton
import com.calbelor.feature.auth.login.item.LoginRulesView
import com.calbelor.ui.utils.span.CustomTabsUrlSpan
import com.ixdelia.core.socialauth.stub.ProviderSignInActivity
import com.quaberen.travel.example.openFromProfile
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.ui.activity.MainActivity
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h800dp")
class LoginFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStubServer() {
            StubServer.start(StubServer.DEFAULT_PORT)
            // The handler must be in place before any activity is built, which is why it is set in
            // BeforeClass rather than per test.
            RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        }

        @JvmStatic
        @AfterClass
        fun resetRx() = RxJavaPlugins.reset()
    }

    /**
     * Property initializers run for each test instance, so every test starts with a new activity
     * and a new login screen.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val login = activity.openFromProfile("Hotels sign-in") as LoginFragment
    /**
     * A getter, so each read idles the main looper and then returns the children laid out at that
     * moment.
     */
    private val rows get() = (login.requireView() as RecyclerView).run { idle(); (0 until childCount).map(::getChildAt) }
    private val auth = RuntimeEnvironment.getApplication().getSharedPreferences(AuthProcessor.PREFERENCES, Context.MODE_PRIVATE)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Names come from each button's model, in on-screen order.
     */
    private fun networks() = rows.filterIsInstance<LoginButton>().map { it.model.name }

    /**
     * first throws when no button has that name, which fails the test.
     */
    private fun tap(network: String) = rows.filterIsInstance<LoginButton>().first { it.model.name == network }.performClick()

    /** Answers the sign-in the screen started through the stand-in: [account] signs in, null cancels. */
    private fun signIn(account: String?) {
        // The screen must have started the provider activity for a result, and that intent is used
        // to build and set up a new sign-in activity.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val signIn = Robolectric.buildActivity(ProviderSignInActivity::class.java, request).setup().get()
        // The form is read as the first child of the content frame, with its EditText and Buttons
        // as direct children.
        val form = signIn.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val views = (0 until form.childCount).map(form::getChildAt)
        // With an account, the single text field gets it and Sign in is pressed. With null, the
        // field is left alone and Cancel is pressed.
        account?.let { views.filterIsInstance<EditText>().single().setText(it) }
        views.filterIsInstance<Button>().first { it.text.toString() == if (account == null) "Cancel" else "Sign in" }.performClick()
        // Hands the sign-in activity's result code and data back to the main activity as the
        // answer to the original request, then idles so the screen can react.
        shadowOf(activity).receiveResult(request, shadowOf(signIn).resultCode, shadowOf(signIn).resultIntent)
        idle()
    }

    @Test
    fun englishSdkBuildShowsFacebookGoogleTwitterAndLinksTheSdkEula() {
        // With the default qualifiers, three networks fit, so no Other button appears.
        assertEquals(listOf("Facebook", "Google", "Twitter"), networks())
        val rules = rows.filterIsInstance<LoginRulesView>().single()
        val text = rules.text as Spanned
        val link = text.getSpans(0, text.length, CustomTabsUrlSpan::class.java).single()
        // Only the linked words carry the span, and clicking it must start an activity with the
        // agreement address as its data.
        assertEquals("licence agreement", text.substring(text.getSpanStart(link), text.getSpanEnd(link)))
        link.onClick(rules)
        assertEquals("https://ios.airfares.example/EULA/", shadowOf(activity).nextStartedActivity.data.toString())
    }

    @Test
    @Config(qualifiers = "ru-h800dp")
    fun moreThanFourNetworksShowThreeAndOtherWhichExpands() {
        // In the Russian locale there are more networks. The screen shows the first three plus
        // Other, and tapping Other shows all six.
        assertEquals(listOf("VK", "Facebook", "Google", "Other"), networks())
        tap("Other")
        assertEquals(listOf("VK", "Facebook", "Google", "Twitter", "OK", "Mail.ru"), networks())
    }

    @Test
    fun signInThroughTheStandInAndTheStubStoresTheJwtAndGoesBack() {
        tap("Facebook")
        signIn("traveller")
        val jwt = auth.getString(AuthProcessor.KEY_JWT, null)!!
        // A JWT is three base64url parts joined by dots, and index 1 is the payload, whose subject
        // must join the network and the account with a colon.
        val payload = String(Base64.decode(jwt.split(".")[1], Base64.URL_SAFE))
        assertTrue(payload, payload.contains("\"sub\":\"facebook:traveller\""))
        assertEquals("facebook", auth.getString(AuthProcessor.KEY_NETWORK, null))
        assertEquals("You are signed in", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.appRouter.currentScreen() !is LoginFragment)
    }

    @Test
    fun cancelledSignInShowsTheCancelledMessage() {
        tap("Google")
        signIn(null)
        assertEquals("Sign-in cancelled", ShadowToast.getTextOfLatestToast())
        // assertSame checks that the very same screen instance is still on top, not a rebuilt one.
        assertSame(login, activity.appRouter.currentScreen())
    }

    @Test
    fun refusedTokenShowsTheErrorAndKeepsTheButtons() {
        tap("Twitter")
        // A non-null empty account still presses Sign in, unlike null. The test expects that
        // attempt to fail and no token to be saved.
        signIn("")
        assertEquals("Could not sign in, please try again", ShadowToast.getTextOfLatestToast())
        assertNull(auth.getString(AuthProcessor.KEY_JWT, null))
        // After the failure the buttons stay as they were: the three default networks.
        assertEquals(listOf("Facebook", "Google", "Twitter"), networks())
    }
}
