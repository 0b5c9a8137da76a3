/*
 * A custom ConstraintLayout form for an identity document: document type, number, expiry date,
 * names, birthday, nationality and gender. It inflates its layout, builds a Dagger component to
 * get its presenter, and attaches checks that run when a field loses focus and delegate to the
 * presenter. Choosing a nationality asks the current DocumentTypesConfigProvider for a config,
 * which sets the offered document types, whether a second name is shown, and the default type.
 * Callers push data in with setData and read it back through buildViewDataModel,
 * retrieveFilledData or the debounced change and error streams. Field errors are shown both from
 * presenter callbacks and from setErrorStates.
 */
package ru.cyvatix.screen.documents.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import cyvatix.common.ui.util.MonkeySafeClickListener
import cyvatix.common.ui.util.showKeyboard
import com.jakewharton.rxbinding3.widget.checkedChanges
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.document_details_view.view.*
import ru.cyvatix.base.R
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.db.objects.PersonalInfo.DocumentType
import ru.cyvatix.db.objects.PersonalInfo.Sex
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.ViewModule
import ru.cyvatix.repositories.countries.Country
import ru.cyvatix.repositories.documents.DocumentDetailsViewData
import ru.cyvatix.screen.assistedbooking.firststep.models.DocumentErrorStates
import ru.cyvatix.screen.assistedbooking.firststep.models.DocumentTypesConfig
import ru.cyvatix.screen.assistedbooking.firststep.models.DocumentTypesConfigProvider
import ru.cyvatix.screen.common.MvpConstraintLayout
import ru.cyvatix.screen.documents.dependencies.DaggerDocumentDetailsComponent
import ru.cyvatix.screen.documents.dependencies.DocumentDetailsComponent
import ru.cyvatix.screen.documents.presenter.DocumentDetailsPresenter
import ru.cyvatix.screen.documents.util.handleInputNextButtonPressed
import ru.cyvatix.screen.documents.util.setUpDateInputView
import ru.cyvatix.screen.documents.util.TransliterationTextConverter
import ru.cyvatix.ui.toast.Toasts
import ru.cyvatix.ui.views.TextInputLayout
import ru.cyvatix.ui.views.errorable.ErrorableView

class DocumentDetailsView(context: Context?, attrs: AttributeSet?)
    : MvpConstraintLayout<DocumentDetailsMvpView, DocumentDetailsPresenter>(context, attrs), DocumentDetailsMvpView {

    /**
     * When true, transliterateIfNeeded converts text for every document type, not just the ones
     * getOnlyLatin selects.
     */
    var onlyLatin = false

    private var documentTypesConfigProvider: DocumentTypesConfigProvider

    private lateinit var component: DocumentDetailsComponent

    /**
     * The type picker is hidden when there is at most one choice, since there is nothing to pick;
     * the default single-entry list keeps it hidden.
     */
    override var availableDocumentTypes: List<DocumentType> by Delegates.observable(listOf(DocumentType.TRAVEL_DOCUMENT)) { _, _, newValue ->
        etDocumentType.visibility = if (newValue.size <= 1) View.GONE else View.VISIBLE
    }

    /**
     * The second name field and its toggle appear and hide together; the validation set up in init
     * also reads this flag.
     */
    var isSecondNameRequired: Boolean by Delegates.observable(false) { _, _, newValue ->
        etSecondName.visibility = if (newValue) View.VISIBLE else View.GONE
        btnNoSecondName.visibility = if (newValue) View.VISIBLE else View.GONE
    }

    /**
     * Every assignment, even of the same value, re-runs setUpViewForType.
     */
    var type: Type by Delegates.observable(Type.DOCUMENT_CREATION) { _, _, _ ->
        setUpViewForType()
    }

    /**
     * Only changes the heading in ASSISTED_BOOKING mode, but the value is also passed to the
     * birthday check and to fullDataIsValid.
     */
    var passengerType: PassengerType? by Delegates.observable<PassengerType?>(null) { _, _, _ ->
        if (type == Type.ASSISTED_BOOKING) setPassengerType()
    }

    init {
        (getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.document_details_view, this, true)

        // Until a caller supplies a provider, every country code gets the same config: only
        // TRAVEL_DOCUMENT, no second name, TRAVEL_DOCUMENT as default.
        documentTypesConfigProvider = object : DocumentTypesConfigProvider {
            override fun getConfig(countryCode: String): DocumentTypesConfig = DocumentTypesConfig(
                    availableDocumentTypes = listOf(DocumentType.TRAVEL_DOCUMENT),
                    isSecondNameRequired = false,
                    defaultDocumentType = DocumentType.TRAVEL_DOCUMENT)
        }

        // Runs before the edit-mode check, so the layout preview also gets the headings for the
        // default type.
        setUpViewForType()

        // In the layout editor preview the dependency graph, presenter and listeners are not set
        // up.
        if (!isInEditMode) {
            component = DaggerDocumentDetailsComponent.builder()
                    .viewModule(ViewModule(this))
                    .appComponent(AppComponent.get())
                    .build()

            presenter = component.documentDetailsPresenter

            etDocumentNumber.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            etFirstName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            etLastName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
            etSecondName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)

            etBirthday.setUpDateInputView()
            etDocumentDate.setUpDateInputView()
            etDocumentDate.setOnEditorActionListener { _, _, _ -> false }

            etDocumentNumber.setOnEditorActionListener { _, actionId, _ ->
                if (cbWithoutExpirationDate.isChecked && actionId == EditorInfo.IME_ACTION_DONE) {
                }
                // Returning false leaves the action to default handling, so the IME option chosen
                // in setUpDocumentNumberAction takes effect.
                false
            }


            // Next on the birthday field opens the nationality choice through the presenter rather
            // than only moving focus.
            etBirthday.handleInputNextButtonPressed {
                presenter.onNationalityClicked()
            }

            // Number and names are transliterated on blur before checking; the number check also
            // uses the nationality code stored in the tag and the current document type.
            etDocumentNumber.addValidation(requiresTransliteration = true) { value ->
                presenter.isDocumentNumberValid(value, etNationality.getStringTag(), getDocumentType())
            }

            // Each name check also receives the current text of the other name field.
            etFirstName.addValidation(requiresTransliteration = true) { value ->
                presenter.isFirstNameValid(value, etLastName.text.toString(), getDocumentType())
            }

            etLastName.addValidation(requiresTransliteration = true) { value ->
                presenter.isLastNameValid(value, etFirstName.text.toString(), getDocumentType())
            }

            // The second name counts as valid whenever it is not required or "no second name" is
            // ticked, so a hidden or disabled field never gets an error here.
            etSecondName.addValidation { value ->
                if (isSecondNameRequired && !cbNoSecondName.isChecked)
                    presenter.isSecondNameValid(value, getDocumentType())
                else true
            }

            etBirthday.addValidation { value ->
                presenter.isBirthdayValid(value, passengerType)
            }

            etDocumentDate.addValidation { value ->
                presenter.isExpirationDateValid(value)
            }

            // Nationality and document type are not typed; a tap hands control to the presenter,
            // which reports the choice back through setNationality or setDocumentType.
            etNationality.setEditable(false)
            etNationality.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onNationalityClicked()
                }
            })

            etDocumentType.setEditable(false)
            etDocumentType.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    presenter.onDocumentTypeClicked()
                }
            })

            // The date field state and the number field's IME action are kept in step with this
            // checkbox here; setWithoutExpirationDate reuses this path through performClick.
            btnWithoutExpirationDate.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    cbWithoutExpirationDate.toggle()
                    setUpDocumentDateFieldState(cbWithoutExpirationDate.isChecked)
                    setUpDocumentNumberAction()
                }
            })

            // Ticking disables the field, but its text stays and is still copied into
            // buildViewDataModel.
            btnNoSecondName.setOnClickListener(object : MonkeySafeClickListener() {
                override fun onSafeClick(v: View) {
                    cbNoSecondName.toggle()
                    etSecondName.isEnabled = !cbNoSecondName.isChecked
                }
            })
        }
    }

    /**
     * True only for TRAVEL_PASSPORT and TRAVEL_DOCUMENT; those types get Latin transliteration.
     */
    fun getOnlyLatin(documentType: DocumentType): Boolean =
            documentType in arrayListOf(DocumentType.TRAVEL_PASSPORT, DocumentType.TRAVEL_DOCUMENT)

    /**
     * The new provider is applied at once if the presenter holds initial data with a country code;
     * otherwise it first takes effect at the next setData or setNationality.
     */
    fun setDocumentTypesConfigProvider(provider: DocumentTypesConfigProvider) {
        documentTypesConfigProvider = provider
        presenter.getInitialData()?.countryCode?.let {
            applyDocumentTypesConfig(documentTypesConfigProvider.getConfig(it))
        }
    }

    /**
     * The current type is kept if still offered. Otherwise the default is selected and the
     * no-expiry toggle is set: e.g. default PASSPORT or BIRTH_CERTIFICATE ticks it,
     * TRAVEL_DOCUMENT unticks it. An empty tag is never in the list, so a fresh form always gets
     * the default.
     */
    fun applyDocumentTypesConfig(config: DocumentTypesConfig) {
        availableDocumentTypes = config.availableDocumentTypes
        isSecondNameRequired = config.isSecondNameRequired
        if (etDocumentType.tag !in availableDocumentTypes) {
            val defaultDocumentType = config.defaultDocumentType
            setDocumentType(defaultDocumentType)
            setWithoutExpirationDate(defaultDocumentType == DocumentType.PASSPORT || defaultDocumentType == DocumentType.BIRTH_CERTIFICATE)
        }
    }

    /**
     * A null or non-DocumentType tag makes the cast throw; NAN is returned so validators and the
     * data model always receive a value.
     */
    private fun getDocumentType(): DocumentType {
        return try {
            etDocumentType.tag as DocumentType
        } catch (e: Throwable) {
            DocumentType.NAN
        }
    }

    /**
     * The label is for display while the tag holds the enum that getDocumentType reads, so both
     * are set together.
     */
    override fun setDocumentType(documentType: DocumentType) {
        etDocumentType.setText(asString(documentType))
        etDocumentType.tag = documentType
    }

    /**
     * Any of the eleven sources triggers; debounce waits 300 ms of quiet, so a burst of typing
     * gives one snapshot, read from all fields at emission time rather than from the event.
     */
    fun observe(): Observable<DocumentDetailsViewData> {
        return listOf(
                etDocumentNumber.observeField(),
                etFirstName.observeField(),
                etLastName.observeField(),
                etSecondName.observeField(),
                etBirthday.observeField(),
                etDocumentDate.observeField(),
                etNationality.observeField(),
                etDocumentType.observeField(),
                observeGenderSelection(),
                observeWithoutExpirationDateView(),
                observeNoSecondNameChecked())
                .let { Observable.merge(it) }
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { buildViewDataModel() }
    }


    /**
     * Same merge-and-debounce pattern over nine error sources, each emission rebuilding the full
     * error state.
     */
    fun observeErrorStates(): Observable<DocumentErrorStates> {
        return listOf(
                etDocumentNumber.observeError(),
                etFirstName.observeError(),
                etLastName.observeError(),
                etSecondName.observeError(),
                etBirthday.observeError(),
                etDocumentDate.observeError(),
                etNationality.observeError(),
                etDocumentType.observeError(),
                genderPicker.observeError())
                .let { Observable.merge(it) }
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { buildErrorStates() }
    }

    /**
     * Arguments are positional, so their order must match the DocumentErrorStates constructor.
     */
    fun buildErrorStates(): DocumentErrorStates {
        return DocumentErrorStates(
                etDocumentNumber.hasError(),
                etDocumentType.hasError(),
                etFirstName.hasError(),
                etLastName.hasError(),
                etSecondName.hasError(),
                etBirthday.hasError(),
                etDocumentDate.hasError(),
                genderPicker.hasError(),
                etNationality.hasError())
    }

    /**
     * The presenter keeps the incoming data as the baseline that isDataChanged compares against.
     */
    fun setData(data: DocumentDetailsViewData) {
        presenter.setInitialData(data)

        // The type tag is set before number and names because transliterateIfNeeded reads it.
        etDocumentType.setText(asString(data.documentType))
        etDocumentType.tag = data.documentType
        etDocumentNumber.setText(transliterateIfNeeded(data.documentNumber))
        etDocumentDate.setText(data.expirationDate)
        etFirstName.setText(transliterateIfNeeded(data.firstName))
        etLastName.setText(transliterateIfNeeded(data.lastName))
        etSecondName.setText(data.secondName)
        etSecondName.isEnabled = !data.noSecondName
        cbNoSecondName.isChecked = data.noSecondName
        etBirthday.setText(data.birthday)
        etNationality.setText(data.countryName)
        etNationality.setStringTag(data.countryCode)
        // Applied after the nationality is set; it may replace the loaded type and toggle the
        // no-expiry box, which the stored value then overrides below.
        data.countryCode?.let {
            applyDocumentTypesConfig(documentTypesConfigProvider.getConfig(it))
        }
        genderPicker.setSelectedGender(data.gender)
        // Set directly rather than by click, so the date field and IME action are synced
        // explicitly afterwards.
        cbWithoutExpirationDate.isChecked = data.withoutExpirationDate
        setUpDocumentDateFieldState(data.withoutExpirationDate)
        setUpDocumentNumberAction()
    }

    fun asString(documentType: DocumentType): String {
        val stringId = PersonalInfo.getDocumentStringId(documentType)
        // A string id of 0 means no label resource, so the enum name is shown instead.
        return if (stringId == 0) documentType.name else resources.getString(stringId)
    }

    fun dataSaved() {
        // The current contents become the new baseline, so isDataChanged reports false until the
        // next edit.
        presenter.setInitialData(buildViewDataModel())
    }

    /**
     * Each flag either shows or clears its field's error, so one call replaces the whole error
     * display.
     */
    fun setErrorStates(errorStates: DocumentErrorStates) {
        if (errorStates.documentTypeError)
            etDocumentType.showError()
        else
            etDocumentType.clearError()

        if (errorStates.documentError)
            etDocumentNumber.showError()
        else
            etDocumentNumber.clearError()

        if (errorStates.expirationDateError)
            etDocumentDate.showError()
        else
            etDocumentDate.clearError()

        if (errorStates.firstNameError)
            etFirstName.showError()
        else
            etFirstName.clearError()

        if (errorStates.lastNameError)
            etLastName.showError()
        else
            etLastName.clearError()

        if (errorStates.secondNameError)
            etSecondName.showError()
        else
            etSecondName.clearError()

        if (errorStates.birthdayError)
            etBirthday.showError()
        else
            etBirthday.clearError()

        if (errorStates.genderError)
            genderPicker.showError()
        else
            genderPicker.clearError()

        if (errorStates.countryError)
            etNationality.showError()
        else
            etNationality.clearError()
    }

    fun isDataChanged(): Boolean =
            presenter.isDataChanged(buildViewDataModel())


    override fun createPresenter(): DocumentDetailsPresenter = getPresenter()

    override fun updateGender(gender: Sex) {
        genderPicker.setSelectedGender(gender)
    }

    override fun showDocumentSelectionError() = etDocumentType.showError()

    override fun showDocNumberError() = etDocumentNumber.showError()

    override fun showNationalityError() = etNationality.showError()

    override fun showBirthdayError() = etBirthday.showError()

    override fun showExpirationDateError() = etDocumentDate.showError()

    override fun showGenderNotSelectedError() = genderPicker.showError()

    override fun onPassengerSaved() {
        Toasts.Passenger.showPassengerAddedSuccessfully(context)
    }

    override fun passengerCreatingError(throwable: Throwable) {
        Toasts.Passenger.showPassengerAddedError(context, throwable)
    }

    /**
     * Name errors also show a toast, unlike the other fields.
     */
    override fun showFirstNameError() {
        etFirstName.showError()
        Toasts.Passenger.showFirstNameIncorrect(context)
    }

    override fun showLastNameError() {
        etLastName.showError()
        Toasts.Passenger.showLastNameIncorrect(context)
    }

    override fun showSecondNameError() {
        etSecondName.showError()
        Toasts.Passenger.showSecondNameIncorrect(context)
    }

    override fun swapNameWithSurname() {
        // The first name is read before it is overwritten so the two values can be exchanged.
        val firstName = etFirstName.text.toString()
        etFirstName.setText(etLastName.text.toString())
        etLastName.setText(firstName)
    }

    override fun setNationality(country: Country) {
        etNationality.setText(country.name)
        etNationality.setStringTag(country.code)
        // A new country may change the offered types and reset the current type.
        applyDocumentTypesConfig(documentTypesConfigProvider.getConfig(country.code))
    }

    override fun focusOnDocumentNumber() {
        etDocumentNumber.requestFocus()
        etDocumentNumber.showKeyboard()
    }

    override fun setWithoutExpirationDate(checked: Boolean) {
        // Only clicks when the state differs, so it is a no-op when already in the requested
        // state.
        if (cbWithoutExpirationDate.isChecked != checked) {
            btnWithoutExpirationDate.performClick()
        }
    }

    @Throws(IllegalArgumentException::class)
    override fun retrieveFilledData(): DocumentDetailsViewData {
        val data = buildViewDataModel()

        // Invalid data is signalled by throwing instead of returning it; callers must catch
        // IllegalArgumentException.
        if (!presenter.fullDataIsValid(data, isSecondNameRequired, passengerType)) {
            throw IllegalArgumentException("Document data is wrong")
        }

        return data
    }

    fun setUpDocumentNumberAction() {
        // With no expiry date the keyboard action on the number field becomes Done instead of
        // Next.
        if (cbWithoutExpirationDate.isChecked) {
            etDocumentNumber.setImeOptions(EditorInfo.IME_ACTION_DONE)
        } else {
            etDocumentNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT)
        }
    }

    /**
     * Build data model from input fields
     */
    override fun buildViewDataModel() = DocumentDetailsViewData(
            documentNumber = etDocumentNumber.text.toString(),
            documentType = getDocumentType(),
            firstName = etFirstName.text.toString(),
            lastName = etLastName.text.toString(),
            secondName = etSecondName.text.toString(),
            noSecondName = cbNoSecondName.isChecked,
            birthday = etBirthday.text.toString(),
            expirationDate = if (etDocumentDate.text.toString().isEmpty()) null else etDocumentDate.text.toString(),
            withoutExpirationDate = cbWithoutExpirationDate.isChecked,
            gender = genderPicker.getSelectedGender(),
            countryName = etNationality.text.toString(),
            countryCode = etNationality.getStringTag())

    private fun setUpDocumentDateFieldState(checked: Boolean) {
        if (checked) {
            // The hint tells the user why the date field is disabled.
            etDocumentDate.setHint(R.string.pi_without_end_date)
            etDocumentDate.isEnabled = false
        } else {
            etDocumentDate.setHint(R.string.valid)
            etDocumentDate.isEnabled = true
        }
    }

    /**
     * Run live field validation with error showing
     */
    fun TextInputLayout.addValidation(requiresTransliteration: Boolean = false, isInputValid: (input: String) -> Boolean) {
        // Checks run only when focus leaves; this path can show an error but never clears one.
        setOnFocusChangeListener { _, focused ->
            if (!focused) {
                // Converted text is written back first, so the check and later reads see the
                // transliterated value.
                if (requiresTransliteration) setText(transliterateIfNeeded(text.toString()))
                if (!isInputValid(text.toString())) showError()
            }
        }
    }

    /**
     * Null passes through unchanged; other text is converted when onlyLatin is set or the type is
     * a travel passport or travel document.
     */
    fun transliterateIfNeeded(text: String?) = if (text != null && (onlyLatin || getOnlyLatin(getDocumentType()))) {
        TransliterationTextConverter.convert(text)
    } else text

    fun TextInputLayout.observeField(): Observable<Unit> {
        // Only the fact of a change matters; values are re-read in buildViewDataModel.
        return observe().map { Unit }
    }

    fun ErrorableView.observeError(): Observable<Unit> {
        return observeErrorState().map { Unit }
    }

    fun observeGenderSelection(): Observable<Unit> {
        // The listener is installed on subscribe and replaced with a no-op when the subscription
        // is disposed.
        return Observable.create<Unit> { emitter ->
            genderPicker.setOnGenderSelectedListener { emitter.onNext(Unit) }
            emitter.setCancellable { genderPicker.setOnGenderSelectedListener {} }
        }
    }

    fun observeWithoutExpirationDateView(): Observable<Unit> {
        // RxBinding's checkedChanges emits the current state on subscribe, so observe emits one
        // snapshot after the debounce even without edits.
        return cbWithoutExpirationDate.checkedChanges().map { Unit };
    }

    fun observeNoSecondNameChecked(): Observable<Unit> {
        return cbNoSecondName.checkedChanges().map { Unit };
    }

    /**
     * Selects which headings setUpViewForType shows.
     */
    enum class Type {
        DOCUMENT_CREATION, ASSISTED_BOOKING
    }

    /**
     * Selects the heading text in assisted booking and is passed to birthday validation.
     */
    enum class PassengerType {
        ADULT, CHILDREN, INFANT
    }

    /**
     * Set up appearance of the view depending on [type]
     *
     * @see Type.DOCUMENT_CREATION
     * @see Type.ASSISTED_BOOKING
     */
    fun setUpViewForType() {
        // Document creation hides the passport title and uses a generic heading; assisted booking
        // shows it and titles by passenger type.
        when (type) {
            Type.DOCUMENT_CREATION -> {
                tvPassportTitle.visibility = View.GONE
                tvFirstTitle.setText(R.string.passenger_data)
            }
            Type.ASSISTED_BOOKING -> {
                tvPassportTitle.visibility = View.VISIBLE
                setPassengerType()
            }
        }
    }

    fun setPassengerType() {
        // With no passenger type the heading is left as it was.
        if (passengerType != null) {
            when (passengerType) {
                DocumentDetailsView.PassengerType.ADULT -> tvFirstTitle.setText(R.string.adult)
                DocumentDetailsView.PassengerType.CHILDREN -> tvFirstTitle.setText(R.string.children)
                DocumentDetailsView.PassengerType.INFANT -> tvFirstTitle.setText(R.string.infant)
                null -> {}
            }
        }
    }

}
