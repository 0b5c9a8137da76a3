package com.calbelor.dependencies

/**
 * Creates the modules of the hotel components; an app variant can replace single modules.
 */
interface CalbelorModuleFactory
