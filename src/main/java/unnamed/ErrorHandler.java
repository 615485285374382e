/*
 * Callback contract that receives an Android Context and the Throwable to handle.
 */
package unnamed;

import android.content.Context;

interface ErrorHandler {
	void handleError(Context context, Throwable e);
}
