/*
 * Keeps unit buttons in the private "buttonsPref" preferences, one string entry per button, and
 * turns them back into list items on load. Every write is committed before the method returns, so
 * a read straight after sees it.
 */
package se.valralia.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.valralia.AbstractListItem;

public class ButtonUtil {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor e;

	public ButtonUtil(Context c){
		appSharedPrefs = c.getSharedPreferences("buttonsPref", Context.MODE_PRIVATE);
		e = appSharedPrefs.edit();
	}

	// Buttons are stored as "button<id>" -> "<id>&&<color>&&<name>"
	public List<AbstractListItem> getButttonsFromSettings() {
		final List<AbstractListItem> buttonList = new ArrayList<AbstractListItem>();
		final Map<String, ?> all = appSharedPrefs.getAll();

		Iterator<?> it = all.entrySet().iterator();
		while(it.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
			if(entry.getKey().startsWith("button")) {
				// Any key starting with "button" must hold at least three "&&"-separated parts
				// with numeric first two, or parsing throws.
				final int id = Integer.parseInt(entry.getValue().split("&&")[0]);
				final int color = Integer.parseInt(entry.getValue().split("&&")[1]);
				// The third part is the rest of the entry, so a name may contain "&&".
				final String name = entry.getValue().split("&&", 3)[2];
				buttonList.add(new AbstractListItem(id, color, name));
			}
		}
		return buttonList;
	}

	public void createButton(int id, String name, int color){
		e.putString("button"+id, id+"&&"+color+"&&"+name);
		e.commit();
	}

	public int createButton(String name, int color){
		// Starts one past the entry count; e.g. with button1 and button3 stored, size 2 gives 3,
		// which is taken, so 4 is returned.
		int id = appSharedPrefs.getAll().size()+1;
		// Skip ids still in use after earlier removals
		while(appSharedPrefs.contains("button"+id)) {
			id++;
		}
		e.putString("button"+id, id+"&&"+color+"&&"+name);
		e.commit();
		return id;
	}

	public void remove(int id){
		SharedPreferences.Editor e = appSharedPrefs.edit();
		e.remove("button"+id);
		e.commit();
	}
}
