/*
 * Dagger component for the subscribed-ticket screen, built from the app component, the fragment
 * module and the ticket id, and handing out the SubscriptionTicketPresenter made from them under
 * TicketDetailsScope.
 */
package ru.cyvatix.screen.ticketdetails.di

import dagger.BindsInstance
import dagger.Component
import ru.cyvatix.di.AppComponent
import ru.cyvatix.di.FragmentModule
import ru.cyvatix.screen.ticketdetails.presenter.SubscriptionTicketPresenter
import javax.inject.Named

@TicketDetailsScope
@Component(dependencies = [AppComponent::class], modules = [FragmentModule::class])
interface SubscriptionTicketComponent {

    val subscriptionTicketPresenter: SubscriptionTicketPresenter

    @Component.Factory
    interface Factory {
        fun create(
            appComponent: AppComponent,
            fragmentModule: FragmentModule,
            @BindsInstance @Named(TICKET_ID) ticketId: String
        ): SubscriptionTicketComponent
    }

    companion object {
        const val TICKET_ID = "ticketId"
    }
}
