package unnamed;

import android.content.Context;

import com.easemob.chatuidemo.DemoApplication;

public final class GreetApi extends ApiService {
	public GreetApi(Context c)
    { super(c); }

	public final void fetchGreet(int user, int toUser, ResultCallback2 callback)
	{
		// Fetching a greet to oneself is skipped entirely, and the callback is never called.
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
	
	public final void fetchGreetQueue(int toUser, ResultCallback2 callback)
	{
		new BoolParamTask(context, "获取招呼的队列",
				toArrayCallback(callback))
		.execute("/greet/wait_to", 
				new String[] { "to_user", "" + toUser },
				consumeFlag());
	}
}
