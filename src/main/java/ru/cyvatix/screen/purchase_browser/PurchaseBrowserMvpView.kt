/*
 * The calls the purchase browser presenter makes on its screen: the progress bar's states, the
 * gate's logo and price placeholder, loading a URL, running page scripts, showing or hiding the
 * passengers button, and the error and exit dialogs.
 */
package ru.cyvatix.screen.purchase_browser

interface PurchaseBrowserMvpView {
    fun fillPassengersInfo(js: String)
    fun checkPageForPassengerFields(js: String)
    fun showPassengersButton()
    fun hidePassengersButton()
    fun showProgressBar()
    fun hideProgressBar()
    fun showAgencyAdapterServerError()
    fun setProgressBarToDeterminate()
    fun showUrl(url: String)
    fun showGatePlaceholder(price: String)
    fun showWebPage()
    fun loadAgencyLogo(gateId: String)
    fun setupTrackingScripts(scripts: List<String>)
    fun showExitConfirmationDialog()
}
