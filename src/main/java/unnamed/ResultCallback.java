package unnamed;

/**
 * 操作处理的回调
 */
public interface ResultCallback {

	/**
	 * Always null; a named marker for calls that yield no result.
	 */
	Object NO_RESULT = null;

	/**
	 * 操作成功
	 */
	void onSuccess();

	/**
	 * 操作失败
	 * 
	 * @param code
	 *            结果错误码
	 * @param message
	 *            错误原因描述
	 */
	void onError(int code, String message);

	/**
	 * 操作失败
	 * 
	 * @param code
	 *            结果错误码
	 */
	void onError(int code);
}
