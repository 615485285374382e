/*
 * Request class with only the shared ApiService context and flag.
 */
package unnamed;

import android.content.Context;

public final class DiscoverApi extends ApiService {

    public DiscoverApi(Context c) {
        super(c);
    }
}
