/*
 * Ties a Connectable's connection to an Android lifecycle. Once registered as an observer,
 * ON_START subscribes to connect() and ON_STOP disposes that subscription. Emitted items, errors
 * and completion are only logged, through shared singleton handlers.
 */
package com.jalvivo.rxbilling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import logging.Logger

class BillingConnectionManager<T>(
    private val connectable: Connectable<T>
) : LifecycleObserver {

    private var connection: Disposable? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        Logger.logMessage("connect")
        // Each start overwrites the stored Disposable, so disconnect disposes only the latest
        // subscription.
        connection = connectable.connect().subscribe(
            SuccessConsumer, ErrorConsumer, CompletionAction
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        Logger.logMessage("disconnect")
        connection?.dispose()
    }

    /**
     * Takes Any? so that one instance serves every T.
     */
    private object SuccessConsumer : Consumer<Any?> {
        override fun accept(t: Any?) {
            Logger.logMessage(t.toString())
        }
    }

    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger.logThrowable(t)
        }
    }

    private object CompletionAction : Action {
        override fun run() {
            Logger.logMessage("onComplete")
        }
    }

}
