package rxhttp;

import com.qianfanyun.base.entity.BaseEntity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import neterror.NetErrorDispatcher;
import retrofit2.HttpException;

/**
 * Receives a request passed through ResultTransformer: ret 0 goes to onSuccess with the data; any
 * other ret goes to the app's error handler and then onOtherRet; a failed call goes to onFail with
 * the HTTP code (-1 when no reply came). onAfter runs last in every case.
 */
public abstract class ResultObserver<T> implements Observer<BaseEntity<T>> {

    public abstract void onSuccess(T data);

    public abstract void onOtherRet(BaseEntity entity, int ret);

    public abstract void onFail(Throwable t, int errorType);

    public abstract void onAfter();

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        onSuccess(entity.getData());
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof ResultTransformer.RetException) {
            BaseEntity entity = ((ResultTransformer.RetException) t).entity;
            // The app's handler sees the reply first, with an empty path, and only then does
            // onOtherRet.
            NetErrorDispatcher.INSTANCE.handleRet(entity, "");
            onOtherRet(entity, entity.getRet());
        } else {
            // An HTTP error reply passes its status code, such as 404. A failure with no reply,
            // such as a timeout, passes -1.
            onFail(t, t instanceof HttpException ? ((HttpException) t).code() : -1);
        }
        // onAfter runs once here after either branch. On success it runs from onComplete instead.
        onAfter();
    }

    @Override
    public void onComplete() {
        onAfter();
    }
}
