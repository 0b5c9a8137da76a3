package com.calbelor.dependencies

/**
 * The hotel modules as they are, for an app that replaces none.
 */
class DefaultCalbelorModuleFactory : CalbelorModuleFactory
