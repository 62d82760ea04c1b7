/*
 * Saves colour buttons as shared-preference strings and reads them back as AbstractListItem
 * objects. createButton writes one entry of the form id&&color&&name under the key "button"+id and
 * commits it at once. getButttonsFromSettings scans every preference, takes those whose key starts
 * with "button", parses each, and returns the items in whatever order the map iterates.
 */
package se.valralia;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ButtonUtil {

	public List<AbstractListItem> getButttonsFromSettings(SharedPreferences settings){
		
		List<AbstractListItem> butttonList = new ArrayList<AbstractListItem>();
		
		Map<String, ?> buttons = settings.getAll();
		Iterator it = buttons.entrySet().iterator();
	    while (it.hasNext()) {
	        Map.Entry pairs = (Map.Entry)it.next();
	        if(((String) pairs.getKey()).startsWith("button")){
	        	// stored as "id&&color&&name"
	        	int id = Integer.parseInt(((String) pairs.getValue()).split("&&")[0]);
	        	int color = Integer.parseInt(((String) pairs.getValue()).split("&&")[1]);
	        	// The third field is the rest of the entry, so a name may contain "&&".
	        	String name = ((String) pairs.getValue()).split("&&", 3)[2]; 
	        	butttonList.add(new AbstractListItem(id, color,name));
	        }
	    }
	    return butttonList;
		
	}
	
	
	public void createButton(SharedPreferences.Editor editor ,int id,String name,int color) {
		// Reusing an id overwrites that button, e.g. id 3 named Green is stored under "button3" as
		// "3&&" + color + "&&Green".
		editor.putString("button" + id, id + "&&" + color + "&&" + name);
		editor.commit();
	}
}
