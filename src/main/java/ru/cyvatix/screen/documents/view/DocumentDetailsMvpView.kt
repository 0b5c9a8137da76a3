/*
 * The form view that DocumentDetailsPresenter drives. It supplies form snapshots and the allowed
 * document types, and it receives picked values, focus moves, one error call per failed check, and
 * the save result.
 */
package ru.cyvatix.screen.documents.view

import ru.cyvatix.db.objects.PersonalInfo.DocumentType
import ru.cyvatix.db.objects.PersonalInfo.Sex
import ru.cyvatix.repositories.countries.Country
import ru.cyvatix.repositories.documents.DocumentDetailsViewData

interface DocumentDetailsMvpView {

    /**
     * The document types the chosen nationality allows.
     */
    var availableDocumentTypes: List<DocumentType>

    fun setDocumentType(documentType: DocumentType)

    fun updateGender(gender: Sex)

    fun showDocumentSelectionError()

    fun showDocNumberError()

    fun showNationalityError()

    fun showBirthdayError()

    fun showExpirationDateError()

    fun showGenderNotSelectedError()

    fun onPassengerSaved()

    /**
     * Receives the error of the save call, delivered on the ui scheduler.
     */
    fun passengerCreatingError(throwable: Throwable)

    fun showFirstNameError()

    fun showLastNameError()

    fun showSecondNameError()

    fun swapNameWithSurname()

    fun setNationality(country: Country)

    fun focusOnDocumentNumber()

    fun setWithoutExpirationDate(checked: Boolean)

    /**
     * @throws IllegalArgumentException when a field is wrong
     */
    fun retrieveFilledData(): DocumentDetailsViewData

    /**
     * What DocumentsFragment hands to savePassenger, which checks it there.
     */
    fun buildViewDataModel(): DocumentDetailsViewData
}
