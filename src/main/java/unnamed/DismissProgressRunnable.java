/*
 * Dismisses the holder's progress dialog when one exists and the holder is attached, and clears
 * the reference afterwards even if dismissing throws.
 */
package unnamed;

/**
 * 隐藏进度对话框的Runnable
 */
final class DismissProgressRunnable implements Runnable {
	/**
	 * 拥有者
	 */
	final ProgressHolder owner;

	/**
	 * 构造函数
	 * 
	 * @param holder
	 *            拥有者
	 */
	DismissProgressRunnable(ProgressHolder holder) {
		super();
		this.owner = holder;
	}

	@Override
	public final void run() {
		try {
			if (owner.dialog != null && owner.isAttached()) {
				owner.dialog.dismiss();
			}
		} catch (Exception e) {
		} finally {
			owner.dialog = null;
		}
	}
}
