package com.quaberen.travel.sdk

import cyvatix.common.navigation.Tab

/**
 * What the host app configures: the tabs of the main screen, in order. At least one is needed.
 */
class Config(val tabs: List<Tab> = emptyList())
