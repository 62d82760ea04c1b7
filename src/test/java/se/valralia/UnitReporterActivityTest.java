/*
 * Drives the week-grid launcher activity under Robolectric and covers its layout, its colour bar
 * of stored units, painting cells by touch, erase mode, what is kept across a restart, and the
 * menu into the unit manager. The static helpers start and barButton are also used by the manager
 * test. deletemode is a static field on the activity, so it is cleared before every test.
 */
package se.valralia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import se.valralia.dao.UserDao;

@RunWith(RobolectricTestRunner.class)
public class UnitReporterActivityTest {

	private final Context app = RuntimeEnvironment.getApplication();

	/** Starts the launcher activity of the manifest, as the device's launcher does. */
	static ActivityController<UnitReporterActivity> start() {
		// Resolving the launch intent from the manifest also checks that this activity is the one
		// registered as the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("se.valralia");
		assertEquals(UnitReporterActivity.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through creation to resumed. Idling the main looper
		// afterwards runs any work posted during start-up before the test asserts anything.
		ActivityController<UnitReporterActivity> c = Robolectric.buildActivity(UnitReporterActivity.class, launch).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	static LinearLayout bar(Activity a) {
		return (LinearLayout) a.findViewById(R.id.main_buttonlayout);
	}

	static ColorButton barButton(Activity a, String text) {
		LinearLayout bar = bar(a);
		for (int i = 0; i < bar.getChildCount(); i++) {
			// Buttons are matched by their exact text. If none matches, an AssertionError naming
			// the text fails the test.
			if (((Button) bar.getChildAt(i)).getText().toString().equals(text)) return (ColorButton) bar.getChildAt(i);
		}
		throw new AssertionError("no button " + text);
	}

	private static TouchTextView cell(Activity a, int column, int row) {
		// Child 0 of each day column is its title view, so row r is child r + 1, and row 0 is the
		// first half-hour slot.
		return (TouchTextView) ((LinearLayout) a.findViewById(column)).getChildAt(row + 1);
	}

	private static int background(View v) {
		// This expects a plain ColorDrawable background; any other drawable makes the cast throw.
		return ((ColorDrawable) v.getBackground()).getColor();
	}

	/** A finger put down on (or moved onto) the middle of the view, given to the activity as the screen does. */
	private static void touch(Activity a, View v, int action) {
		int[] at = new int[2];
		// Screen coordinates are used because the activity routes the event by position. Aiming at
		// the centre keeps the point off the cell's edges.
		v.getLocationOnScreen(at);
		// The arguments are down time, event time, action, x, y and meta state.
		a.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, 0));
	}

	@Before
	public void deleteModeOff() {
		// The field is static, so a value left by one test would otherwise carry into the next.
		UnitReporterActivity.deletemode = false;
	}

	@Test
	public void startOpensTheWeekGrid() {
		UnitReporterActivity a = start().get();
		assertTrue(a.getApplication() instanceof ApplicationController);
		assertTrue(((TextView) a.findViewById(R.id.main_date)).getText().toString().matches("\\d{4}-\\d\\d-\\d\\d to \\d{4}-\\d\\d-\\d\\d"));
		LinearLayout time = (LinearLayout) a.findViewById(R.id.time);
		// The time column has 21 children: a header followed by 20 half-hour rows starting at
		// 08.00.
		assertEquals(21, time.getChildCount());
		assertEquals("08.00", ((TextView) time.getChildAt(1)).getText().toString());
		assertEquals("08.30", ((TextView) time.getChildAt(2)).getText().toString());
		// The first 10 characters of the title are Monday as yyyy-MM-dd. With dashes removed, this
		// gives the date part of the cell names "view_" + date + row index.
		String monday = ((TextView) a.findViewById(R.id.main_date)).getText().toString().substring(0, 10).replace("-", "");
		int[] days = {R.id.mon, R.id.tue, R.id.wen, R.id.thu, R.id.fri, R.id.sat, R.id.sun};
		for (int day : days) {
			LinearLayout column = (LinearLayout) a.findViewById(day);
			assertEquals(View.VISIBLE, column.getVisibility());
			assertTrue(column.getChildAt(0) instanceof TitelTextView);
			assertEquals(21, column.getChildCount());
		}
		// Row 19 gives the suffix "19" right after the date digits, with no padding.
		assertEquals("view_" + monday + "0", cell(a, R.id.mon, 0).getName());
		assertEquals("view_" + monday + "19", cell(a, R.id.mon, 19).getName());
	}

	@Test
	public void weekIsTodaysMondayToSunday() throws Exception {
		UnitReporterActivity a = start().get();
		String[] title = ((TextView) a.findViewById(R.id.main_date)).getText().toString().split(" to ");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Calendar monday = Calendar.getInstance();
		monday.setTime(f.parse(title[0]));
		assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
		Calendar sunday = (Calendar) monday.clone();
		sunday.add(Calendar.DAY_OF_MONTH, 6);
		assertEquals(f.format(sunday.getTime()), title[1]);
		// The format and parse round trip cuts today down to midnight, so it compares fairly with
		// Monday and Sunday, which are parsed without a time.
		Date today = f.parse(f.format(new Date()));
		assertFalse(today.before(monday.getTime()) || today.after(sunday.getTime()));
		assertEquals("view_" + new SimpleDateFormat("yyyyMMdd").format(sunday.getTime()) + "0", cell(a, R.id.sun, 0).getName());
	}

	@Test
	public void weekendOffKeepsSaturdayAndSundayHiddenAndWidensColumns() {
		// The weekend setting is stored before the start, because it is read when the grid is
		// built.
		new UserDao(app).setWeekend(false);
		UnitReporterActivity a = start().get();
		assertEquals(View.GONE, a.findViewById(R.id.sat).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.sun).getVisibility());
		int width = a.getWindowManager().getDefaultDisplay().getWidth();
		// Cell width is the display width divided by 6 with the weekend off and by 8 with it on.
		// Integer division applies, so a 1080-pixel display gives 180 and 135.
		assertEquals(width / 6, cell(a, R.id.mon, 0).getLayoutParams().width);

		new UserDao(app).setWeekend(true);
		// A fresh start is needed to pick up the changed setting.
		assertEquals(width / 8, cell(start().get(), R.id.mon, 0).getLayoutParams().width);
	}

	@Test
	public void firstStartWritesAndShowsBlueGreenRed() {
		UnitReporterActivity a = start().get();
		// Erase always comes first with the black drawable, so 4 children means Erase plus the
		// three default units.
		assertEquals("Erase", ((Button) bar(a).getChildAt(0)).getText().toString());
		assertEquals(R.drawable.black_btn, shadowOf(bar(a).getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(4, bar(a).getChildCount());
		// Each pair holds the stored colour value and the drawable resource that the matching
		// button is created from.
		int[][] units = {{ColorRes.blue, R.drawable.blue_btn}, {ColorRes.green, R.drawable.green_btn}, {ColorRes.red, R.drawable.red_btn}};
		String[] names = {"Blue", "Green", "Red"};
		for (int i = 0; i < 3; i++) {
			ColorButton b = barButton(a, names[i]);
			assertEquals(units[i][0], b.getItem().color);
			assertEquals(units[i][1], shadowOf(b.getBackground()).getCreatedFromResId());
		}
		// The defaults are written to storage on the first start, not only shown.
		assertEquals(3, new se.valralia.dao.ButtonUtil(app).getButttonsFromSettings().size());
	}

	@Test
	public void storedUnitsAreShownWithoutTheDefaults() {
		// When a unit is already stored, no defaults are added, so the bar holds only Erase and
		// this unit. A name containing "&&" is still shown whole.
		new se.valralia.dao.ButtonUtil(app).createButton(5, "R&&D", ColorRes.yellow);
		UnitReporterActivity a = start().get();
		assertEquals(2, bar(a).getChildCount());
		assertEquals(R.drawable.yellow_btn, shadowOf(barButton(a, "R&&D").getBackground()).getCreatedFromResId());
	}

	@Test
	public void choosingAUnitSelectsItsColourAndReleasesTheOthers() {
		UnitReporterActivity a = start().get();
		ColorButton erase = barButton(a, "Erase");
		// Erase is pressed first so the test can check that choosing a unit leaves delete mode.
		erase.performClick();
		barButton(a, "Blue").performClick();
		barButton(a, "Green").performClick();
		assertEquals(ColorRes.green, a.getSelColor());
		assertTrue(barButton(a, "Green").isPressed());
		assertFalse(barButton(a, "Blue").isPressed());
		assertFalse(erase.isPressed());
		assertFalse(UnitReporterActivity.deletemode);
	}

	@Test
	public void touchingAndDraggingPaintsAndRecordsEachCell() {
		ActivityController<UnitReporterActivity> c = start();
		// Before any unit is chosen, the selected colour is the orange colour resource.
		int orange = c.get().getResources().getColor(R.color.orange);
		touch(c.get(), cell(c.get(), R.id.thu, 2), MotionEvent.ACTION_DOWN);
		assertEquals(orange, background(cell(c.get(), R.id.thu, 2)));
		// After a restart with nothing chosen, the selected colour is still orange, as the next
		// touch shows.
		c.pause().stop().destroy();
		UnitReporterActivity a = start().get();
		touch(a, cell(a, R.id.thu, 3), MotionEvent.ACTION_DOWN);
		assertEquals(orange, background(cell(a, R.id.thu, 3)));
		barButton(a, "Green").performClick();
		touch(a, cell(a, R.id.mon, 0), MotionEvent.ACTION_DOWN);
		// ACTION_DOWN on one cell, then ACTION_MOVE onto another, should paint both cells and
		// record them under their names.
		touch(a, cell(a, R.id.tue, 1), MotionEvent.ACTION_MOVE);
		for (TouchTextView t : new TouchTextView[] {cell(a, R.id.mon, 0), cell(a, R.id.tue, 1)}) {
			assertEquals(ColorRes.green, background(t));
			assertEquals(ColorRes.green, a.getColor(t.getName()));
		}
		// A cell the finger never lands on keeps its black background.
		assertEquals(Color.BLACK, background(cell(a, R.id.mon, 1)));
	}

	@Test
	public void eraseTogglesDeleteModeAndResetsTouchedCells() {
		UnitReporterActivity a = start().get();
		// Red is painted first so that erase has something to reset.
		barButton(a, "Red").performClick();
		TouchTextView t = cell(a, R.id.wen, 3);
		touch(a, t, MotionEvent.ACTION_DOWN);
		ColorButton erase = barButton(a, "Erase");
		erase.performClick();
		assertTrue(UnitReporterActivity.deletemode);
		assertTrue(erase.isPressed());
		// In delete mode, a touch resets the cell to black both on screen and in the recorded
		// colours.
		touch(a, t, MotionEvent.ACTION_DOWN);
		assertEquals(Color.BLACK, background(t));
		assertEquals(Color.BLACK, a.getColor(t.getName()));
		erase.performClick();
		assertFalse(UnitReporterActivity.deletemode);
		assertFalse(erase.isPressed());
	}

	@Test
	public void leavingKeepsCellsAndSelectedColourForTheNextStart() {
		ActivityController<UnitReporterActivity> c = start();
		UnitReporterActivity a = c.get();
		barButton(a, "Blue").performClick();
		TouchTextView t = cell(a, R.id.fri, 5);
		touch(a, t, MotionEvent.ACTION_DOWN);
		c.pause().stop().destroy();
		// Leaving the activity saves each painted cell under its name in the "time" preferences.
		// The default of 0 only shows up if the cell was not saved.
		assertEquals(ColorRes.blue, app.getSharedPreferences("time", Context.MODE_PRIVATE).getInt(t.getName(), 0));

		UnitReporterActivity again = start().get();
		assertEquals(ColorRes.blue, background(cell(again, R.id.fri, 5)));
		// The chosen unit's colour is restored as the selection, not reset to orange.
		assertEquals(ColorRes.blue, again.getSelColor());
	}

	@Test
	public void menuAddOpensTheUnitManager() {
		UnitReporterActivity a = start().get();
		Menu menu = new RoboMenu(a);
		assertTrue(a.onCreateOptionsMenu(menu));
		a.onOptionsItemSelected(menu.findItem(R.id.menu_add));
		// The add item starts the unit manager activity.
		assertEquals(UnitreporterCodeManagerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void returningFromTheManagerRebuildsTheColourBar() {
		ActivityController<UnitReporterActivity> c = start();
		shadowOf(c.get()).clickMenuItem(R.id.menu_add);
		// The grid is paused and stopped while the manager is in front, as happens on a device.
		c.pause().stop();
		UnitreporterCodeManagerActivity m = Robolectric.buildActivity(UnitreporterCodeManagerActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
		m.findViewById(R.id.mangeradd).performClick();
		m.finish();
		// Coming back through restart, start and resume must rebuild the bar, so the unit added in
		// the manager shows up with the blue drawable.
		c.restart().start().resume();
		assertEquals(R.drawable.blue_btn, shadowOf(barButton(c.get(), "New Unit").getBackground()).getCreatedFromResId());
	}

	@Test
	public void settingsActivityIsRegisteredAndOpens() throws Exception {
		assertNotNull(app.getPackageManager().getActivityInfo(new ComponentName(app, UnitReporterSettingActivity.class), 0));
		// The activity should open without finishing itself straight away.
		assertFalse(Robolectric.buildActivity(UnitReporterSettingActivity.class).setup().get().isFinishing());
	}
}
