/*
 * Base fragment that locks the host activity to portrait and builds its view in a fixed order. The
 * subclass inflates the view in init, then findView, setDefault and setListener run in that order.
 * The view is kept in a protected field and returned.
 */
package zwp.enway.com.hh.base;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // An exception from init is rethrown with its cause, so the later steps never run
        // without a view.
        try {
            view = init(inflater);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        findView();
        setDefault();
        setListener();
        return view;
    }

    /**
     * Does nothing by default; override it when view lookups must happen before setDefault.
     */
    protected void findView() {
    }

    protected abstract View init(LayoutInflater inflater) throws PackageManager.NameNotFoundException,
            Exception;

    protected abstract void setDefault();

    protected abstract void setListener();
}
