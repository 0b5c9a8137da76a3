package com.ixdelia.core.dynamiclinks.stub

import com.ixdelia.core.dynamiclinks.DynamicLinks

/**
 * Stand-in for the dynamic-links SDK: links are not shortened or resolved by a vendor.
 */
object DynamicLinksFactory {

    private object StubDynamicLinks : DynamicLinks

    fun dynamicLinks(): DynamicLinks = StubDynamicLinks
}
