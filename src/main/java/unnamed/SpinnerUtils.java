package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fills spinners with texts. The school lists start with an empty item, which means "none chosen".
 */
public final class SpinnerUtils {

	/** The ages 15 to 30. */
	public static void fillSpinnerNumbers(Context context, Spinner spinner) {
		List<String> items = new ArrayList<String>();
		// Gives 16 items, "15" to "30". There is no empty item, so an age is always chosen.
		for (int age = 15; age <= 30; age++) {
			items.add("" + age);
		}
		setItems(context, spinner, items);
	}

	/** "" and then the keys of the object, if any. */
	public static void fillSpinnerFromObject(Context context, Spinner spinner, JSONObject object) {
		List<String> items = new ArrayList<String>();
		// Position 0 is the empty "none chosen" item; the keys start at position 1.
		items.add("");
		if (object != null) {
			for (Iterator<String> keys = object.keys(); keys.hasNext();) {
				items.add(keys.next());
			}
		}
		setItems(context, spinner, items);
	}

	/** "" and then the strings of the array. */
	public static void fillSpinnerFromArray(Context context, Spinner spinner, JSONArray array) {
		List<String> items = new ArrayList<String>();
		items.add("");
		for (int i = 0; i < array.length(); i++) {
			items.add(array.optString(i));
		}
		setItems(context, spinner, items);
	}

	/** Selects the item with this text, if the spinner has one. */
	public static void select(Spinner spinner, String text) {
		// This cast needs an adapter set by one of the fill methods. getPosition compares with
		// equals and returns -1 when the text is absent.
		int position = ((ArrayAdapter) spinner.getAdapter()).getPosition(text);
		// An absent text leaves the current selection unchanged.
		if (position >= 0) {
			spinner.setSelection(position);
		}
	}

	private static void setItems(Context context, Spinner spinner, List<String> items) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}
}
