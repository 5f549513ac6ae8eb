package com.dorvatro.klmvideo;

import com.facebook.soloader.SoLoader;

/**
 * The host's part of the start: Robolectric creates this in place of the manifest's
 * {@link KLMApplication} (its Test-prefixed name). The JVM host gives the app no folder of native
 * libraries, so Fresco's SoLoader is told so before the app's own onCreate runs unchanged.
 */
public class TestKLMApplication extends KLMApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
