/*
 * Wraps three native functions from the kiutils library so that callers never see a Throwable. A
 * failed library load or a failed call is swallowed, and the two string functions then return
 * null.
 */
package com.dorvatro.kiplayer.wrapper;

public class KiUtils {

    static {
        try {
            // A load failure is ignored here. Every later native call then throws and is caught by
            // its wrapper.
            System.loadLibrary("kiutils");
        } catch (final Throwable e) {
            // NOP
        }
    }

    private native static void _nativeEventReport(String ev, int val, String ex);

    public static void nativeEventReport(String ev, int val, String ex) {
        try {
            _nativeEventReport(ev, val, ex);
        } catch (final Throwable e) {
            // NOP
        }
    }

    private native static String _nativeMessageDigest(String key);

    public static String nativeMessageDigest(String key) {
        try {
            return _nativeMessageDigest(key);
        } catch (final Throwable e) {
            return null;
        }
    }

    private native static String _nativeMessageMagic(String key);

    public static String nativeMessageMagic(String key) {
        try {
            return _nativeMessageMagic(key);
        } catch (final Throwable e) {
            return null;
        }
    }
}
