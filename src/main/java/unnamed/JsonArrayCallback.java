/*
 * Adapter that turns a raw response string into a JSONArray before passing it on; for example, "
 * [1,2] " becomes a two-element array.
 */
package unnamed;

import org.json.JSONArray;

/**
 * 封装结果，转换为JSONArray
 */
final class JsonArrayCallback implements ResultCallback2
{
    private final ResultCallback2 delegate;
    
    JsonArrayCallback(ResultCallback2 callback)
    {
        this.delegate = callback;
    }

    @Override
    public final void onResult(Object result)
    {
        try {
            // A null result, the literal text "null", or text that fails to parse never reaches
            // the delegate; cast and parse errors are only printed.
            if (result != null)
            {
                String str = ((String) result).trim();
                if (!str.equals("null"))
                {
                    JSONArray arr = new JSONArray(str);
                    
                    if (delegate != null) {
                        delegate.onResult(arr);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
