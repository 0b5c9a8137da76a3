package ru.cyvatix.ui.fragment;

import android.app.Application;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import cyvatix.common.navigation.OnBackPressHandler;
import ru.cyvatix.R;
import ru.cyvatix.di.AppComponent;
import ru.cyvatix.ui.activity.BaseActivity;

/**
 * The flights screens' base: the app graph, the title, the hosting activity's dialogs, and back
 * presses, which the navigator offers the top screen first.
 */
public abstract class BaseFragment extends Fragment implements OnBackPressHandler {

    /** Works before the fragment is attached, so property initializers may call it. */
    protected AppComponent appComponent() {
        return AppComponent.Companion.get();
    }

    protected void setTitle(@Nullable CharSequence title) {
        requireActivity().setTitle(title);
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** The toolbar of this screen's layout (id toolbar), if it has one. */
    @Nullable
    protected Toolbar getToolbar() {
        View view = getView();
        return view == null ? null : view.findViewById(R.id.toolbar);
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) requireActivity();
    }

    protected Application getApplication() {
        return requireActivity().getApplication();
    }

    protected void dismissDialog() {
        getBaseActivity().getDialogDelegate().dismissDialog();
    }

    /** Called when a sheet or overlay opened over this screen has closed. */
    public void onOverlayClosed() {
    }

    /** Returns true when this screen consumed the press; the navigator then closes nothing. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onBackPressedHandled() {
        return onBackPressed();
    }
}
