/*
 * Base class for player screens, which share view binding, progress dialogs, Rx subscriptions and
 * EventBus registration. onCreateView inflates layoutId() and reflectively calls the binding
 * class's static bind(View). onViewCreated then builds the dialogs, marks the screen alive, runs
 * initToolbar, setupUI, loadAds and logScreenView in that order, and registers on EventBus.
 * onDestroyView undoes the view half of that, and Rx subscriptions are cleared only in onDestroy.
 */
package com.facebook.m.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.m.eventbus.DialogProgressEventBus;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A screen of the player's part of the app. It inflates layoutId() and binds it with the static
 * bind(View) of its binding class B, then sets up the toolbar, the views and the ads. While its view
 * lives it is alive and receives its @Subscribe events from EventBus.
 */
public abstract class BasePlayerFragment<B> extends Fragment {
    protected B mBinding;
    protected Dialog dialogProgress;
    protected Dialog dialogClickAd;
    /**
     * True only between onViewCreated and onDestroyView. Async callbacks can check it before
     * touching views.
     */
    protected boolean isAlive = false;
    /**
     * Lives as long as the fragment, not the view, and is cleared in onDestroy.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @LayoutRes
    protected abstract int layoutId();

    protected abstract void initToolbar();

    public abstract void setupUI();

    public abstract void loadAds();

    public abstract void logScreenView();

    public abstract void scrollToTop();

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        try {
            // Works only when the direct subclass names a concrete class for B, as in extends
            // BasePlayerFragment<SomeBinding>. A generic or raw intermediate subclass makes this
            // cast fail.
            Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // Invokes the static bind with a null target.
            mBinding = (B) type.getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            // A missing bind(View) method surfaces as a crash here, not as a null binding.
            throw new IllegalStateException(e);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both dialogs exist before setupUI runs, so subclasses and event handlers can use them.
        // The progress dialog cannot be cancelled by the user.
        dialogProgress = new AlertDialog.Builder(requireContext()).setView(new ProgressBar(requireContext())).setCancelable(false).create();
        dialogClickAd = new AlertDialog.Builder(requireContext()).setMessage(core.sdk.R.string.msg_click_ad).create();
        isAlive = true;
        initToolbar();
        setupUI();
        loadAds();
        logScreenView();
        // Registered last, so no event reaches a screen that is not fully set up. The matching
        // unregister in onDestroyView keeps a screen from registering twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Unregistered first, so no progress event can show a dialog while the view is being torn
        // down.
        EventBus.getDefault().unregister(this);
        isAlive = false;
        dialogProgress.dismiss();
        dialogClickAd.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription added while leaving the container usable.
        compositeDisposable.clear();
        super.onDestroy();
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable;
    }

    public AppCompatActivity getBaseFragmentActivity() {
        // Null when the fragment is not attached. The cast fails if the host is not an
        // AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    /**
     * MAIN delivery lets DialogProgressEventBus be posted from any thread while the dialog is
     * still shown on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDialogProgressEventBus(DialogProgressEventBus eventBus) {
        if (eventBus.isShow()) {
            dialogProgress.show();
        } else {
            dialogProgress.dismiss();
        }
    }
}
