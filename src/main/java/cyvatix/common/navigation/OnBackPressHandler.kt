package cyvatix.common.navigation

/**
 * A screen, overlay or search form that implements this is asked first when back is pressed
 * while it is on top. Returning true consumes the press, and the navigator closes nothing.
 */
interface OnBackPressHandler {

	fun onBackPressedHandled(): Boolean
}
