/*
 * Request class that only passes its Context to ApiService.
 */
package unnamed;

import android.content.Context;

public final class FileApi extends ApiService {
    public FileApi(Context c)
    { super(c); }
}
