/*
 * Request class that adds nothing beyond the ApiService context and flag.
 */
package unnamed;

import android.content.Context;

public final class AppConfigApi extends ApiService {
	
	public AppConfigApi(Context c) { super(c); }
}
