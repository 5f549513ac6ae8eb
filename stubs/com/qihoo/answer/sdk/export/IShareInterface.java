// Stand-in for the Qihoo answer SDK's IShareInterface (the host app shares) (com.qihoo.answer.sdk.export.IShareInterface), which the tree references but does not hold and no registry serves.
package com.qihoo.answer.sdk.export;

import android.content.Context;
import android.os.Bundle;

public interface IShareInterface {
    void doShare(Context context, Bundle params, IShareResultInterface callback);
}
