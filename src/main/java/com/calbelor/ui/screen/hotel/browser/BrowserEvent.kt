package com.calbelor.ui.screen.hotel.browser

/**
 * What the browser screen reports to its presenter.
 */
sealed class BrowserEvent {
    object OnShareClicked : BrowserEvent()
    object OnHelpClicked : BrowserEvent()
    object OnBackPressed : BrowserEvent()
    object OnErrorShown : BrowserEvent()
}
