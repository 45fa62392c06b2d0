// Stand-in for the analytics service's SDK, which is not rebuilt: it logs each event and keeps it in
// sent ("name" or "name json"), where a test can read it.
package d.g.a.a;

import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class a {
    public static final List<String> sent = new ArrayList<>();

    public static void onEventV3(String event, JSONObject params) {
        String line = params == null ? event : event + " " + params;
        sent.add(line);
        Log.i("Analytics", line);
    }
}
