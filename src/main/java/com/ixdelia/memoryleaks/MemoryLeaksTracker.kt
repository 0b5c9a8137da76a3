package com.ixdelia.memoryleaks

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stand-in for the leak analyzer, which the app ships without. The analyzer runs in its own
 * process of this app, which start-up recognises by name.
 */
@Singleton
class MemoryLeaksTracker @Inject constructor() {

    companion object {
        private const val ANALYZER_PROCESS_SUFFIX = ":leakanalyzer"

        fun isInAnalyzerProcess(context: Context): Boolean {
            val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val pid = Process.myPid()
            val processName = activityManager.runningAppProcesses.orEmpty().firstOrNull { it.pid == pid }?.processName
            return processName == context.packageName + ANALYZER_PROCESS_SUFFIX
        }
    }
}
