/*
 * Turns a raw response string into a JSONObject for the wrapped callback.
 */
package unnamed;

import org.json.JSONObject;

/**
 * 封装结果，转换为JSONObject
 */
final class JsonObjectCallback implements ResultCallback2
{
    private final ResultCallback2 delegate;

    JsonObjectCallback(ResultCallback2 callback)
    {
        this.delegate = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        try {
            if (result != null)
            {
                // Surrounding whitespace is trimmed first. A null result, "null", a non-String
                // result or invalid JSON stops here without calling the delegate, and the error is
                // printed.
                String str = ((String) result).trim();
                if (!str.equals("null"))
                {
                    JSONObject obj = new JSONObject(str);

                    if (delegate != null) {
                        delegate.onResult(obj);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
