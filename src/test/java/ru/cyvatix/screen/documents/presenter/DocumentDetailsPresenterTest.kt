/*
 * Checks the document presenter's field validators directly, with no screen around them. Each test
 * collects the Boolean results of a series of validator calls into a list and compares the whole
 * list against one expected list, so a mismatch shows every case that changed at once. Birthdays
 * and expiry dates are built relative to the current date, so the expected results do not drift as
 * time passes.
 */
package ru.cyvatix.screen.documents.presenter

import com.ixdelia.utils.rx.RxSchedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import ru.cyvatix.db.objects.PersonalInfo.DocumentType.BIRTH_CERTIFICATE
import ru.cyvatix.db.objects.PersonalInfo.DocumentType.NAN
import ru.cyvatix.db.objects.PersonalInfo.DocumentType.PASSPORT
import ru.cyvatix.db.objects.PersonalInfo.DocumentType.TRAVEL_PASSPORT
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.repositories.countries.CountriesRepository
import ru.cyvatix.screen.documents.view.DocumentDetailsView.PassengerType

/**
 * Robolectric supplies the Android runtime that the app component and the presenter's dependencies
 * need when the presenter is constructed.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentDetailsPresenterTest {

    /**
     * A fresh presenter is built for each test instance. It gets an activity provider that returns
     * null, a new countries repository and the app component's documents repository.
     */
    private val presenter = DocumentDetailsPresenter(MainActivityProvider { null }, CountriesRepository(), AppComponent.get().documentsRepository(), RxSchedulers())

    /**
     * Formats a date in the same dd.MM.yyyy form that the fields use. A negative count gives a
     * future date, so yearsAgo(-1) is one year ahead and yearsAgo(0) is today.
     */
    private fun yearsAgo(years: Long) = LocalDate.now().minusYears(years).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    @Test
    fun documentNumbersFollowTypeAndNationality() {
        // The order of the calls matters: each entry pairs with the same position in the expected
        // list below.
        val checks = listOf(
            presenter.isDocumentNumberValid("4509 123456", "RU", PASSPORT),
            presenter.isDocumentNumberValid("450912345", "RU", PASSPORT),
            presenter.isDocumentNumberValid("751234567", "RU", TRAVEL_PASSPORT),
            presenter.isDocumentNumberValid("IV-АБ123456", "RU", BIRTH_CERTIFICATE),
            presenter.isDocumentNumberValid("C01X00T47", "DE", TRAVEL_PASSPORT),
            presenter.isDocumentNumberValid("С01Х00", "DE", TRAVEL_PASSPORT),
            presenter.isDocumentNumberValid("C01X00T47", "DE", NAN),
            presenter.isFirstNameValid("Anna-Maria", "Petrova", TRAVEL_PASSPORT),
            presenter.isFirstNameValid("Анна", "Петрова", TRAVEL_PASSPORT),
            presenter.isFirstNameValid("Анна", "Петрова", PASSPORT),
            presenter.isLastNameValid("A".repeat(48), "Anna", TRAVEL_PASSPORT))
        // Read pairwise: a Russian passport number is accepted with the space and rejected without
        // it; the travel passport and birth certificate numbers are accepted; the German travel
        // number is accepted in its long form and rejected in its short one, and under NAN; a
        // Latin first name passes on a travel passport while a Cyrillic one passes only on the
        // internal passport; a 48-letter last name fails.
        assertEquals(listOf(true, false, true, true, true, false, false, true, false, true, false), checks)
    }

    @Test
    fun birthdayFitsPassengerTypeAndExpiryIsNotPast() {
        // Each birthday is checked against a passenger type. Null stands for no type, which leaves
        // only the plain date checks.
        val checks = listOf(
            presenter.isBirthdayValid(yearsAgo(30), PassengerType.ADULT),
            presenter.isBirthdayValid(yearsAgo(5), PassengerType.ADULT),
            presenter.isBirthdayValid(yearsAgo(5), PassengerType.CHILDREN),
            presenter.isBirthdayValid(yearsAgo(1), PassengerType.INFANT),
            presenter.isBirthdayValid(yearsAgo(-1), null),
            presenter.isBirthdayValid("31.02.1990", null),
            presenter.isExpirationDateValid(yearsAgo(0)),
            presenter.isExpirationDateValid(yearsAgo(1)))
        // A 30-year-old adult passes and a 5-year-old adult fails, while the same 5-year-old
        // passes as a child. An infant aged 1 passes. A future birthday and the impossible 31
        // February both fail. An expiry date of today passes, and one a year ago fails.
        assertEquals(listOf(true, false, true, true, false, false, true, false), checks)
    }
}
