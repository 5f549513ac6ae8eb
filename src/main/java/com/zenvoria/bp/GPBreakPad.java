/*
 * Wraps the native GPBreakpad library in a singleton. The class loads the library with
 * System.loadLibrary when it is first initialized. initialize loads it again, through the SDK's
 * loader when that can be reached, and then passes five strings to the native init. Load and init
 * failures are printed or logged, never thrown.
 */
package com.zenvoria.bp;

import android.content.Context;
import android.support.annotation.NonNull;

import com.qihoo.livecloud.tools.Logger;

/**
 * 组件开放接口
 */

public final class GPBreakPad  {

    private static GPBreakPad instance;

    static {
        // Loading without a context here gives native calls a library before initialize is ever
        // called.
        loadLibrary(null);
        instance = new GPBreakPad();
    }

    private GPBreakPad() {

    }

    public static GPBreakPad getInstance(){
        return instance;
    }


    // Prefers the SDK's loader when a context is given, falls back to System.loadLibrary.
    private static void loadLibrary(Context context){
        if(context == null){
            try {
                System.loadLibrary("GPBreakpad");
            }catch (Throwable throwable){
                throwable.printStackTrace();
            }
        }else {
            try{
                Class<?> cls = Class.forName("com.qihoo.livecloud.tools.SDKUtils");
                cls.getMethod("loadLibrary", new Class[]{Context.class, String.class}).invoke(null, new Object[]{context, "GPBreakpad"});
            }catch (Throwable throwable){
                try{
                    System.loadLibrary("GPBreakpad");
                }catch (Throwable loadError){
                    loadError.printStackTrace();
                }
            }
        }
    }


    /**
     * A failing native init is only logged with its message, so callers get no signal that it
     * failed.
     */
    public void initialize(@NonNull Context context,
                  @NonNull String str1,
                  @NonNull String str2,
                  @NonNull String str3,
                  @NonNull String str4,
                  @NonNull String str5
                  ) {
        loadLibrary(context);
        try{
            init(str1, str2, str3, str4, str5);
        }catch (Throwable throwable){
            Logger.e("GPBreakPad", throwable.getMessage());
        }
    }

    native void init(String str1,String str2,String str3,String str4,String str5);
}
