package callback;

import com.qianfanyun.base.entity.BaseEntity;

import neterror.NetErrorDispatcher;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Splits a server reply: ret 0 goes to onSuc; any other ret goes to the app's error handler and
 * then onOtherRet; an HTTP error or a failed call goes to onFail with the HTTP code (-1 when no
 * reply came). onAfter runs last in every case.
 */
public abstract class HttpCallback<T extends BaseEntity> implements Callback<T> {

    public abstract void onSuc(T entity);

    public abstract void onOtherRet(T entity, int ret);

    public abstract void onFail(Call<T> call, Throwable t, int httpCode);

    public abstract void onAfter();

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T entity = response.body();
        // A 2xx reply with an empty body also goes to onFail, with that 2xx code.
        if (!response.isSuccessful() || entity == null) {
            onFail(call, new HttpException(response), response.code());
        } else if (entity.getRet() == 0) {
            onSuc(entity);
        } else {
            // The app-wide handler runs before onOtherRet and is given the request URL.
            NetErrorDispatcher.INSTANCE.handleRet(entity, call.request().url().toString());
            onOtherRet(entity, entity.getRet());
        }
        // Every branch ends here, so state such as a loading indicator can be cleared in one
        // place.
        onAfter();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Passes -1 because no reply came, so there is no HTTP code.
        onFail(call, t, -1);
        onAfter();
    }
}
