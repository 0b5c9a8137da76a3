package ru.cyvatix.screen.searchform.rootsearchform.presenter

import com.ixdelia.utils.rx.RxSchedulers
import ru.cyvatix.mvp.util.BasePresenter
import ru.cyvatix.screen.searchform.rootsearchform.interactor.CommonSearchViewInteractor
import ru.cyvatix.screen.searchform.rootsearchform.router.SearchFormRouter

/** The root search form's presenter (its view comes with that form). */
class SearchFormViewPresenter(
    private val searchFormRouter: SearchFormRouter,
    private val commonSearchViewInteractor: CommonSearchViewInteractor,
    private val rxSchedulers: RxSchedulers
) : BasePresenter<Any>()
