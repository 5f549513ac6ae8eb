// Stand-in for the VelteLio deep-link / marketing SDK's MLinkCallback (cn.veltelio.mlink), which the tree references but does not hold.
package cn.veltelio.mlink;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public interface MLinkCallback {
    void execute(Map paramMap, Uri uri, Context context);
}
