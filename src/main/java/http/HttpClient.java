/*
 * A lazily created singleton builds one Retrofit on an OkHttp client that carries QfInterceptor, a
 * fastjson converter and the RxJava2 call adapter. create returns service proxies that share that
 * one client.
 */
package http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.elveto.forum.base.retrofit.HostManager;
import com.elveto.forum.base.retrofit.QfInterceptor;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's one Retrofit client on the server at HostManager.HOST; replies are parsed by fastjson.
 */
public class HttpClient {
    /**
     * The field is volatile so that the double-checked lock in getInstance hands other threads a
     * fully built client.
     */
    private static volatile HttpClient instance;
    private final Retrofit retrofit;

    private HttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The interceptor runs on every request made through this client.
        builder.addInterceptor(new QfInterceptor());
        retrofit = new Retrofit.Builder()
                .baseUrl(HostManager.HOST)
                .client(builder.build())
                // Replies reach the callbacks on the main thread, as Retrofit does on a device.
                .callbackExecutor(new Executor() {
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        // Posting to a main-looper Handler runs each callback on the UI thread, so
                        // callbacks can show toasts or touch views.
                        handler.post(command);
                    }
                })
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static HttpClient getInstance() {
        // The first check skips the lock once the client exists. The second check, inside the
        // lock, stops two racing threads from both building a client.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        // Every service proxy comes from this one Retrofit. Callers create a service, call one of
        // its methods and enqueue the returned Call.
        return retrofit.create(service);
    }
}
