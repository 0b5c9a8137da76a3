/*
 * Shows the user's email and phone in an editable contacts view, refreshes them from the server,
 * and saves edits when the save button is pressed. onViewCreated first fills the view from locally
 * stored settings, then asks the server for settings, writes them into the settings repository and
 * refills the view on the main thread. initialContactsData holds the last values put into the
 * view, so a save only writes when the user changed something. The server request is held in
 * compositeDisposable and cleared in onDestroyView, while the save request runs without being
 * added to it.
 */
package ru.cyvatix.screen.contacts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import cyvatix.common.ui.util.MonkeySafeClickListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_contacts.*
import ru.cyvatix.base.R
import ru.cyvatix.repositories.profile.ProfileRepository
import ru.cyvatix.repositories.profile.ProfileStorage
import ru.cyvatix.repositories.settings.SettingsRepository
import ru.cyvatix.screen.profile.interactor.ProfileInteractor
import ru.cyvatix.ui.fragment.BaseFragment
import ru.cyvatix.utils.extentions.clearFocusHack
import timber.log.Timber

class ContactsFragment : BaseFragment() {

    @Inject lateinit var profileInteractor: ProfileInteractor
    @Inject lateinit var profileRepository: ProfileRepository
    @Inject lateinit var profileStorage: ProfileStorage
    @Inject lateinit var settingsRepository: SettingsRepository

    /**
     * Last values placed in the view, set by updateContactsData in onViewCreated before the save
     * button can be tapped, and compared against the filled data on save.
     */
    private lateinit var initialContactsData: ContactsViewModel
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appComponent().inject(this)
        // Keeps this instance, its injected fields and compositeDisposable across configuration
        // changes instead of recreating them.
        retainInstance = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_contacts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(profileStorage.profile.name)
        btnSave.setOnClickListener(object : MonkeySafeClickListener() {
            override fun onSafeClick(v: View) {
                onSaveContactsClicked()
            }
        })
        // Local values are shown first so the view has content while the server request runs; a
        // successful sync replaces them.
        updateContactsData()
        syncContactsWithServer()
    }

    override fun onDestroyView() {
        view?.clearFocusHack()
        // Cancels a pending server sync so its callback cannot refill a view that no longer
        // exists; clear leaves the container usable for the next view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun onSaveContactsClicked() {
        vContacts.clearFocusHack()

        try {
            // retrieveFilledData signals rejected input by throwing IllegalArgumentException; the
            // catch below keeps the screen open and saves nothing.
            val filledContactsData = vContacts.retrieveFilledData()

            if (initialContactsData != filledContactsData) {
                saveContacts(email = filledContactsData.email, phoneNumber = filledContactsData.phone)
            }
            // The screen closes whether or not anything was saved.
            activity?.onBackPressed()
        } catch (exception: IllegalArgumentException) {
            // stay on the screen
        }
    }

    private fun syncContactsWithServer() {
        // The repository is updated in doOnSuccess, still on the io thread, before the result
        // moves to the main thread; a failed request is only logged and the view keeps the local
        // values.
        profileRepository.requestUserSettings()
            .doOnSuccess { settings -> settingsRepository.updateContacts(settings.email, settings.phoneNumber) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateContactsData()
            }, { Timber.e(it) })
            .addTo(compositeDisposable)
    }

    private fun updateContactsData() {
        // orEmpty turns a missing value into an empty string, so the view model always gets
        // non-null text.
        val currentUserEmail = settingsRepository.email.orEmpty()
        val currentUserPhone = settingsRepository.phoneNumber.orEmpty()
        initialContactsData = ContactsViewModel(email = currentUserEmail, phone = currentUserPhone)
        vContacts.setData(initialContactsData)
    }

    @SuppressLint("CheckResult")
    private fun saveContacts(email: String, phoneNumber: String) {
        // Local settings change at once; the server update runs on io afterwards and a failure
        // there is only logged, leaving the local values changed.
        settingsRepository.updateContacts(email, phoneNumber)
        profileRepository.updateContacts(email, phoneNumber)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e(it) })
    }
}
