/*
 * Drives the unit manager as it is opened from the grid's add menu item. The tests check that its
 * list shows the stored units and that renaming, recolouring, deleting and adding each write
 * straight back to the "button" entries in "buttonsPref". Rows are found by the text in their name
 * field and edited the way a user would, idling the main looper after each step.
 */
package se.valralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnitreporterCodeManagerActivityTest {

	/**
	 * This is the file the units are stored in, so tests can check the exact stored strings.
	 */
	private final SharedPreferences buttons = RuntimeEnvironment.getApplication().getSharedPreferences("buttonsPref", Context.MODE_PRIVATE);

	/** The grid starts first (it writes Blue 0, Green 1, Red 2), then its menu item opens the manager. */
	private static UnitreporterCodeManagerActivity openManager() {
		UnitReporterActivity grid = UnitReporterActivityTest.start().get();
		// Selecting the menu item captures the started intent, and that intent is then used to
		// build the manager, as the system would.
		grid.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_add));
		UnitreporterCodeManagerActivity m = Robolectric.buildActivity(UnitreporterCodeManagerActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
		idle();
		return m;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static ListView list(UnitreporterCodeManagerActivity m) {
		return (ListView) m.findViewById(R.id.manager_ListView);
	}

	private static View row(UnitreporterCodeManagerActivity m, String name) {
		ListView lv = list(m);
		// Only rows that currently exist as child views of the list are searched.
		for (int i = 0; i < lv.getChildCount(); i++) {
			if (((EditText) lv.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(name)) return lv.getChildAt(i);
		}
		throw new AssertionError("no row " + name);
	}

	/** Presses and releases one key at the end of the row's name field, with frames drawn in between. */
	private static void type(View row, int keyCode) {
		EditText et = (EditText) row.findViewById(R.id.name);
		et.requestFocus();
		// The caret is put at the end so that a typed key appends, turning "Green" plus S into
		// "Greens".
		et.setSelection(et.length());
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		// Idling after both the key press and the release lets any posted text-change handling
		// run.
		idle();
		et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		idle();
	}

	private static void pickColor(View row, int index) {
		row.findViewById(R.id.color).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Pick a color", shadowOf(dialog).getTitle().toString());
		// The index is a position in the dialog's list: these tests expect 1 to give yellow and 3
		// to give red.
		shadowOf(dialog).clickOnItem(index);
		idle();
	}

	private static int colorDrawable(View row) {
		return shadowOf(row.findViewById(R.id.color).getBackground()).getCreatedFromResId();
	}

	@Test
	public void listsEveryStoredUnitWithNameColourAndDelete() {
		UnitreporterCodeManagerActivity m = openManager();
		assertEquals(3, list(m).getChildCount());
		assertEquals(R.drawable.blue_btn, colorDrawable(row(m, "Blue")));
		assertEquals(R.drawable.green_btn, colorDrawable(row(m, "Green")));
		assertEquals(R.drawable.red_btn, colorDrawable(row(m, "Red")));
		assertEquals(View.VISIBLE, row(m, "Red").findViewById(R.id.delete).getVisibility());
	}

	@Test
	public void typingInTheNameFieldStoresTheNewName() {
		UnitreporterCodeManagerActivity m = openManager();
		type(row(m, "Green"), KeyEvent.KEYCODE_S);
		// The rename keeps the id and the colour and replaces only the name.
		assertEquals("1&&" + ColorRes.green + "&&Greens", buttons.getString("button1", null));
		// Finding the row by its new name shows that the list reflects the edit too.
		row(m, "Greens");
	}

	@Test
	public void pickedColourIsStoredAndShown() {
		UnitreporterCodeManagerActivity m = openManager();
		pickColor(row(m, "Blue"), 1);
		assertEquals("0&&" + ColorRes.yellow + "&&Blue", buttons.getString("button0", null));
		assertEquals(R.drawable.yellow_btn, colorDrawable(row(m, "Blue")));
	}

	@Test
	public void renameAfterRecolourKeepsTheNewColour() {
		UnitreporterCodeManagerActivity m = openManager();
		pickColor(row(m, "Blue"), 3);
		type(row(m, "Blue"), KeyEvent.KEYCODE_S);
		// The rename must write the colour picked just before it, not the colour the row was
		// loaded with.
		assertEquals("0&&" + ColorRes.red + "&&Blues", buttons.getString("button0", null));
		assertEquals(R.drawable.red_btn, colorDrawable(row(m, "Blues")));
	}

	@Test
	public void deleteRemovesTheUnitFromStorageAndList() {
		UnitreporterCodeManagerActivity m = openManager();
		row(m, "Green").findViewById(R.id.delete).performClick();
		idle();
		// Deleting removes the key entirely rather than blanking it.
		assertFalse(buttons.contains("button1"));
		assertEquals(2, list(m).getChildCount());
	}

	@Test
	public void addStoresABlueNewUnitUnderAFreeIdAndListsIt() {
		UnitreporterCodeManagerActivity m = openManager();
		m.findViewById(R.id.mangeradd).performClick();
		idle();
		// With the defaults at ids 0, 1 and 2, the new unit is expected under id 4, coloured blue
		// and named "New Unit".
		assertEquals("4&&" + ColorRes.blue + "&&New Unit", buttons.getString("button4", null));
		assertEquals(R.drawable.blue_btn, colorDrawable(row(m, "New Unit")));
	}

	@Test
	public void aClearedNameStillListsAndShowsOnTheGrid() {
		// Storing a unit before the grid starts means no defaults are written, so "X" is the only
		// unit.
		new se.valralia.dao.ButtonUtil(RuntimeEnvironment.getApplication()).createButton(0, "X", ColorRes.green);
		UnitreporterCodeManagerActivity m = openManager();
		// Deleting the one letter leaves an empty name, so the stored string ends with the
		// separator.
		type(row(m, "X"), KeyEvent.KEYCODE_DEL);
		assertEquals("0&&" + ColorRes.green + "&&", buttons.getString("button0", null));

		m = openManager();
		// The unit with the empty name must still be listed with its colour and must still appear
		// on the grid as a button with empty text.
		assertEquals(R.drawable.green_btn, colorDrawable(row(m, "")));
		UnitReporterActivity grid = UnitReporterActivityTest.start().get();
		assertEquals(ColorRes.green, UnitReporterActivityTest.barButton(grid, "").getItem().color);
	}
}
