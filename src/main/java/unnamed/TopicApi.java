/*
 * Fetches one page of recent topics for a city as a JSON array, sending city and page as key/value
 * parameters together with the one-shot flag.
 */
package unnamed;

import android.content.Context;

public final class TopicApi extends ApiService {
	
	public TopicApi(Context c) { super(c); }

	public final void fetchRecentTopics(String city, int page, ResultCallback2 callback)
	{
		new BoolParamTask(context, "最近话题", toArrayCallback(callback))
		.execute("/topic/recent", new String[] { "city", city, "page", "" + page }, consumeFlag());
	}
}
