package com.calbelor.ui.screen.hotel.main.sharing

/**
 * A link to share and the title it is shared with.
 */
data class SharingViewModel(val title: String, val url: String)
