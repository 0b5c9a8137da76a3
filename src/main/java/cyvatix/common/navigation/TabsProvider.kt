package cyvatix.common.navigation

/**
 * The tabs of the main screen, as the host app configured them.
 */
interface TabsProvider {

    val tabs: List<Tab>
}
