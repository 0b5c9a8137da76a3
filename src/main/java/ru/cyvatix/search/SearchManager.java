/*
 * Runs a flight ticket search from prepared parameters to stored, filtered results.
 * prepareAndStartSearch rebuilds the parameters with their source and saves them, then restarts
 * the search and sends the start analytics on the io scheduler. The SDK stream emits intermediate
 * and final events. Final events of non-complex searches first wait for a badges request, then go
 * to handleSearchEventReceived, which updates the running ticket count and minimum price and, on
 * final data, builds filters, marks badges, stores results and posts bus events.
 * searchTicketsStatus, isMetropolis and searchConfig are shared state set before events arrive and
 * read by the handlers. Every stream lives in searchDisposable, which is cleared on stop, on no
 * results and on stream errors.
 */
package ru.cyvatix.search;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cyvatix.common.navigation.AppRouter;
import cyvatix.common.performance.PerformanceLoggingKt;
import cyvatix.common.performance.PerformanceMetric;
import cyvatix.common.performance.PerformanceTracker;

import com.ixdelia.utils.BuildInfo;
import com.ixdelia.utils.rx.RxSchedulers;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Dns;
import okhttp3.Interceptor;

import ru.cyvatix.BusProvider;
import ru.cyvatix.analytics.GtmManager;
import ru.cyvatix.api.AppsflyerHeaderInterceptor;
import ru.cyvatix.api.AsDns;
import ru.cyvatix.api.HostsConfig;
import ru.cyvatix.api.JwtHeaderInterceptor;
import ru.cyvatix.api.SearchInterceptor;
import ru.cyvatix.api.authorization.UnauthorizedInterceptor;
import ru.cyvatix.api.history.converters.HistoryItemConverter;
import ru.cyvatix.constants.SearchSource;
import ru.cyvatix.core.CyvatixSDKInterface;
import ru.cyvatix.core.http.exception.ConnectionException;
import ru.cyvatix.core.http.exception.ParseException;
import ru.cyvatix.core.http.exception.ServerException;
import ru.cyvatix.core.search.CyvatixSearchStatus;
import ru.cyvatix.core.search.object.GateData;
import ru.cyvatix.core.search.object.Proposal;
import ru.cyvatix.core.search.object.SearchData;
import ru.cyvatix.core.search.object.Terms;
import ru.cyvatix.core.search.params.SearchParams;
import ru.cyvatix.core.search.params.Segment;
import ru.cyvatix.core.search.parsing.SearchDataParser;
import ru.cyvatix.core.search.searching.SearchEvent;
import ru.cyvatix.dependencies.qualifier.DnsBypassInterceptor;
import ru.cyvatix.dependencies.qualifier.LoggingInterceptor;
import ru.cyvatix.dependencies.qualifier.OkHttpErrorInterceptor;
import ru.cyvatix.otto_events.NoResultsEvent;
import ru.cyvatix.otto_events.SearchErrorEvent;
import ru.cyvatix.otto_events.SearchFinishedEvent;
import ru.cyvatix.otto_events.SearchFoundTicketsCountChangedEvent;
import ru.cyvatix.otto_events.search.HistoryItemAddedEvent;
import ru.cyvatix.preferences.DevSettings;
import ru.cyvatix.repositories.currencies.CurrencyRatesRepository;
import ru.cyvatix.repositories.filters.FilterPresetsRepository;
import ru.cyvatix.repositories.filters.FiltersRepository;
import ru.cyvatix.repositories.filters.domain.filtering.FiltersResult;
import ru.cyvatix.repositories.history.HistoryRepository;
import ru.cyvatix.repositories.results.badges.BadgesRepository;
import ru.cyvatix.repositories.searching.SearchDataRepository;
import ru.cyvatix.repositories.searching.SearchMetricsRepository;
import ru.cyvatix.repositories.searching.SearchParamsRepository;
import ru.cyvatix.repositories.searching.SearchParamsStorage;
import ru.cyvatix.repositories.statistics.StatsPrefsRepository;
import ru.cyvatix.repositories.statistics.TrackerManager;
import ru.cyvatix.repositories.subscriptions.SubscriptionsUpdateRepository;
import ru.cyvatix.search.badges.BadgesInteractor;
import ru.cyvatix.search.badges.TicketBadgeMarker;
import ru.cyvatix.search.searchsource.SearchSourceStore;
import ru.cyvatix.search.stats.SearchStatisticsInteractor;
import ru.cyvatix.utils.AppBuildInfo;
import ru.cyvatix.utils.MarketingTracker;

import timber.log.Timber;

/**
 * As a singleton, its status, config, counters and disposables are shared by every class that
 * injects it.
 */
@Singleton
public class SearchManager {

	/**
	 * Preference key that sendSearchStartedEvents resets to 0 at the start of each search.
	 */
	public static final String SHARED_PREF_RECOMMENDATION_PRICE = "search_recommendation_price";
	/**
	 * Preference key written by saveSearchParams, holding whether the last saved search was
	 * open-jaw.
	 */
	public static final String LAST_SEARCH_IS_COMPLEX = "last_search_is_complex";
	public final SearchParamsRepository searchParamsRepository;

	public static final String TAG = "SearchManager";
	public final CyvatixSDKInterface cyvatixSDK;
	public final Dns dns;
	public final SharedPreferences preferences;
	public final SearchDataRepository searchDataRepository;
	public final SearchMetricsRepository searchMetricsRepository;
	public final FiltersRepository filtersRepository;
	public final FilterPresetsRepository filtersPresetRepository;
	public final SearchParamsStorage searchParamsStorage;
	public final GtmManager gtmManager;
	public final AppRouter appRouter;

	public final SearchResultsHandler searchResultsHandler;
	public final TrackerManager trackerManager;
	/**
	 * Holds the search stream and the background start tasks. unsubscribeAll clears it without
	 * disposing the container, so the next search can add to it again.
	 */
	public final CompositeDisposable searchDisposable;
	public final SubscriptionsUpdateRepository subscriptionsUpdateRepository;
	public final SearchStartHandler searchStartHandler;
	public final HistoryRepository historyRepository;
	public final BusProvider eventBus;
	public final StatsPrefsRepository statsPrefsRepository;
	public final CurrencyRatesRepository currencyRatesRepository;
	public final JwtHeaderInterceptor jwtHeaderInterceptor;
	public final UnauthorizedInterceptor unauthorizedInterceptor;
	public final Interceptor dnsBypassInterceptor;
	public final Interceptor okHttpErrorInterceptor;
	public final Interceptor loggingInterceptor;
	public final DevSettings devSettings;
	/**
	 * Per-search progress and error data, reset at each startSearch and filled in by the handlers
	 * below.
	 */
	public SearchInfo searchInfo;
	public final AppsflyerHeaderInterceptor appsflyerHeaderInterceptor;
	/**
	 * Moved between IDLE, SEARCHING, FINISHED, CANCELED and ERROR by the methods of this class.
	 * Callers read it through getSearchStatus and the isSearch methods.
	 */
	public CyvatixSearchStatus searchTicketsStatus;
	public boolean isFirstResultsDisplay;
	public SearchStatisticsInteractor statsInteractor;
	public final TicketBadgeMarker ticketBadgeMarker;
	public final BadgesInteractor badgesInteractor;
	public final BadgesRepository badgesRepository;
	public final AppBuildInfo appBuildInfo;
	public final HostsConfig hostsConfig;
	public final PerformanceTracker performanceTracker;
	public final RxSchedulers rxSchedulers;
	/**
	 * Replaced on each createInterceptors call, so it always refers to the interceptor of the
	 * latest search.
	 */
	public SearchInterceptor searchInterceptor;

	/**
	 * Set by prepareSearchParams. It changes how handleTicketCountChanged counts proposals.
	 */
	public boolean isMetropolis;
	public final SearchSourceStore searchSourceStore;
	/**
	 * Set by every prepareAndStartSearch call, including to null. A config from an earlier search
	 * does not carry over.
	 */
	public @Nullable
	SearchConfig searchConfig;

	@Inject
	public SearchManager(CyvatixSDKInterface cyvatixSDK,
						 SharedPreferences preferences,
						 DevSettings devSettings,
						 SearchDataRepository searchDataRepository,
						 SearchMetricsRepository searchMetricsRepository,
						 FiltersRepository filtersRepository,
						 FilterPresetsRepository filtersPresetsRepository,
						 SearchParamsStorage searchParamsStorage,
						 SubscriptionsUpdateRepository subscriptionsUpdateRepository,
						 SearchStartHandler searchStartHandler,
						 HistoryRepository historyRepository,
						 JwtHeaderInterceptor jwtHeaderInterceptor,
						 UnauthorizedInterceptor unauthorizedInterceptor,
						 AppsflyerHeaderInterceptor appsflyerHeaderInterceptor,
						 @LoggingInterceptor Interceptor loggingInterceptor,
						 AsDns dns,
						 @DnsBypassInterceptor Interceptor dnsBypassInterceptor,
						 @OkHttpErrorInterceptor Interceptor okHttpErrorInterceptor,
						 StatsPrefsRepository statsPrefsRepository,
						 CurrencyRatesRepository currencyRatesRepository,
						 BusProvider eventBus,
						 SearchInfo searchInfo,
						 SearchParamsRepository searchParamsRepository,
						 SearchStatisticsInteractor statsInteractor,
						 GtmManager gtmManager,
						 SearchResultsHandler searchResultsHandler,
						 AppRouter appRouter,
						 TicketBadgeMarker ticketBadgeMarker,
						 BadgesInteractor badgesInteractor,
						 BadgesRepository badgesRepository,
						 AppBuildInfo appBuildInfo,
						 HostsConfig hostsConfig,
						 PerformanceTracker performanceTracker,
						 RxSchedulers rxSchedulers,
						 SearchSourceStore searchSourceStore) {
		this.cyvatixSDK = cyvatixSDK;
		// Taken from the static instance, not from injection like the other collaborators.
		trackerManager = TrackerManager.getInstance();
		this.preferences = preferences;
		this.searchDataRepository = searchDataRepository;
		this.searchMetricsRepository = searchMetricsRepository;
		this.filtersRepository = filtersRepository;
		this.filtersPresetRepository = filtersPresetsRepository;
		this.searchParamsStorage = searchParamsStorage;
		this.subscriptionsUpdateRepository = subscriptionsUpdateRepository;
		this.searchStartHandler = searchStartHandler;
		this.historyRepository = historyRepository;
		this.jwtHeaderInterceptor = jwtHeaderInterceptor;
		this.unauthorizedInterceptor = unauthorizedInterceptor;
		searchDisposable = new CompositeDisposable();
		this.dnsBypassInterceptor = dnsBypassInterceptor;
		this.okHttpErrorInterceptor = okHttpErrorInterceptor;
		this.appsflyerHeaderInterceptor = appsflyerHeaderInterceptor;
		this.loggingInterceptor = loggingInterceptor;
		this.statsPrefsRepository = statsPrefsRepository;
		this.currencyRatesRepository = currencyRatesRepository;
		this.eventBus = eventBus;
		this.gtmManager = gtmManager;
		this.appRouter = appRouter;
		this.statsInteractor = statsInteractor;
		this.searchInfo = searchInfo;
		this.searchParamsRepository = searchParamsRepository;
		this.dns = dns;
		this.searchResultsHandler = searchResultsHandler;
		this.devSettings = devSettings;
		// Starting at IDLE makes isSearchLaunched false until the first search.
		this.searchTicketsStatus = CyvatixSearchStatus.IDLE;
		this.ticketBadgeMarker = ticketBadgeMarker;
		this.badgesInteractor = badgesInteractor;
		this.badgesRepository = badgesRepository;
		this.appBuildInfo = appBuildInfo;
		this.hostsConfig = hostsConfig;
		this.performanceTracker = performanceTracker;
		this.rxSchedulers = rxSchedulers;
		this.searchSourceStore = searchSourceStore;

		// The listener is static on the parser, so incorrect proposals from any parse are reported
		// to this instance's statistics interactor.
		SearchDataParser.setIncorrectProposalListener(statsInteractor::updateSearchIncorrectProposals);
	}

	/**
	 * Does not clear earlier subscriptions itself. restartSearch calls stopSearch first for that.
	 */
	public void startSearch(@NonNull SearchParams searchParams) {
		incrementSearchesCount();
		searchInfo.reset();
		searchDataRepository.resetData();

		String host;
		// A non-empty custom host from developer settings overrides the configured flight engine
		// host.
		if (!devSettings.getCustomSearchHost().get().isEmpty()) {
			host = devSettings.getCustomSearchHost().get();
		} else {
			host = hostsConfig.getFlightEngineHost();
		}

		// Set before subscribing, so an error delivered during subscribe still leaves the status
		// as ERROR, set by handleError.
		searchTicketsStatus = CyvatixSearchStatus.SEARCHING;

		// The lambda needs an effectively final copy, because host is assigned in two branches.
		String finalHost = host;
		// Each event passes through tryRequestBadges before handling. An error from the SDK stream
		// or from the badges request ends in handleError.
		searchDisposable.add(cyvatixSDK.startTicketSearch(searchParams, dns, createInterceptors(), host)
				.flatMapSingle(searchEvent -> tryRequestBadges(searchEvent, finalHost))
				.subscribe(this::handleSearchEventReceived, this::handleError));

		searchInfo.searchStarted();
		isFirstResultsDisplay = true;
	}

	/**
	 * Clears subscriptions first. A cancel is reported only while a search is running, so stopping
	 * after a finish, an error or a previous stop sends no event.
	 */
	public void stopSearch() {
		unsubscribeAll();
		if (searchTicketsStatus == CyvatixSearchStatus.SEARCHING) {
			Timber.i("Search canceled");
			searchTicketsStatus = CyvatixSearchStatus.CANCELED;
			statsInteractor.sendSearchFinishedEvent(null, cyvatixSDK.getSearchParamsOfLastSearch(), searchTicketsStatus, searchInfo, false);
		}
	}

	/**
	 * The order matters. Statistics are reset, then the running search is stopped, which may
	 * report its cancellation, then the new one starts. The start handler runs on io inside
	 * searchDisposable, so a later stop disposes it if it is still pending.
	 */
	public final void restartSearch(SearchParams searchParams) {
		statsInteractor.resetData();
		stopSearch();
		startSearch(searchParams);
		searchDisposable.add(Completable.fromAction(() -> searchStartHandler.onSearchStarted(searchParams))
				.subscribeOn(rxSchedulers.io())
				.subscribe(Functions.EMPTY_ACTION, Timber::e));
	}

	public final void unsubscribeAll() {
		searchDisposable.clear();
	}

	/**
	 * Uses no search config and no stops preset.
	 */
	public void prepareAndStartSearch(SearchParams searchParams, SearchSource searchSource) {
		prepareAndStartSearch(searchParams, searchSource, null, false);
	}

	/**
	 * Uses no search config.
	 */
	public void prepareAndStartSearch(SearchParams searchParams, SearchSource searchSource, boolean needFilterAvia) {
		prepareAndStartSearch(searchParams, searchSource, null, needFilterAvia);
	}

	/**
	 * Does not add the stops preset.
	 */
	public void prepareAndStartSearch(SearchParams searchParams, SearchSource searchSource, @Nullable SearchConfig searchConfig) {
		prepareAndStartSearch(searchParams, searchSource, searchConfig, false);
	}

	public void prepareAndStartSearch(SearchParams searchParams, SearchSource searchSource, @Nullable SearchConfig searchConfig, boolean needFilterAvia) {
		// Adds the stops preset with value "0" before the search starts.
		if (needFilterAvia) {
			filtersPresetRepository.addFilterPreset(FiltersRepository.PRESET_STOPS, "0");
		}
		this.searchConfig = searchConfig;
		// Besides rebuilding the parameters, this sets isMetropolis and persists them. Both must
		// happen before restartSearch, whose handlers read them.
		SearchParams recreatedSearchParams = prepareSearchParams(searchParams, searchSource);

		searchSourceStore.setLastSearchSource(searchSource);
		restartSearch(recreatedSearchParams);
		// Start analytics run on io after the search is launched. They sit in searchDisposable, so
		// stopping the search can drop them.
		searchDisposable.add(Completable.fromAction(() -> sendSearchStartedEvents(searchSource, recreatedSearchParams))
				.subscribeOn(rxSchedulers.io())
				.subscribe(Functions.EMPTY_ACTION, Timber::e)
		);
		appRouter.closeSearchForm(true);
	}

	/**
	 * Returns false as soon as any segment has an airport-type origin or destination, and true
	 * otherwise. An empty list also gives true. Example: [city→city, city→airport] gives false;
	 * [city→city] gives true.
	 */
	public final boolean isMetropolisSearch(List<Segment> segments) {
		for (Segment segment : segments) {
			if (segment.getOriginTypeString().equals(Segment.TYPE_AIRPORT) || segment.getDestinationTypeString().equals(Segment.TYPE_AIRPORT)) {
				return false;
			}
		}
		return true;
	}

	@NonNull
	public final SearchParams prepareSearchParams(SearchParams searchParams, SearchSource searchSource) {
		// Wrapped in a named timing measurement. The block's result is returned unchanged.
		return PerformanceLoggingKt.withLogMeasureNanoTime(this.getClass().getName(), "prepareSearchParams", () -> {
			SearchParams params = recreateParamsWithSource(searchParams, searchSource);
			// Must be computed before saveSearchParams, which passes isMetropolis to the
			// repository.
			this.isMetropolis = isMetropolisSearch(params.getSegments());
			saveSearchParams(params);
			return params;
		});
	}

	@NonNull
	public final SearchParams recreateParamsWithSource(SearchParams searchParams,
												  SearchSource searchSource) {
		// Copies every field of the given parameters and replaces only the source.
		return new SearchParams.Builder()
				.copyFromExistedSearchParams(searchParams)
				.source(searchSource.getSearchParamsSource())
				.build();
	}

	public final void saveSearchParams(SearchParams searchParams) {
		// Open-jaw and simple searches are saved to separate storage slots.
		boolean openJawSearch = isOpenJawSearch(searchParams);
		if (openJawSearch) {
			searchParamsStorage.saveOpenJawSearchParams(searchParams, true);
		} else {
			searchParamsStorage.saveSimpleSearchParams(searchParams, true);
		}
		// apply writes asynchronously. The in-memory value is visible at once.
		preferences.edit().putBoolean(LAST_SEARCH_IS_COMPLEX, openJawSearch).apply();
		// Uses the isMetropolis value that prepareSearchParams set just before this call.
		searchParamsRepository.setSearchParams(searchParams, isMetropolis);
	}

	public CyvatixSearchStatus getSearchStatus() {
		return searchTicketsStatus;
	}

	/**
	 * True for FINISHED, SEARCHING and ERROR. False for IDLE and CANCELED.
	 */
	public boolean isSearchLaunched() {
		return searchTicketsStatus.equals(CyvatixSearchStatus.FINISHED)
				|| searchTicketsStatus.equals(CyvatixSearchStatus.SEARCHING)
				|| searchTicketsStatus.equals(CyvatixSearchStatus.ERROR);
	}

	public boolean isSearchFinishedWithError() {
		return searchTicketsStatus.equals(CyvatixSearchStatus.ERROR);
	}

	public boolean isSearchFinishedWithNoResults() {
		// 37 is the code that handleNoResults records through searchInfo.searchError. It separates
		// empty results from other ERROR cases.
		return isSearchFinishedWithError() && searchInfo.getErrorCode() == 37;
	}

	@Nullable
	public SearchConfig getSearchConfig() {
		return searchConfig;
	}

	public final boolean isOpenJawSearch(SearchParams searchParams) {
		return searchParams.getType() == SearchParams.TYPE_OPEN_JAW;
	}

	/**
	 * Runs on the io scheduler from prepareAndStartSearch.
	 */
	public final void sendSearchStartedEvents(SearchSource searchSource, SearchParams recreatedSearchParams) {
		MarketingTracker.onSearchStarted();
		trackerManager.trackSearch(recreatedSearchParams);

		gtmManager.pushSearchEvent(recreatedSearchParams);
		preferences.edit().putLong(SHARED_PREF_RECOMMENDATION_PRICE, 0L).apply();

		statsInteractor.sendSearchStartedEvent(recreatedSearchParams, searchSource);
	}

	/**
	 * Read-then-write of a local counter. With the default of 0, the first search stores 1. The
	 * statistics repository keeps its own count as well.
	 */
	public final void incrementSearchesCount() {
		int searchesCount = getSearchesCount();
		preferences.edit().putInt("PROPERTY_SEARCHES_COUNT", searchesCount + 1).apply();
		statsPrefsRepository.incrementSearchesCount();
	}

	public final int getSearchesCount() {
		return preferences.getInt("PROPERTY_SEARCHES_COUNT", 0);
	}

	/**
	 * Events of any other type are ignored.
	 */
	public final void handleSearchEventReceived(SearchEvent searchEvent) {
		int searchEventType = searchEvent.getType();
		SearchData searchData = searchEvent.getSearchData();
		// 1: intermediate data, 0: final data
		if (searchEventType == SearchEvent.INTERMEDIATE) {
			handleTicketCountChanged(searchData);
		} else if (searchEventType == SearchEvent.FINAL) {
			handleTicketCountChanged(searchData);
			handleReadyToDisplay(searchData);
		}
	}

	/**
	 * Called only for final data. Empty proposals take the no-results path before anything is
	 * stored, so the repository keeps the data cleared at startSearch.
	 */
	public final void handleReadyToDisplay(SearchData searchData) {
		performanceTracker.startTracing(PerformanceMetric.SEARCH_DATA_PROCESSING);
		searchInfo.markSearchTime();
		// Parameters come from the SDK's last search, not from searchParamsRepository as in
		// handleSearchError.
		SearchParams searchParams = cyvatixSDK.getSearchParamsOfLastSearch();

		if (searchData.getProposals().isEmpty()) {
			handleNoResults();
			return;
		}

		searchDataRepository.setSearchData(searchData);
		// History is recorded only in builds that are not the SDK app type.
		if (appBuildInfo.getAppType() != BuildInfo.AppType.SDK) {
			addToHistory(searchParams, searchData);
		}

		Timber.i("Search success");

		currencyRatesRepository.updateCurrencyRates(searchData.getCurrencies());

		// Any exception in the processing steps ends the search through handleSearchError with
		// this search id. Status becomes FINISHED only after badges are marked, so an earlier
		// failure never reports FINISHED.
		try {
			// Hidden gates are dropped before metrics and filters, so both see only visible
			// offers.
			searchData.setProposals(searchDataRepository.removeHiddenGatesFromProposals(searchData.getProposals()));

			searchMetricsRepository.calculateMetrics(searchData);
			// Filters must exist before badges are initialized and before the proposals are
			// filtered for saving.
			filtersRepository.createFilters(searchParams, searchData);

			badgesInteractor.initialize(filtersRepository.getTicketFilters());
			searchInfo.setMetropolyResultsEmpty(filtersRepository.isOneAirportResultsEmpty());

			// With no config, no ticket is passed as selected when marking.
			String selectedTicketHash = searchConfig == null ? null : searchConfig.getSelectedTicketHash();
			ticketBadgeMarker.markTickets(searchData.getProposals(), selectedTicketHash);
			searchTicketsStatus = CyvatixSearchStatus.FINISHED;

			subscriptionsUpdateRepository.updateAfterSearchFinished(searchData, searchParams);
			// Stores the filtered proposals. setFiltersResultAndApplySort also sorts them.
			saveProposals(filtersRepository.getTicketFilters().apply(searchData.getProposals()));

			// Runs last, so listeners of the finished event find the results already stored.
			onSearchFinished();
		} catch (Exception e) {
			handleSearchError(e, searchData.getSearchId());
		}
	}

	public final void onSearchFinished() {
		Timber.i("Search finished");
		searchInfo.searchFinished();
		eventBus.post(new SearchFinishedEvent());

		// The results handler is skipped in SDK builds, matching the history check above.
		if (appBuildInfo.getAppType() != BuildInfo.AppType.SDK) {
			searchResultsHandler.onTicketResults();
		}
	}

	public final void saveProposals(FiltersResult filtersResult) {
		searchDataRepository.setFiltersResultAndApplySort(filtersResult);
	}

	/**
	 * Reports processing failures of received data. Unlike handleError, it reads parameters from
	 * searchParamsRepository, posts fixed codes 777 and 200, and does not unsubscribe.
	 */
	public final void handleSearchError(Throwable t, String searchId) {
		searchTicketsStatus = CyvatixSearchStatus.ERROR;
		SearchParams searchParams = searchParamsRepository.getSearchParams();
		statsInteractor.sendSearchFinishedEvent(null, searchParams, searchTicketsStatus, searchInfo, false);
		eventBus.post(new SearchErrorEvent(777, 200, searchId, t));
		Timber.e(t);
	}

	/**
	 * An empty final result counts as an error. Statistics get the no-results flag set to true,
	 * and searchInfo records code 37 with response 200. Unsubscribing then ends the stream.
	 */
	public final void handleNoResults() {
		CyvatixSearchStatus status = searchTicketsStatus = CyvatixSearchStatus.ERROR;

		eventBus.post(new NoResultsEvent());

		int httpResponseCode = 200;

		SearchParams searchParams = cyvatixSDK.getSearchParamsOfLastSearch();
		statsInteractor.sendSearchFinishedEvent(null, searchParams, status, searchInfo, true);

		searchInfo.searchError(37, httpResponseCode);
		unsubscribeAll();
	}

	/**
	 * Counts tickets and finds the lowest unified price over visible gates and all currencies.
	 * Example for a non-metropolis search: proposal A matches the segment IATAs and has visible
	 * gate prices 500 and 450; proposal B does not match. The count is 1 and the minimum is 450.
	 */
	public final void handleTicketCountChanged(SearchData searchData) {
		SearchParams searchParams = cyvatixSDK.getSearchParamsOfLastSearch();
		List<Proposal> proposals = searchData.getProposals();
		List<Segment> segments = searchParams.getSegments();

		// In a metropolis search every proposal is counted up front, and the loop only looks for
		// prices.
		int ticketCount = isMetropolis ? searchData.getProposals().size() : 0;
		long minPrice = Long.MAX_VALUE;

		for (Proposal proposal : proposals) {
			// Outside metropolis searches, only proposals that contain the segment IATAs are
			// counted and priced.
			if (isMetropolis || proposal.isContainsIatas(segments)) {
				if (!isMetropolis) {
					ticketCount++;
				}

				for (String gateId : proposal.getTerms().keySet()) {

					GateData gateInfo = searchData.getGatesInfo().get(gateId);

					// Gates absent from the gates info or marked hidden add no price.
					if (gateInfo == null || gateInfo.isHidden()) {
						continue;
					}

					Map<String, Terms> terms = proposal.getTerms().get(gateId);

					if (terms == null) {
						continue;
					}

					for (String currency : terms.keySet()) {
						Terms currencyTerms = terms.get(currency);
						if (currencyTerms == null) {
							continue;
						}
						// Unified price is used so that terms in different currencies can be
						// compared.
						minPrice = Math.min(minPrice, currencyTerms.getUnifiedPrice());
					}
				}

			}
		}

		// Long.MAX_VALUE means no visible price was found. An update is sent only when there are
		// tickets and a price.
		if (ticketCount != 0 && minPrice != Long.MAX_VALUE) {
			searchInfo.updateTicketCountAndMinPrice(ticketCount, minPrice);
			eventBus.post(new SearchFoundTicketsCountChangedEvent(ticketCount, minPrice));
		}
	}

	/**
	 * Handles errors from the search stream. The first matching exception type picks the code:
	 * connection 35, server 43, parse 44, timeout 46, anything else 45. Only server and parse
	 * exceptions carry a search id. The response code is always -1.
	 */
	public final void handleError(Throwable t) {
		String searchId = null;
		CyvatixSearchStatus status = searchTicketsStatus = CyvatixSearchStatus.ERROR;
		int searchErrorCode;
		int searchErrorReason;
		if (t instanceof ConnectionException) {
			searchErrorCode = 35;
		} else if (t instanceof ServerException) {
			searchId = ((ServerException) t).getSearchId();
			searchErrorCode = 43;
		} else if (t instanceof ParseException) {
			searchId = ((ParseException) t).getSearchId();
			searchErrorCode = 44;
		} else if (t instanceof TimeoutException) {
			searchErrorCode = 46;
		} else {
			searchErrorCode = 45;
		}

		searchErrorReason = -1;
		Timber.tag(TAG).e(t);
		Timber.tag(TAG).i("Search error with code %d, response code %d", searchErrorCode, searchErrorReason);
		searchInfo.searchError(searchErrorCode, -1);
		searchInfo.setException(t);
		eventBus.post(new SearchErrorEvent(searchErrorCode, -1, searchId, t));

		// Parameters come from the SDK's last search, the same source used for the cancel and
		// no-results reports.
		SearchParams searchParams = cyvatixSDK.getSearchParamsOfLastSearch();
		statsInteractor.sendSearchFinishedEvent(null, searchParams, status, searchInfo, false);
		// Clears every subscription, including pending start tasks. The failed stream is already
		// terminated.
		unsubscribeAll();
	}

	/**
	 * Complex searches and non-final events pass through at once. A final simple search waits for
	 * the badges request for its last chunk, then emits the same event. If that request fails, the
	 * error replaces the event and reaches handleError.
	 */
	public final Single<SearchEvent> tryRequestBadges(SearchEvent searchEvent, String host) {
		if (searchEvent.getSearchData().isComplexSearch() || searchEvent.getType() != SearchEvent.FINAL) {
			return Single.just(searchEvent);
		} else {
			return badgesRepository.requestBadges(searchEvent.getSearchData().getLastChunkId(), host).toSingleDefault(searchEvent);
		}
	}

	public final void addToHistory(SearchParams searchParams, SearchData searchData) {
		// Saved on io, and the added event is posted on the ui scheduler. The subscription is not
		// in searchDisposable, so stopping the search does not cancel it.
		historyRepository.addItemToHistory(HistoryItemConverter.toDbHistoryObject(searchParams, searchData))
				.subscribeOn(rxSchedulers.io())
				.observeOn(rxSchedulers.ui())
				.subscribe(id -> eventBus.post(new HistoryItemAddedEvent()), Timber::e);
	}

	public final List<Interceptor> createInterceptors() {
		// A fresh interceptor for each search, reporting network errors to the statistics
		// interactor.
		searchInterceptor = new SearchInterceptor(statsInteractor::setNetworkError);

		// Returned in this fixed order to the SDK's startTicketSearch.
		List<Interceptor> interceptors = new ArrayList<>();
		interceptors.add(searchInterceptor);
		interceptors.add(unauthorizedInterceptor);
		interceptors.add(jwtHeaderInterceptor);
		interceptors.add(appsflyerHeaderInterceptor);
		interceptors.add(dnsBypassInterceptor);
		interceptors.add(okHttpErrorInterceptor);

		return interceptors;
	}
}
