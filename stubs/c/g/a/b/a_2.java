// Stand-in for the reactive billing library's connection factory (see c.g.a.a.b_2): it opens the
// stand-in's connection, which stays open until the subscriber disposes it.
package c.g.a.b;

import android.content.Context;
import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class a_2 {
    private final Context context;
    private final b_2<Object> transformer;

    public a_2(Context context, b_2<Object> transformer) {
        this.context = context;
        this.transformer = transformer;
    }

    @SuppressWarnings("unchecked")
    public <T> Flowable<T> connect(T client) {
        Flowable<Object> connection = Flowable.create(emitter -> {
            Log.i("Billing", "connected for " + context.getPackageName());
            emitter.setCancellable(() -> Log.i("Billing", "disconnected"));
            emitter.onNext(client);
        }, BackpressureStrategy.LATEST);
        return (Flowable<T>) connection.compose(transformer);
    }
}
