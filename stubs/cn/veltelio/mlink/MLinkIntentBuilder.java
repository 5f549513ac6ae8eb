// Stand-in for the VelteLio deep-link / marketing SDK's MLinkIntentBuilder (cn.veltelio.mlink), which the tree references but does not hold.
// Starts the given activity with the link parameters as string extras.
package cn.veltelio.mlink;

import android.content.Context;
import android.content.Intent;

import java.util.Map;

public class MLinkIntentBuilder {
    public static void buildIntent(Map paramMap, Context context, Class<?> target) {
        if (context == null || target == null) {
            return;
        }
        Intent intent = new Intent(context, target);
        if (paramMap != null) {
            for (Object entry : paramMap.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                if (e.getKey() != null && e.getValue() != null) {
                    intent.putExtra(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                }
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
