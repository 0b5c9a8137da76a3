package cyvatix.common.performance

import timber.log.Timber

/** Runs the block and logs how long it took under the tag. */
fun <T> withLogMeasureNanoTime(tag: String, name: String, block: () -> T): T {
    val start = System.nanoTime()
    val result = block()
    Timber.tag(tag).d("%s took %d us", name, (System.nanoTime() - start) / 1000)
    return result
}
