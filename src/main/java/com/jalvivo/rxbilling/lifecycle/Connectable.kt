package com.jalvivo.rxbilling.lifecycle

import io.reactivex.Flowable

/**
 * Something that BillingConnectionManager can connect: the connection stays open while the
 * returned stream is subscribed.
 */
interface Connectable<T> {
    fun connect(): Flowable<T>
}
