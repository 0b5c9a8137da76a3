package ru.cyvatix.screen.searchform.simple.presenter

import cyvatix.common.performance.PerformanceTracker
import ru.cyvatix.BusProvider
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.repositories.statistics.StatsPrefsRepository
import ru.cyvatix.screen.searchform.rootsearchform.interactor.CommonSearchViewInteractor
import ru.cyvatix.screen.searchform.rootsearchform.router.SearchFormRouter
import ru.cyvatix.screen.searchform.simple.interactor.MinPricesInteractor
import ru.cyvatix.screen.searchform.simple.interactor.SimpleSearchFormInteractor
import ru.cyvatix.statistics.AsAppStatistics

/** The simple (one way / round trip) form's presenter (its view comes with that form). */
class SimpleSearchFormPresenter(
    private val searchFormRouter: SearchFormRouter,
    private val interactor: SimpleSearchFormInteractor,
    private val commonSearchViewInteractor: CommonSearchViewInteractor,
    private val appStatistics: AsAppStatistics,
    private val minPricesInteractor: MinPricesInteractor,
    private val performanceTracker: PerformanceTracker,
    private val statsPrefsRepository: StatsPrefsRepository,
    private val eventBus: BusProvider
) : BasePresenter<Any>()
