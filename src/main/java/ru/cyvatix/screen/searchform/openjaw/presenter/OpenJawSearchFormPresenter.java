/*
 * Presenter for the open-jaw search form, which handles several segments. It takes the view's
 * clicks and bus events, runs interactor calls on an IO thread and sends each resulting view model
 * back to the view on the main thread. Picker screens are opened through the router with a fixed
 * request code. The airport or date event that comes back is matched on that code and applied to
 * the segment stored in selectedSegmentNumber. attachView must run before any handler can fire,
 * because it registers on the bus and loads the first model; detachView unregisters.
 */
package ru.cyvatix.screen.searchform.openjaw.presenter;

import android.annotation.SuppressLint;
import android.os.Parcelable;

import cyvatix.common.performance.PerformanceMetric;
import cyvatix.common.performance.PerformanceTracker;

import com.squareup.otto.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import ru.cyvatix.BusProvider;
import ru.cyvatix.constants.SearchSource;
import ru.cyvatix.mvp.util.BasePresenter;
import ru.cyvatix.otto_events.search.PassengersChangedEvent;
import ru.cyvatix.otto_events.search.SearchParamsChangedEvent;
import ru.cyvatix.otto_events.search.SearchStartedSuccessfullyEvent;
import ru.cyvatix.otto_events.search.StartOpenJawSearchEvent;
import ru.cyvatix.otto_events.search.TripClassSelectedEvent;
import ru.cyvatix.repositories.searching.models.openjaw.OpenJawSearchFormViewModel;
import ru.cyvatix.screen.airportselector.events.AirportSelectedEvent;
import ru.cyvatix.screen.calendar.events.CalendarPickerDateSelectedEvent;
import ru.cyvatix.screen.searchform.openjaw.interactor.OpenJawSearchFormInteractor;
import ru.cyvatix.screen.searchform.openjaw.view.OpenJawMvpView;
import ru.cyvatix.screen.searchform.openjaw.view.OpenJawView;
import ru.cyvatix.screen.searchform.openjaw.view.OpenJawViewSavedState;
import ru.cyvatix.screen.searchform.rootsearchform.interactor.CommonSearchViewInteractor;
import ru.cyvatix.screen.searchform.rootsearchform.router.SearchFormRouter;
import ru.cyvatix.screen.searchform.simple.validator.ValidationResult;
import ru.cyvatix.statistics.AsAppStatistics;
import ru.cyvatix.statistics.event.AsStatisticsEvent;

import timber.log.Timber;

public class OpenJawSearchFormPresenter extends BasePresenter<OpenJawMvpView> implements OpenJawView.OpenJawSearchViewListener {

    /**
     * Tag passed to the airport and calendar pickers. Result events are handled only when their
     * requestCode equals it, so picks made for other forms are ignored.
     */
    private static final String OPEN_JAW_REQUEST_CODE = "open_jaw_request_code";

    public OpenJawSearchFormInteractor openJawSearchInteractor;
    public CommonSearchViewInteractor commonSearchViewInteractor;
    public SearchFormRouter searchFormRouter;

    public AsAppStatistics appStatistics;

    /**
     * Index of the segment that a pending airport or date pick applies to. It is set when a picker
     * is opened, read when the result event arrives, and carried across view recreation through
     * the saved state.
     */
    public int selectedSegmentNumber;

    public PerformanceTracker performanceTracker;

    @Inject
    public OpenJawSearchFormPresenter(OpenJawSearchFormInteractor openJawSearchInteractor,
                                      CommonSearchViewInteractor commonSearchViewInteractor,
                                      SearchFormRouter searchFormRouter,
                                      AsAppStatistics appStatistics,
                                      PerformanceTracker performanceTracker) {
        this.openJawSearchInteractor = openJawSearchInteractor;
        this.commonSearchViewInteractor = commonSearchViewInteractor;
        this.searchFormRouter = searchFormRouter;
        this.appStatistics = appStatistics;
        this.performanceTracker = performanceTracker;
    }

    @Override
    public void attachView(OpenJawMvpView view) {
        // Must come first, because the getView() call below needs the attached view.
        super.attachView(view);
        // Enables the @Subscribe handlers below. It is paired with the unregister in detachView;
        // without that pairing the bus would keep calling into this presenter.
        BusProvider.getInstance().register(this);
        getView().setOpenJawSearchViewListener(this);
        loadOpenJawSearchViewModel();
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Unregisters before the parent detach, so no bus handler can reach getView() after the
        // view is gone.
        BusProvider.getInstance().unregister(this);
        super.detachView(retainInstance);
    }

    /**
     * Reads the form model off the main thread and renders it; it also serves as the reload after
     * SearchParamsChangedEvent. Failures are only logged, so the view keeps what it showed.
     */
    public void loadOpenJawSearchViewModel() {
        manageSubscription(openJawSearchInteractor.loadViewModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> getView().updateView(model), Timber::e));
    }

    @Override
    public void onAddOpenJawSegmentClicked() {
        // Whatever model the interactor emits after the change replaces the whole view state.
        manageSubscription(openJawSearchInteractor.addNewSegment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    getView().updateView(model);
                }, Timber::e));
    }

    @Override
    public void onRemoveOpenJawSegmentClicked() {
        manageSubscription(openJawSearchInteractor.removeLastSegment()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(model -> {
                    getView().updateView(model);
                }, Timber::e));
    }

    @Override
    public void onOpenJawDepartPlaceClicked(int segmentNumber) {
        // Stored before routing so the AirportSelectedEvent handled later knows which segment to
        // update.
        selectedSegmentNumber = segmentNumber;
        searchFormRouter.openOriginAirportPickerScreen(OPEN_JAW_REQUEST_CODE);
    }

    @Override
    public void onOpenJawArrivalPlaceClicked(int segmentNumber) {
        selectedSegmentNumber = segmentNumber;
        searchFormRouter.openDestinationAirportPickerScreen(OPEN_JAW_REQUEST_CODE);
    }

    @Override
    public void onOpenJawDateClicked(int segmentNumber) {
        // The current model is fetched first because the calendar's minimum date, the already
        // chosen dates and the preselected date all come from it. selectedSegmentNumber is set
        // only once the model arrives.
        manageSubscription(openJawSearchInteractor.getViewModel()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel -> {
                    openOpenJawSearchCalendarScreen(segmentNumber, viewModel);
                }, Timber::e));
    }

    @Override
    public void onSearchButtonClicked() {
        // Without connectivity the search ends here with a toast and a NoConnection statistic, and
        // no trace is started.
        if (!commonSearchViewInteractor.isInternetAvailable()) {
            getView().showNoInternetToast();
            appStatistics.sendEvent(AsStatisticsEvent.NoConnection.INSTANCE);
            return;
        } else {
            // Both traces start only on the online path. startOpenJawSearch stops them itself if
            // validation fails.
            performanceTracker.startTracing(PerformanceMetric.SEARCH_STARTUP);
            performanceTracker.startTracing(PerformanceMetric.SEARCH_TIME);
        }
        // The form is saved in doOnSuccess, on the IO thread, before the loaded model reaches
        // startOpenJawSearch on the main thread.
        manageSubscription(openJawSearchInteractor.loadViewModel()
                .doOnSuccess(params -> openJawSearchInteractor.saveOpenJawSearch())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startOpenJawSearch, Timber::e));
    }

    @Subscribe
    @SuppressLint("SwitchIntDef")
    public void onCalendarPickerDateSelectedEvent(CalendarPickerDateSelectedEvent event) {
        String requestCode = event.requestCode;
        // A null or different request code means the date was picked for another screen.
        if (requestCode != null && requestCode.equals(OPEN_JAW_REQUEST_CODE)) {
            openJawCalendarDateSelected(event);
        }
    }

    @Subscribe
    public void onAirportSelectedEvent(AirportSelectedEvent event) {
        String requestCode = event.requestCode;
        if (requestCode != null && requestCode.equals(OPEN_JAW_REQUEST_CODE)) {
            saveOpenJawSelectedAirport(event);
        }
    }

    /**
     * Runs the same chain as the search button, but with no connectivity check and without
     * starting SEARCH_STARTUP or SEARCH_TIME.
     */
    @Subscribe
    public void onStartOpenJawSearchEvent(StartOpenJawSearchEvent event) {
        manageSubscription(openJawSearchInteractor.loadViewModel()
                .doOnSuccess(params -> openJawSearchInteractor.saveOpenJawSearch())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::startOpenJawSearch, Timber::e));
    }

    @Subscribe
    public void onUpdateSearchParamsEvent(SearchParamsChangedEvent searchParamsChangedEvent) {
        loadOpenJawSearchViewModel();
    }

    @Subscribe
    public void onPassengersChangedEvent(PassengersChangedEvent event) {
        // The passengers are stored first. andThen subscribes to loadViewModel only after that
        // save completes, so the rendered model already includes them.
        manageSubscription(commonSearchViewInteractor.savePassengers(event.passengers)
                .andThen(openJawSearchInteractor.loadViewModel())
                .subscribe(viewModel -> getView().updateView(viewModel), Timber::e));
    }

    @Subscribe
    public void onTripClassSelectedEvent(TripClassSelectedEvent event) {
        // Uses the same save-then-reload order as the passenger handler, this time for the trip
        // class.
        manageSubscription(commonSearchViewInteractor.saveTripClass(event.getTripClass())
                .andThen(openJawSearchInteractor.loadViewModel())
                .subscribe(viewModel -> getView().updateView(viewModel), Timber::e));
    }

    /**
     * Validates the form and either starts the search and opens the searching screen, or shows the
     * validation error. OPEN_JAW_SEARCH_STARTUP is stopped in both branches; on an error so are the
     * SEARCH_STARTUP and SEARCH_TIME traces that the search click started.
     */
    public final void startOpenJawSearch(OpenJawSearchFormViewModel viewModel) {
        performanceTracker.startTracing(PerformanceMetric.OPEN_JAW_SEARCH_STARTUP);
        // On failure, errorMessage is the text the toast shows.
        ValidationResult validationResult = openJawSearchInteractor.validateSearchModelForRestrictions(viewModel);
        if (validationResult.isValid) {
            // Posted before the search starts and before the searching screen opens.
            BusProvider.getInstance().post(new SearchStartedSuccessfullyEvent());
            openJawSearchInteractor.startSearch(SearchSource.SearchForm.INSTANCE);
            searchFormRouter.showSearchingScreen();
        } else {
            getView().showErrorToast(validationResult.errorMessage);
            performanceTracker.stopTracing(PerformanceMetric.SEARCH_STARTUP);
            performanceTracker.stopTracing(PerformanceMetric.SEARCH_TIME);
        }
        performanceTracker.stopTracing(PerformanceMetric.OPEN_JAW_SEARCH_STARTUP);
    }

    public final void openJawCalendarDateSelected(CalendarPickerDateSelectedEvent event) {
        // Applies the picked date to the segment stored when the calendar was opened, then renders
        // the returned model.
        manageSubscription(openJawSearchInteractor.saveCalendarDate(event.date, selectedSegmentNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel -> getView().updateView(viewModel), Timber::e));
    }

    public final void saveOpenJawSelectedAirport(AirportSelectedEvent event) {
        // Stores the picked place, together with the event's picker type, for the segment stored
        // at click time, then renders the returned model.
        manageSubscription(openJawSearchInteractor.saveSelectedAirport(event.placeData, event.airportPickerType, selectedSegmentNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewModel -> getView().updateView(viewModel), Timber::e));
    }

    public final void openOpenJawSearchCalendarScreen(int segmentNumber, OpenJawSearchFormViewModel viewModel) {
        selectedSegmentNumber = segmentNumber;
        // segmentNumber must be a valid index into viewModel.segments; that segment's date is
        // passed as the calendar's current selection.
        searchFormRouter.showOpenJawSearchCalendarScreen(
                openJawSearchInteractor.getMinAvailableDate(viewModel, segmentNumber),
                openJawSearchInteractor.getSelectedDateList(viewModel),
                viewModel.segments.get(segmentNumber).date,
                OPEN_JAW_REQUEST_CODE);
    }

    @NotNull
    public Parcelable onSaveInstanceState(@NotNull OpenJawViewSavedState state) {
        // Writes into the caller's state object and returns that same object.
        state.setSelectedSegment(selectedSegmentNumber);
        return state;
    }

    public void onRestoreInstanceState(@NotNull OpenJawViewSavedState state) {
        // Restores the pending segment so a pick that completes after recreation still goes to the
        // right segment.
        selectedSegmentNumber = state.getSelectedSegment();
    }
}
