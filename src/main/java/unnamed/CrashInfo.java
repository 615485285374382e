/*
 * Crash record that stores the text of a throwable's stack trace alongside date and time. The
 * Throwable constructor fills context; the no-argument one leaves it null until fromJson runs.
 * isValid requires a context as well as date and time.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONException;
import org.json.JSONObject;

public final class CrashInfo extends BaseInfo implements JsonWritable {
    public String context;

    private final String contextKey = "context";

    public CrashInfo() {
    }

    public CrashInfo(Throwable e) {
        context = stackTraceOf(e);
    }


    /**
     * Walks the cause chain and prints each throwable's trace into one shared writer, returning
     * the combined text; a null throwable gives null, and an exception while writing is printed
     * and can leave the result null.
     */
    private static String stackTraceOf(final Throwable e) {
        if (e == null) return null;

        String content = null;
        try {
            final Writer writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            Throwable throwable = e;

            while (throwable != null) {
                throwable.printStackTrace(printWriter);
                throwable = throwable.getCause();
            }

            content = writer.toString();

            printWriter.close();
            writer.close();
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return content;
    }

    @Override
    public final boolean isValid() {

        if (this.context == null) {
            Logger.logInvalid();
            return false;
        }
        if (! super.isValid()) return false;

        return true;
    }

    @Override
    public final void fromJson(final JSONObject jSONObject) {
        if (jSONObject == null)
            return;

        try {
            this.date = jSONObject.getString("date");
            this.time = jSONObject.getString("time");
            // Fields read before a failing key keep their values, so a record without context
            // still gets date and time but then fails isValid.
            this.context = jSONObject.getString(this.contextKey);
            return;
        } catch (final Exception e) {
        	e.printStackTrace();
            return;
        }
    }

    @Override
    public final void toJson(final JSONObject jSONObject) throws JSONException {
        jSONObject.put("date", this.date);
        jSONObject.put("time", this.time);
        jSONObject.put(this.contextKey, this.context);
    }

}
