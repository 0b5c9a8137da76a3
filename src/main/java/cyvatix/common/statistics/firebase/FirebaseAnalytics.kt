package cyvatix.common.statistics.firebase

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Firebase Analytics handle that hotel screens receive. The app ships without the analytics SDK;
 * events go through [FirebaseTracker].
 */
@Singleton
class FirebaseAnalytics @Inject constructor()
