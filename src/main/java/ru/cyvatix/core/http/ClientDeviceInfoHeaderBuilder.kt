package ru.cyvatix.core.http

import javax.inject.Inject

/**
 * Describes the client device in the headers of the flights API requests.
 */
class ClientDeviceInfoHeaderBuilder @Inject constructor()
