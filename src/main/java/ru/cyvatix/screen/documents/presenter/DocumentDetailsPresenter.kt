/*
 * The view passes a DocumentDetailsViewData snapshot to savePassenger, which runs fullDataIsValid
 * first. Each failed check calls the matching error method on the view. Only a form with no
 * failures reaches DocumentsRepository, which is subscribed on the io scheduler and reports back
 * on the ui one. The public single-field checks share the companion's patterns, and
 * fullDataIsValid reuses them.
 */
package ru.cyvatix.screen.documents.presenter

import com.ixdelia.utils.rx.RxSchedulers
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.format.ResolverStyle
import org.threeten.bp.temporal.ChronoUnit
import ru.cyvatix.R
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.db.objects.PersonalInfo.DocumentType
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.countries.CountriesRepository
import ru.cyvatix.repositories.documents.DocumentDetailsViewData
import ru.cyvatix.repositories.passengers.DocumentsRepository
import ru.cyvatix.screen.documents.view.DocumentDetailsMvpView
import ru.cyvatix.screen.documents.view.DocumentDetailsView.PassengerType
import ru.cyvatix.screen.documents.view.ListPickerDialog

/**
 * Checks a passenger's document data field by field, opens the nationality and document type
 * pickers and stores the passenger. Dates are "dd.MM.yyyy"; passenger ages are counted at today's date.
 */
class DocumentDetailsPresenter @Inject constructor(
    private val mainActivityProvider: MainActivityProvider,
    private val countriesRepository: CountriesRepository,
    private val documentsRepository: DocumentsRepository,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<DocumentDetailsMvpView>() {

    /**
     * Null until setInitialData is called, so until then any snapshot counts as changed; after
     * that, isDataChanged compares with equals.
     */
    private var initialData: DocumentDetailsViewData? = null

    fun getInitialData(): DocumentDetailsViewData? = initialData

    fun setInitialData(data: DocumentDetailsViewData) {
        initialData = data
    }

    fun isDataChanged(data: DocumentDetailsViewData): Boolean = data != initialData

    fun onNationalityClicked() {
        val activity = mainActivityProvider.getActivity() ?: return
        ListPickerDialog.show(activity, R.string.pick_nationality, countriesRepository.getCountries(), { it.name }) { country ->
            view?.setNationality(country)
            // Picking a nationality moves the focus on to the document number.
            view?.focusOnDocumentNumber()
        }
    }

    fun onDocumentTypeClicked() {
        val view = view ?: return
        val activity = mainActivityProvider.getActivity() ?: return
        // The label falls back to the enum name when getDocumentStringId returns 0, since 0 is
        // never a valid string resource.
        val label = { type: DocumentType ->
            PersonalInfo.getDocumentStringId(type).let { if (it == 0) type.name else activity.getString(it) }
        }
        ListPickerDialog.show(activity, R.string.pick_document_type, view.availableDocumentTypes, label) { type ->
            view.setDocumentType(type)
            // Passport and birth certificate set the no-expiration flag; every other type clears
            // it.
            view.setWithoutExpirationDate(type in DOCUMENTS_WITHOUT_EXPIRATION)
        }
    }

    /**
     * Russian documents have their national formats; other numbers are 5 to 20 letters and
     * digits, Latin ones on travel documents. Spaces are not counted.
     */
    fun isDocumentNumberValid(value: String, countryCode: String?, type: DocumentType): Boolean {
        // NAN, which fullDataIsValid treats as no document chosen, never passes.
        if (type == DocumentType.NAN) return false
        // Spaces are removed and letters upper-cased first, so "4510 123456" is checked as
        // "4510123456".
        val number = value.replace(" ", "").uppercase()
        // A Russian nationality with a type in RUSSIAN_NUMBERS uses that format. Otherwise travel
        // documents use LATIN_NUMBER and other documents use NUMBER; for example, RU with
        // TRAVEL_DOCUMENT has no entry, so it falls to LATIN_NUMBER.
        val format = (if (countryCode == RUSSIA) RUSSIAN_NUMBERS[type] else null)
            ?: if (type in LATIN_DOCUMENTS) LATIN_NUMBER else NUMBER
        return format.matches(number)
    }

    /**
     * The other name is passed in because both names share MAX_FULL_NAME_LENGTH: a long last name
     * can make a first name fail.
     */
    fun isFirstNameValid(value: String, lastName: String, type: DocumentType): Boolean =
        isNameValid(value, type) && isFullNameShortEnough(value, lastName)

    fun isLastNameValid(value: String, firstName: String, type: DocumentType): Boolean =
        isNameValid(value, type) && isFullNameShortEnough(firstName, value)

    fun isSecondNameValid(value: String, type: DocumentType): Boolean = isNameValid(value, type)

    /**
     * A past date no more than [MAX_AGE] years ago that fits the passenger type: an adult is 12
     * or older, a child 2 to 11, an infant under 2.
     */
    fun isBirthdayValid(value: String, passengerType: PassengerType?): Boolean {
        val birthday = parseDate(value) ?: return false
        val today = LocalDate.now()
        // Future dates and dates more than MAX_AGE years back fail for every passenger type.
        if (birthday.isAfter(today) || birthday.isBefore(today.minusYears(MAX_AGE))) return false
        // Only completed years count: a child one day short of 12 is 11 here, so still CHILDREN
        // and not ADULT.
        val age = ChronoUnit.YEARS.between(birthday, today)
        return when (passengerType) {
            PassengerType.ADULT -> age >= CHILD_MAX_AGE + 1
            PassengerType.CHILDREN -> age in INFANT_MAX_AGE + 1..CHILD_MAX_AGE
            PassengerType.INFANT -> age <= INFANT_MAX_AGE
            // With no passenger type, only the date range above is checked.
            null -> true
        }
    }

    /**
     * The document is valid through its expiration day.
     */
    fun isExpirationDateValid(value: String): Boolean {
        val date = parseDate(value) ?: return false
        return !date.isBefore(LocalDate.now())
    }

    /**
     * Checks every field and shows the error of each wrong one.
     */
    fun fullDataIsValid(data: DocumentDetailsViewData, isSecondNameRequired: Boolean, passengerType: PassengerType?): Boolean {
        // There is no early return, so every wrong field shows its error at once.
        var valid = true
        fun check(ok: Boolean, showError: DocumentDetailsMvpView.() -> Unit) {
            if (!ok) {
                valid = false
                view?.showError()
            }
        }
        val type = data.documentType
        val firstName = data.firstName.orEmpty()
        val lastName = data.lastName.orEmpty()
        // Errors show in this order; a NAN type also fails the number check below.
        check(type != DocumentType.NAN) { showDocumentSelectionError() }
        check(!data.countryCode.isNullOrEmpty()) { showNationalityError() }
        check(isDocumentNumberValid(data.documentNumber.orEmpty(), data.countryCode, type)) { showDocNumberError() }
        check(isFirstNameValid(firstName, lastName, type)) { showFirstNameError() }
        check(isLastNameValid(lastName, firstName, type)) { showLastNameError() }
        // Checked only when the form requires a second name and the user has not marked it absent.
        if (isSecondNameRequired && !data.noSecondName) {
            check(isSecondNameValid(data.secondName.orEmpty(), type)) { showSecondNameError() }
        }
        check(isBirthdayValid(data.birthday.orEmpty(), passengerType)) { showBirthdayError() }
        if (!data.withoutExpirationDate) {
            check(isExpirationDateValid(data.expirationDate.orEmpty())) { showExpirationDateError() }
        }
        check(data.gender != null) { showGenderNotSelectedError() }
        return valid
    }

    /**
     * Stores the passenger when every field is valid (each wrong field shows its error) and tells the view how
     * storing went.
     */
    fun savePassenger(data: DocumentDetailsViewData, isSecondNameRequired: Boolean, passengerType: PassengerType?) {
        // Invalid data stops here; fullDataIsValid has already shown the errors.
        if (!fullDataIsValid(data, isSecondNameRequired, passengerType)) return
        // Only the trimmed first and last names and the document type go into the stored
        // PersonalInfo; the callbacks run on the ui scheduler.
        manageSubscription(documentsRepository.savePassenger(PersonalInfo(data.firstName.orEmpty().trim(), data.lastName.orEmpty().trim(), data.documentType))
            .subscribeOn(rxSchedulers.io())
            .observeOn(rxSchedulers.ui())
            .subscribe({ view?.onPassengerSaved() }, { view?.passengerCreatingError(it) }))
    }

    private fun isNameValid(value: String, type: DocumentType): Boolean =
        (if (type in LATIN_DOCUMENTS) LATIN_NAME else NAME).matches(value.trim())

    /**
     * Lengths are counted after trimming: names of 30 and 21 letters make 51, which is over 50, so
     * both name fields fail.
     */
    private fun isFullNameShortEnough(firstName: String, lastName: String): Boolean =
        firstName.trim().length + lastName.trim().length <= MAX_FULL_NAME_LENGTH

    private fun parseDate(value: String): LocalDate? = try {
        LocalDate.parse(value, DATE_FORMAT)
    } catch (e: DateTimeParseException) {
        null
    }

    private companion object {
        const val RUSSIA = "RU"
        const val MAX_AGE = 120L
        const val CHILD_MAX_AGE = 11L
        const val INFANT_MAX_AGE = 1L
        /** Airline booking systems keep a passenger's first and last names in one short field. */
        const val MAX_FULL_NAME_LENGTH = 50
        /**
         * STRICT rejects a date such as 31.02 instead of moving it to a valid day; the pattern
         * uses uuuu because STRICT cannot resolve yyyy (year-of-era) without an era.
         */
        val DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.uuuu").withResolverStyle(ResolverStyle.STRICT)
        val LATIN_DOCUMENTS = setOf(DocumentType.TRAVEL_PASSPORT, DocumentType.TRAVEL_DOCUMENT)
        val DOCUMENTS_WITHOUT_EXPIRATION = setOf(DocumentType.PASSPORT, DocumentType.BIRTH_CERTIFICATE)
        val RUSSIAN_NUMBERS = mapOf(
            // series of 4 digits and number of 6
            DocumentType.PASSPORT to Regex("\\d{10}"),
            DocumentType.TRAVEL_PASSPORT to Regex("\\d{9}"),
            // Roman numeral, two Cyrillic letters and 6 digits: "IV-АБ123456"
            DocumentType.BIRTH_CERTIFICATE to Regex("[IVXLC]{1,6}-?[А-ЯЁ]{2}\\d{6}")
        )
        val LATIN_NUMBER = Regex("[A-Z\\d]{5,20}")
        /**
         * Letters of any script pass, so Cyrillic numbers pass here.
         */
        val NUMBER = Regex("[\\p{L}\\d]{5,20}")
        /**
         * Runs of letters joined by single spaces, apostrophes or hyphens: "Anna-Maria" passes,
         * but a doubled space or an edge hyphen fails.
         */
        val LATIN_NAME = Regex("[A-Za-z]+([ '-][A-Za-z]+)*")
        val NAME = Regex("\\p{L}+([ '-]\\p{L}+)*")
    }
}
