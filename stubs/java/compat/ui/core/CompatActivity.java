// Stand-in for the compat library's activity base: one fragment manager per activity, night mode on attach.
package compat.ui.core;

import compat.fragment.core.UiFragmentManager;
import compat.fragment.core.UiFragmentManagerImpl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

public class CompatActivity extends Activity {
    UiFragmentManager fragmentManager;

    public UiFragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new UiFragmentManagerImpl(this);
        }
        return fragmentManager;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Only mode 2 acts here; the library's mode 1 forces day mode, which this stub skips.
        if (ThemeDelegate.mode == 2) {
            Configuration config = new Configuration(base.getResources().getConfiguration());
            config.uiMode = Configuration.UI_MODE_NIGHT_YES | (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK);
            base = base.createConfigurationContext(config);
        }
        super.attachBaseContext(base);
    }
}
