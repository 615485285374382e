/*
 * Share callback for the invite share started by SettingsFragment; cancel, completion and error
 * all return without doing anything, so the share's outcome changes no state in the fragment.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

final class SharePlatformListener implements PlatformActionListener {
    final SettingsFragment fragment;

    SharePlatformListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(Platform platform, int action) {

    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap result) {

    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {

    }
}
