package com.ixdelia.utils.rx

import io.reactivex.Scheduler

/** The schedulers work runs on, in one place so that they can be swapped. */
interface RxSchedulers {
    fun io(): Scheduler
    fun ui(): Scheduler
    fun computation(): Scheduler
}
