package com.dorvatro.klmvideo;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow for Fresco's native-library loader: on the JVM there are no native libraries and
 * Robolectric's application has no native library directory, so KLMApplication's
 * Fresco.initialize would fail in SoLoader.init. It puts SoLoader in its own test mode instead.
 * Registered for every test in robolectric.properties.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {
    @Implementation
    protected static void init(Context context, int flags) {
        SoLoader.setInTestMode();
    }
}
