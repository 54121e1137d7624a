package core.sdk.base;

import android.app.Service;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Stand-in for the maker's SDK service base (not served by any registry): a context and the
 * subscriptions that end with the service.
 */
public abstract class BaseService extends Service {
    protected Context context;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
        super.onDestroy();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }
}
