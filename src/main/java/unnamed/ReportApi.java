/*
 * Request class with nothing beyond the inherited ApiService state.
 */
package unnamed;

import android.content.Context;

public final class ReportApi extends ApiService {

	
	public ReportApi(Context c)
    { super(c); }
}
