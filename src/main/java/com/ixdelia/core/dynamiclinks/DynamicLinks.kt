package com.ixdelia.core.dynamiclinks

/**
 * Resolves and creates dynamic (deferred deep) links. The app ships without the vendor SDK, see
 * [com.ixdelia.core.dynamiclinks.stub.DynamicLinksFactory].
 */
interface DynamicLinks
