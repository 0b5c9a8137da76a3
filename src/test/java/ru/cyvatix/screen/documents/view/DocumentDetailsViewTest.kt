/*
 * Drives the passenger document form on the profile's Documents screen inside a running
 * MainActivity: typing into fields, picking a nationality, saving to the database and watching its
 * error stream. Typing goes through a helper that focuses each field before setting its text.
 * Moving focus to the next field is what makes the form act on the previous one, so the order of
 * the type calls in each test matters. Tests start from one German passenger, copy it with
 * changes, and read results back from the fields, the form's data model, the error-state stream
 * and the PersonalInfo table.
 */
package ru.cyvatix.screen.documents.view

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.j256.ormlite.dao.Dao
import com.quaberen.travel.example.openFromProfile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.cyvatix.R
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.db.objects.PersonalInfo.DocumentType
import ru.cyvatix.db.objects.PersonalInfo.Sex
import ru.cyvatix.repositories.countries.Country
import ru.cyvatix.repositories.documents.DocumentDetailsViewData
import ru.cyvatix.screen.assistedbooking.firststep.models.DocumentTypesConfig
import ru.cyvatix.screen.assistedbooking.firststep.models.DocumentTypesConfigProvider
import ru.cyvatix.di.AppComponent
import ru.cyvatix.search.StubEngineSearch.idleUntil
import ru.cyvatix.ui.activity.MainActivity
import ru.cyvatix.ui.views.TextInputLayout

/** The document form of the profile's Documents screen. */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailsViewTest {

    /**
     * Builds and starts the whole activity, then opens the Documents screen from the profile so
     * the form sits in its real layout, including the save button that lives outside the form.
     */
    private val screen = Robolectric.buildActivity(MainActivity::class.java).setup().get().openFromProfile("Documents").requireView()
    /**
     * The document-types provider is replaced before any test sets data or a nationality, so every
     * type list and default below comes from this stub.
     */
    private val form: DocumentDetailsView = run {
        screen.findViewById<DocumentDetailsView>(R.id.vDocument).also {
            // Russians travel on three documents and give a second name; others on a travel passport.
            it.setDocumentTypesConfigProvider(object : DocumentTypesConfigProvider {
                // The Boolean flag is true only for RU. The nationality test shows the second-name
                // field visible for Russia and gone for Germany.
                override fun getConfig(countryCode: String) = if (countryCode == "RU") {
                    DocumentTypesConfig(listOf(DocumentType.PASSPORT, DocumentType.TRAVEL_PASSPORT, DocumentType.BIRTH_CERTIFICATE), true, DocumentType.PASSPORT)
                } else {
                    DocumentTypesConfig(listOf(DocumentType.TRAVEL_PASSPORT), false, DocumentType.TRAVEL_PASSPORT)
                }
            })
        }
    }

    /**
     * Base passenger, German and on a travel passport. The document number is empty, so
     * retrieveFilledData rejects it until a test copies in a number.
     */
    private val data = DocumentDetailsViewData(
        documentNumber = "", documentType = DocumentType.TRAVEL_PASSPORT, firstName = "Ivan", lastName = "Petrov",
        secondName = "", noSecondName = false, birthday = "01.02.1990", expirationDate = "01.01.2099",
        withoutExpirationDate = false, gender = Sex.MALE, countryName = "Germany", countryCode = "DE")

    /**
     * Reads the stored passengers straight from the database, so saves can be counted and checked
     * independently of the form.
     */
    private val passengers: Dao<PersonalInfo, Long> = AppComponent.get().cyvatixDbManager().getDao(PersonalInfo::class.java)

    /**
     * The save button belongs to the screen, not to the form, so it is looked up on the screen's
     * view.
     */
    private fun save() = screen.findViewById<View>(R.id.btnSavePassenger).performClick()

    private fun field(id: Int) = form.findViewById<TextInputLayout>(id)

    /**
     * Requesting focus first takes focus away from whichever field held it before. That focus loss
     * is what triggers transliteration and error display on the previous field.
     */
    private fun type(id: Int, text: String) = field(id).run {
        editText!!.requestFocus()
        setText(text)
    }

    @Test
    fun cyrillicNamesOnTravelPassportAreTransliteratedOnFocusLoss() {
        // The focus order is traced as follows. Typing the last name moves focus off the first
        // name, and typing the document number moves it off the last name. Both name fields have
        // lost focus before the asserts run.
        form.setData(data)
        type(R.id.etFirstName, "Жанна")
        type(R.id.etLastName, "Щукина")
        type(R.id.etDocumentNumber, "5512345")
        assertEquals("Zhanna", field(R.id.etFirstName).text.toString())
        assertEquals("Shchukina", field(R.id.etLastName).text.toString())
        assertFalse(field(R.id.etFirstName).hasError() || field(R.id.etLastName).hasError())
    }

    @Test
    fun emptyDocumentNumberFailsRetrieveFilledData() {
        form.setData(data)
        // An empty number makes retrieveFilledData throw IllegalArgumentException and also marks
        // the number field with an error.
        assertThrows(IllegalArgumentException::class.java) { form.retrieveFilledData() }
        assertTrue(field(R.id.etDocumentNumber).hasError())
        form.setData(data.copy(documentNumber = "C01X00T47"))
        // Once a number is set, the data read back equals the data set, field for field, including
        // the nationality and gender.
        assertEquals(data.copy(documentNumber = "C01X00T47"), form.retrieveFilledData())
    }

    @Test
    fun nationalityWithOneTypeHidesTypePicker() {
        // Clicking the nationality field opens an AlertDialog listing countries. Russia is located
        // by its label in the adapter rather than by a fixed position.
        field(R.id.etNationality).editText!!.performClick()
        val countries = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val russia = (0 until countries.count).first { countries.adapter.getItem(it) == "Russia" }
        countries.performItemClick(countries, russia, 0)
        assertEquals("RU", form.buildViewDataModel().countryCode)
        assertEquals(View.VISIBLE, field(R.id.etDocumentType).visibility)
        assertEquals(View.VISIBLE, field(R.id.etSecondName).visibility)
        // Russia's stub config has three types, so the picker stays visible and shows the config's
        // default, the passport.
        assertEquals("Passport", field(R.id.etDocumentType).text.toString())
        // Germany's config has a single type, so the picker and the second-name field are hidden
        // and the type falls to the travel passport.
        form.setNationality(Country("Germany", "DE"))
        assertEquals(View.GONE, field(R.id.etDocumentType).visibility)
        assertEquals(View.GONE, field(R.id.etSecondName).visibility)
        assertEquals(DocumentType.TRAVEL_PASSPORT, form.buildViewDataModel().documentType)
    }

    @Test
    fun validPassengerIsStoredAndAWrongBirthdayStoresNothing() {
        // February 31 is an impossible date, so saving must flag the birthday and write no row.
        form.setData(data.copy(documentNumber = "C01X00T47", birthday = "31.02.1990"))
        save()
        assertTrue(field(R.id.etBirthday).hasError())
        assertEquals(0L, passengers.countOf())

        // typed key by key: the dots come in by themselves
        field(R.id.etBirthday).setText("")
        "01021990".forEach { field(R.id.etBirthday).editText!!.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (it - '0'))) }
        assertEquals("01.02.1990", field(R.id.etBirthday).text.toString())
        save()
        // Saving completes asynchronously, and the toast is the signal that it finished.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Passenger saved", ShadowToast.getTextOfLatestToast())
        // Stored rows are rebuilt through the three-argument constructor, so only first name, last
        // name and document type are compared.
        assertEquals(listOf(PersonalInfo("Ivan", "Petrov", DocumentType.TRAVEL_PASSPORT)), passengers.queryForAll().map {
            PersonalInfo(it.firstName, it.lastName, it.documentType)
        })
    }

    @Test
    fun aWrongSecondNameReachesTheErrorStateObservers() {
        // A Russian nationality makes the second-name field visible, so it can be typed into.
        form.setData(data.copy(countryName = "Russia", countryCode = "RU"))
        // The test observer subscribes before typing, so it sees the emission caused by the second
        // name losing focus.
        val states = form.observeErrorStates().test()
        type(R.id.etSecondName, "1")
        type(R.id.etFirstName, "Ivan")
        assertTrue(field(R.id.etSecondName).hasError())
        // awaitCount(1) waits for one emission, and single() fails if more than one state arrived.
        assertTrue(states.awaitCount(1).values().single().secondNameError)
    }
}
