/*
 * Rewrites an intent in place, pinning unaddressed tianya-scheme intents to this app's package.
 */
package app.base;

import android.content.Intent;

/**
 * Keeps tianya: links that name no package or component inside this app.
 */
public class IntentHook {
    /**
     * Mutable, so the hook can be swapped for another and restored afterwards.
     */
    public static IntentHook instance = new IntentHook();

    public void handle(Intent intent) {
        // An intent that already names a package or a component keeps it unchanged.
        if ("tianya".equals(intent.getScheme()) && intent.getPackage() == null && intent.getComponent() == null) {
            intent.setPackage("at.tianya");
        }
    }
}
