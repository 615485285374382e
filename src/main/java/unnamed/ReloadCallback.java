/*
 * Second step of refreshCoverPage. Once the greeting step finishes, whatever its result, it
 * fetches received greetings and continues through GreetedUsersCallback, with ReloadCoverCallback
 * carrying the position. Its own next callback is always null, so the chain ends at
 * RefreshCallback.
 */
package unnamed;

final class ReloadCallback implements ResultCallback2 {
	
	final MeetFragment fragment;
	private final ResultCallback2 callback;
	private final int position;
	
	ReloadCallback (MeetFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
		this.callback = null;
	}

	@Override
	public void onResult(Object result) {
		fragment.greetManager.fetchReceivedGreets(new GreetedUsersCallback(fragment, new ReloadCoverCallback(this, position, callback)));
	}

}
