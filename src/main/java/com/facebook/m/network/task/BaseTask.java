/*
 * Runs one API call per start: it builds a new Retrofit client against getBaseUrl with Gson
 * parsing, and a subclass picks the call through call(api). The call executes synchronously inside
 * an Observable on the I/O scheduler. The parsed body is stored in the observer before the
 * Response is emitted, so getResponseObject already holds it when onNext runs on the main thread.
 */
package com.facebook.m.network.task;

import com.facebook.m.network.ApiService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs one API call off the main thread and hands its response to a SimpleObserver on the main
 * thread, with the parsed body already in getResponseObject().
 */
public abstract class BaseTask {

    /**
     * The API's base URL: the system property api.base.url, else the API on this machine.
     */
    public static String getBaseUrl() {
        // This is read on every start, so setting api.base.url takes effect for the next task that
        // is started.
        return System.getProperty("api.base.url", "http://localhost:8080/");
    }

    protected abstract Call<?> call(ApiService api);

    /**
     * subscribeWith returns the given observer, so disposing the result stops delivery to that
     * same observer.
     */
    public Disposable start(SimpleObserver observer) {
        ApiService api = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
        return Observable.fromCallable(() -> {
                    // An exception thrown by execute reaches onError instead of onNext, and a
                    // non-2xx answer leaves a null body.
                    Response<?> response = call(api).execute();
                    observer.responseObject = response.body();
                    return (Response) response;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
    }

    /**
     * The class is inner, so it is created through a task instance; its callbacks are empty and
     * meant to be overridden.
     */
    public class SimpleObserver extends DisposableObserver<Response> {
        private Object responseObject;

        public Object getResponseObject() {
            return responseObject;
        }

        @Override
        public void onNext(Response response) {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }
}
