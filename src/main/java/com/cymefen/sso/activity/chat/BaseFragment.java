package com.cymefen.sso.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cymefen.sso.R;
import com.cymefen.sso.activity.chat.db.DbManager;
import com.cymefen.sso.activity.chat.utils.ToastUtils;
import com.obnovia.view.controller.ILoadingView;
import com.obnovia.view.controller.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Base of the chat fragments: inflates getLayoutResId(), binds the views with ButterKnife (unless the
 * subclass binds in its own onCreateView), registers with EventBus when isBindEventBusHere(), takes
 * its arguments (the host hands over its Intent's extras) as {@link #bundle}, and moves between
 * screens of its host.
 */
public abstract class BaseFragment extends Fragment implements ILoadingView {

    protected Bundle bundle;
    protected DbManager dbManager;
    protected IMManager imManager;

    private Unbinder baseUnbinder;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutResId();

    /** Whether to register with EventBus; by default when the fragment has @Subscribe methods. */
    protected boolean isBindEventBusHere() {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void onInitView(Bundle savedInstanceState, Intent intent) {
    }

    protected void onInitViewModel() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bundle = getArguments();
        dbManager = DbManager.getInstance(getActivity());
        imManager = IMManager.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!bindsItself()) {
            baseUnbinder = ButterKnife.bind(this, view);
        }
        if (isBindEventBusHere() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        onInitView(savedInstanceState, getActivity() == null ? null : getActivity().getIntent());
        onInitViewModel();
    }

    /** True when a subclass overrides onCreateView to call ButterKnife.bind itself. */
    private boolean bindsItself() {
        for (Class<?> c = getClass(); c != BaseFragment.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("onCreateView", LayoutInflater.class, ViewGroup.class, Bundle.class);
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        hideLoading();
        super.onDestroyView();
        if (baseUnbinder != null) {
            baseUnbinder.unbind();
            baseUnbinder = null;
        }
    }

    /** Starts an Activity of the given class. */
    protected void go(Class<?> clazz) {
        go(clazz, null);
    }

    /** Starts an Activity of the given class with the bundle as its extras (its fragment's bundle). */
    protected void go(Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(getActivity(), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** Shows {@code to} in place of {@code from} inside the same container, on the back stack. */
    protected void goFragment(Fragment from, Fragment to, String tag) {
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        fm.beginTransaction()
                .hide(from)
                .add(from.getId(), to, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Returns to the previous fragment, or closes the host when this is its first one. */
    protected void goBackFragment() {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack();
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * Returns to the fragment with the given tag: a pushed one stays on top, the host's first one is
     * reached by clearing the back stack; with neither, the host closes.
     */
    protected void goBackFragment(final String tag) {
        runOnUi(new Runnable() {
            @Override
            public void run() {
                FragmentManager fm = getFragmentManager();
                if (fm == null) {
                    return;
                }
                for (int i = fm.getBackStackEntryCount() - 1; i >= 0; i--) {
                    if (tag != null && tag.equals(fm.getBackStackEntryAt(i).getName())) {
                        fm.popBackStack(tag, 0);
                        return;
                    }
                }
                if (fm.findFragmentByTag(tag) != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /** Some callers go back from a worker thread; fragment transactions belong on the main thread. */
    private void runOnUi(Runnable action) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            activity.runOnUiThread(action);
        }
    }

    protected void showToast(String text) {
        ToastUtils.showToast(text);
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.getSimpleDialog(getActivity(), R.layout.layout_simpleprogressdialog);
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
