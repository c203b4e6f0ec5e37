/*
 * Filters a stream of server replies: a reply whose ret is 0 passes through unchanged, and any
 * other ret is thrown as a RetException carrying the whole reply.
 */
package rxhttp;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Lets a reply with ret 0 through and turns any other ret into a RetException.
 */
public class ResultTransformer<T> implements ObservableTransformer<BaseEntity<T>, BaseEntity<T>> {

    public static <T> ResultTransformer<T> create() {
        return new ResultTransformer<>();
    }

    @Override
    public ObservableSource<BaseEntity<T>> apply(Observable<BaseEntity<T>> upstream) {
        return upstream.map(new Function<BaseEntity<T>, BaseEntity<T>>() {
            @Override
            public BaseEntity<T> apply(BaseEntity<T> entity) throws Exception {
                // Throwing inside map makes RxJava end the stream with onError, which is how
                // ResultObserver sees a non-zero ret and hands the reply to the app's error
                // handler.
                if (entity.getRet() != 0) {
                    throw new RetException(entity);
                }
                return entity;
            }
        });
    }

    public static class RetException extends Exception {
        public final BaseEntity entity;

        public RetException(BaseEntity entity) {
            // The reply's text becomes the exception message, and the reply itself stays readable
            // through entity.
            super(entity.getText());
            this.entity = entity;
        }
    }
}
