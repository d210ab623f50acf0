package com.jalvivo.rxbilling.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import d.b.t.b_2
import d.b.w.a_2
import d.b.w.d_2

/**
 * The connection follows the lifecycle: it opens on ON_START and is disposed on ON_STOP, so it
 * lives only while the owner is started.
 */
class BillingConnectionManager<T>(
    private val connectable: Connectable<T>
) : LifecycleObserver {

    /**
     * This stays null until the first ON_START, so an earlier disconnect does nothing.
     */
    private var connection: b_2? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun connect() {
        j.a.a_2.a("connect")
        // The returned handle is kept so that ON_STOP can dispose it.
        connection = connectable.connect().B(
            SuccessConsumer, ErrorConsumer, CompletionAction
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun disconnect() {
        j.a.a_2.a("disconnect")
        connection?.dispose()
    }

    private object SuccessConsumer : d_2<Any?> {
        override fun accept(t: Any?) {
            j.a.a_2.a(t.toString())
        }
    }

    private object ErrorConsumer : d_2<Throwable> {
        override fun accept(t: Throwable) {
            j.a.a_2.b(t)
        }
    }

    private object CompletionAction : a_2 {
        override fun run() {
            j.a.a_2.a("onComplete")
        }
    }

}
