/*
 * Exposes the three search form presenters from one component. A caller passes a ViewModule
 * wrapping the view and the AppComponent to the builder, then calls build; OpenJawView reads only
 * openJawSearchFormPresenter.
 */
package ru.cyvatix.screen.searchform.rootsearchform.di

import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.ViewModule
import ru.cyvatix.screen.searchform.openjaw.presenter.OpenJawSearchFormPresenter
import ru.cyvatix.screen.searchform.rootsearchform.presenter.SearchFormViewPresenter
import ru.cyvatix.screen.searchform.simple.presenter.SimpleSearchFormPresenter

/** The search form views' presenters; built by [DaggerSearchFormViewComponent]. */
interface SearchFormViewComponent {

    val searchFormViewPresenter: SearchFormViewPresenter
    val openJawSearchFormPresenter: OpenJawSearchFormPresenter
    val simpleSearchFormPresenter: SimpleSearchFormPresenter

    /**
     * OpenJawView sets both before build, and each setter returns the builder for chaining.
     */
    interface Builder {
        fun viewModule(viewModule: ViewModule): Builder
        fun appComponent(appComponent: AppComponent): Builder
        fun build(): SearchFormViewComponent
    }
}
