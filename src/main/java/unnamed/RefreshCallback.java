/*
 * Final step of the reload chain. It rebuilds the pager from meetUsers, positioned on the given
 * user id (0 selects the cover), then passes the result to the optional next callback.
 */
package unnamed;

final class RefreshCallback implements ResultCallback2 {
	
	private final ReloadCoverCallback parent;
	private final ResultCallback2 callback;
	private final int position;
	
	RefreshCallback (ReloadCoverCallback parent, int position, ResultCallback2 callback) {
		this.parent = parent;
		this.position = position;
		this.callback = callback;
	}

	@Override
	public void onResult(Object result) {
        parent.parent.fragment.refreshPagerAt(position);
        if (callback != null)
            callback.onResult(result);
	}

}
