/*
 * Sends greet requests keyed by user ids. Each call gives a progress label, a path and alternating
 * key/value parameters, wraps the callback so it receives a parsed JSON object or array, and
 * passes the one-shot flag from consumeFlag. receiveGreet chains a queue fetch into a receive
 * request.
 */
package unnamed;

import android.content.Context;

import com.easemob.chatuidemo.DemoApplication;

import org.json.JSONArray;

public final class GreetApi extends ApiService {
	public GreetApi(Context c)
    { super(c); }

	public final void fetchGreet(int user, int toUser, ResultCallback2 callback)
	{
		// Greeting oneself is skipped: no request is made and the callback is never called.
		if (user == toUser)
			return;
		
		new BoolParamTask(context, "获取招呼信息",
				toObjectCallback(callback))
		.execute("/greet/fetch", 
				new String[] { "user", "" + user, "to_user",  "" + toUser },
				consumeFlag());
	}
	
	public final void fetchReceivedGreets(ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取收到的招呼",
				toArrayCallback(callback))
		.execute("/greet/today_to", 
				new String[] { "to_user", "" + DemoApplication.currentUserId },
				consumeFlag());
	}
	
	/**
	 * Receives the greet at the head of the current user's wait queue; it then counts among the
	 * greets received today.
	 */
	public final void receiveGreet(final ResultCallback2 callback)
	{
		// This must come before fetchGreetQueue, whose consumeFlag reads false here and then
		// restores the flag to true for later calls.
		autoReset = false;
		fetchGreetQueue(DemoApplication.currentUserId, new ResultCallback2() {
			@Override
			public void onResult(Object result) {
				JSONArray queue = (JSONArray) result;
				// With an empty queue nothing is received and callback is never called. Otherwise
				// only the first id is used; for example, queue [12, 40] posts "/greet/recv/12".
				if (queue.length() > 0) {
					new AsyncRequest(context, "接收招呼", callback).execute("/greet/recv/" + queue.optInt(0), null);
				}
			}
		});
	}
	
	public final void fetchGreetQueue(int toUser, ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取招呼的队列",
				toArrayCallback(callback))
		.execute("/greet/wait_to", 
				new String[] { "to_user", "" + toUser },
				consumeFlag());
	}
}
