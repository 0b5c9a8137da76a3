/*
 * Dagger component that gives a document form its DocumentDetailsPresenter from the app
 * component's bindings, scoped to DocumentDetailsScope.
 */
package ru.cyvatix.screen.documents.dependencies

import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.ViewModule
import ru.cyvatix.screen.documents.presenter.DocumentDetailsPresenter

@DocumentDetailsScope
@Component(dependencies = [AppComponent::class], modules = [ViewModule::class])
interface DocumentDetailsComponent {

    val documentDetailsPresenter: DocumentDetailsPresenter
}
