// Stand-in for the Qihoo answer SDK's ILoginInterface (the host app signs the user in) (com.qihoo.answer.sdk.export.ILoginInterface), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.export;

import android.content.Context;

public interface ILoginInterface {
    boolean doLogin(Context context, ILoginResultInterface callback);
}
