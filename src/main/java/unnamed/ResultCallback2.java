/*
 * Gets a request's result as an Object for the implementer to cast.
 */
package unnamed;

/**
 * 请求结果的回调
 */
public interface ResultCallback2 {

	void onResult(Object result);
}
