// Stand-in for the VelteLio marketing SDK's ActivityLauncher: the SDK own web page is not here, so a page opens in the viewer the system has for its URL (cn.veltelio.common.ActivityLauncher), which the tree references but does not hold and no registry serves.
package cn.veltelio.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ActivityLauncher {
    private final Context context;
    private final String activityName;

    public ActivityLauncher(Context context, String activityName) {
        this.context = context;
        this.activityName = activityName;
    }

    public void open(String key, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("mw_key", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
