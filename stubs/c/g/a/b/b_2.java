// Stand-in for the reactive billing library's connection transformer (see c.g.a.a.b_2): the
// stand-in's connection cannot fail, so there is nothing to retry and the stream passes through.
package c.g.a.b;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

public class b_2<T> implements FlowableTransformer<T, T> {
    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        return upstream;
    }
}
