/*
 * Hands a fixed list of tabs to whatever reads a TabsProvider.
 */
package com.quaberen.travel.sdk

import cyvatix.common.navigation.Tab
import cyvatix.common.navigation.TabsProvider

class TravelAppTabsProvider(override val tabs: List<Tab>) : TabsProvider
