package com.quaberen.travel.example

import com.quaberen.travel.sdk.Config
import com.quaberen.travel.sdk.TravelApp

/**
 * The example host of the travel SDK: its tabs here, its four host strings in example_strings.xml
 * (the servers are the stub server on this machine, stubs/server).
 */
class ExampleApp : TravelApp() {

    override val config = Config(tabs = ExampleTab.values().toList())
}
