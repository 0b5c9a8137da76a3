/*
 * Dagger component for the searched-ticket screen: it binds one TicketDetailsParams instance,
 * which TicketDetailsInteractor and TicketDetailsPresenter receive by injection, and hands out the
 * presenter.
 */
package ru.cyvatix.screen.ticketdetails.di

import dagger.BindsInstance
import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.ticketdetails.model.TicketDetailsParams
import ru.cyvatix.screen.ticketdetails.presenter.TicketDetailsPresenter

@TicketDetailsScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface TicketDetailsComponent {

    val ticketDetailsPresenter: TicketDetailsPresenter

    @Component.Factory
    interface Factory {
        fun create(appComponent: AppComponent, fragmentModule: FragmentModule, @BindsInstance params: TicketDetailsParams): TicketDetailsComponent
    }
}
