// Stand-in for lifecyclebinder's LifeCycleBinder (me.foji.lifecyclebinder), which no registry serves. As the
// library does, it adds a hidden child fragment that reports the host fragment's start, stop and destroy.
package me.foji.lifecyclebinder;

import android.support.v4.app.Fragment;

public class LifeCycleBinder {
    public static void bind(Fragment fragment, OnLifeCycleChangedListener listener) {
        LifeCycleFragment observer = new LifeCycleFragment();
        observer.listener = listener;
        fragment.getChildFragmentManager().beginTransaction()
                .add(observer, "lifecyclebinder:" + System.identityHashCode(listener))
                .commitAllowingStateLoss();
    }

    public static class LifeCycleFragment extends Fragment {
        OnLifeCycleChangedListener listener;

        @Override
        public void onStart() {
            super.onStart();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            if (listener != null) {
                listener.onStop();
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (listener != null) {
                listener.onDestroy();
            }
        }
    }
}
