/*
 * Loads the stored passengers from DocumentsRepository off the main thread on each attach. On Done
 * it writes the choice to SelectedPassengersRepository, where the screen below reads it back, then
 * closes the sheet and notifies whichever fragment is then on top.
 */
package ru.cyvatix.screen.purchase_browser.passengers

import cyvatix.common.navigation.AppRouter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.cyvatix.db.objects.PersonalInfo
import ru.cyvatix.di.MainActivityProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.passengers.DocumentsRepository
import ru.cyvatix.repositories.passengers.SelectedPassengersRepository
import ru.cyvatix.repositories.profile.ProfileStorage
import ru.cyvatix.ui.fragment.BaseFragment
import timber.log.Timber

/**
 * Lists the stored passengers; the chosen ones are kept for the screen below, which is told when
 * the sheet closes.
 */
class PassengersBottomSheetPresenter(
    private val documentsRepository: DocumentsRepository,
    @Suppress("unused") profileStorage: ProfileStorage,
    private val appRouter: AppRouter,
    private val mainActivityProvider: MainActivityProvider,
    private val selectedPassengersRepository: SelectedPassengersRepository
) : BasePresenter<PassengersBottomSheetMvpView>() {

    override fun attachView(view: PassengersBottomSheetMvpView) {
        super.attachView(view)
        // Each attach reloads the list; a failed load is only logged, and the list stays as it
        // was.
        manageSubscription(documentsRepository.getPassengers()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ this.view?.showPassengers(it) }, Timber::e))
    }

    /**
     * The selection is saved before the sheet closes so the notified screen can read it. Pending
     * fragment transactions are run so the router reports the screen under the sheet rather than
     * the sheet itself. The overlay is preferred over the screen, and a target that is not a
     * BaseFragment gets no call.
     */
    fun onDoneClicked(selected: List<PersonalInfo>) {
        selectedPassengersRepository.setSelectedPassengers(selected)
        appRouter.closeModalBottomSheet()
        mainActivityProvider.getActivity()?.supportFragmentManager?.executePendingTransactions()
        ((appRouter.currentOverlay() ?: appRouter.currentScreen()) as? BaseFragment)?.onOverlayClosed()
    }
}
