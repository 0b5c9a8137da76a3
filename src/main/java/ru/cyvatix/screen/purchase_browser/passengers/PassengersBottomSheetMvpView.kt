/*
 * What the passengers sheet's presenter needs from its view: showing the loaded passengers.
 */
package ru.cyvatix.screen.purchase_browser.passengers

import ru.cyvatix.db.objects.PersonalInfo

interface PassengersBottomSheetMvpView {
    fun showPassengers(passengers: List<PersonalInfo>)
}
