/*
 * Checks that units written as "button" entries can be read back, both through the helper that
 * takes any SharedPreferences and through the dao helper bound to the application context. The
 * second test also checks which id a new unit gets.
 */
package se.valralia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ButtonUtilTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void readsBackTheButtonEntriesItWritesInAnyPreferences() {
		SharedPreferences prefs = app.getSharedPreferences("anyFile", Context.MODE_PRIVATE);
		ButtonUtil bu = new ButtonUtil();
		// Names that contain the "&&" separator and empty names are both expected to come back
		// unchanged.
		bu.createButton(prefs.edit(), 7, "R&&D", ColorRes.green);
		bu.createButton(prefs.edit(), 8, "", ColorRes.red);
		// A key that is not a button entry must be skipped by the reader, so only two items are
		// expected.
		prefs.edit().putString("other", "x").commit();
		List<AbstractListItem> items = bu.getButttonsFromSettings(prefs);
		assertEquals(2, items.size());
		// The order of the returned list is not assumed, so each item is picked out by its id.
		AbstractListItem work = items.get(0).id == 7 ? items.get(0) : items.get(1);
		AbstractListItem unnamed = items.get(0).id == 8 ? items.get(0) : items.get(1);
		assertEquals(ColorRes.green, work.color);
		assertEquals("R&&D", work.name);
		assertEquals(ColorRes.red, unnamed.color);
		assertEquals("", unnamed.name);
	}

	@Test
	public void newUnitIdSkipsTakenIdsAndKeepsTheirEntries() {
		se.valralia.dao.ButtonUtil bu = new se.valralia.dao.ButtonUtil(app);
		bu.createButton(1, "One", ColorRes.blue);
		bu.createButton(3, "Three", ColorRes.red);
		// With ids 1 and 3 taken, the new unit is expected to get id 4, so neither taken id is
		// reused.
		assertEquals(4, bu.createButton("New Unit", ColorRes.blue));
		assertEquals(3, bu.getButttonsFromSettings().size());
		// The stored form is the id, the colour and the name joined by "&&", under the key
		// "button" plus the id in the "buttonsPref" file.
		assertEquals("3&&" + ColorRes.red + "&&Three", app.getSharedPreferences("buttonsPref", Context.MODE_PRIVATE).getString("button3", null));
	}
}
