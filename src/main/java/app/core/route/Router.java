/*
 * Two ways to follow a route: open hands a Uri to a BaseActivity context, and navigate starts a
 * view intent.
 */
package app.core.route;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.ui.forum.BaseActivity;

public class Router {
    public static boolean open(Context context, Uri uri, String source) {
        // Returns false without handling when the context is not a BaseActivity, such as an
        // application context.
        return context instanceof BaseActivity && ((BaseActivity) context).handleUri(uri, source);
    }

    /** Opens tianya://open?target=route, for example route "user&id=7". */
    public static void navigate(Context context, String route) {
        // The route is appended unencoded, so its '&' starts a second query parameter: "user&id=7"
        // gives target=user and id=7.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tianya://open?target=" + route)));
    }
}
