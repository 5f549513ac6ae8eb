// Stand-in for lifecyclebinder's OnLifeCycleChangedListener (me.foji.lifecyclebinder), which no registry serves.
package me.foji.lifecyclebinder;

public interface OnLifeCycleChangedListener {
    void onStart();

    void onStop();

    void onDestroy();
}
