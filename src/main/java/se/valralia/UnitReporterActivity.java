/*
 * Shows one week as a grid of half-hour cells that the user paints with colours picked from a row
 * of buttons. onCreate builds a time column and one column of TouchTextView cells per weekday,
 * named "view_" + yyyyMMdd date + slot index. It also loads saved colours from TimeDao into
 * allViewSettings. dispatchTouchEvent sends each touch to the cell under the finger, and that cell
 * writes its colour back into the map. onPause writes the map back through the DAO. The static
 * deletemode flag, toggled by the Erase button, makes touched cells black.
 */
package se.valralia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.valralia.dao.TimeDao;
import se.valralia.dao.UserDao;

public class UnitReporterActivity extends Activity {

	private TimeDao timeDao;
	/**
	 * Holds cell colours keyed by cell name plus the "color", "start" and "end" settings, all in
	 * memory; onCreate replaces it with the DAO's contents.
	 */
	private HashMap<String, Integer> allViewSettings = new HashMap<String, Integer>();
	/**
	 * The colour button now shown pressed, so the next pick can release it; it is null until a
	 * colour is clicked.
	 */
	private Button buttonColorClick;
	private ColorButton eraseBtn;
	/**
	 * Static so TouchTextView can read it without a reference; it is shared by every instance of
	 * this activity.
	 */
	public static boolean deletemode;
	
	/**
	 * Display width when views were last sized; onResume compares it to see whether everything
	 * needs resizing.
	 */
	private int width;
	private int height;
	/**
	 * Every header, time label and cell in creation order, used both for hit-testing touches and
	 * for resizing.
	 */
	private List<View> all;
	
	private LinearLayout time,monL,tueL,wenL,thuL,friL,satL,sunL;
	Display display;
	private Calendar theCalander;
	/**
	 * Gives the date part of cell names; formatTitle gives the header text.
	 */
	SimpleDateFormat format  = new SimpleDateFormat("yyyyMMdd");
	SimpleDateFormat formatTitle  = new SimpleDateFormat("yyyy-MM-dd");
	
	private UserDao userDao;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// getColumnWidth and getRowHeight read this, so it must be set before any view is sized.
		display = getWindowManager().getDefaultDisplay();
		width = display.getWidth(); 
		height = display.getHeight();
		// Fixed at creation; both date helpers work from it, so the grid keeps the week in which
		// the activity was created.
		theCalander = Calendar.getInstance();
		
		TextView textDate = (TextView) findViewById(R.id.main_date);
		textDate.setText(getDayOfTheWeekCalander(Calendar.MONDAY) + " to " + getDayOfTheWeekCalander(Calendar.SUNDAY)); 
		
		
		timeDao = new TimeDao(this.getBaseContext());
		userDao = new UserDao(this.getBaseContext());
		// Must run before the cells are built: each cell constructor reads its colour from this
		// map, and the hour range comes from it too.
		allViewSettings = this.timeDao.getAll();
		
		all = new ArrayList<View>();
		time = (LinearLayout) findViewById(R.id.time);
		monL = (LinearLayout) findViewById(R.id.mon);
		tueL = (LinearLayout) findViewById(R.id.tue);
		wenL = (LinearLayout) findViewById(R.id.wen);
		thuL = (LinearLayout) findViewById(R.id.thu);
		friL = (LinearLayout) findViewById(R.id.fri);
		satL = (LinearLayout) findViewById(R.id.sat);
		sunL = (LinearLayout) findViewById(R.id.sun);
		// The header views join all first, so they are hit-tested and resized along with the rest.
		all.add(findViewById(R.id.timeTid));
		all.add(findViewById(R.id.monTid));
		all.add(findViewById(R.id.tueTid));
		all.add(findViewById(R.id.wenTid));
		all.add(findViewById(R.id.thuTid));
		all.add(findViewById(R.id.friTid));
		all.add(findViewById(R.id.satTid));
		all.add(findViewById(R.id.sunTid));
		
		
		
		// Each hour from start up to, but not including, end gets two labels, on the hour and at
		// half past; with the defaults 8 and 18 that is 20 labels.
		int i = getStartTime();
		for (; i < getEndTime() ; i++) {
			TimeTextView t = new TimeTextView(this);
			
			// Hours below 10 get a leading zero, e.g. 8 gives "08.00" and "08.30".
			if(i < 10){
				t.setText("0" + i + ".00");
			
				t.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				time.addView(t);
				all.add(t);
				t = new TimeTextView(this);
				
				t.setText("0" + i + ".30");
				t.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				time.addView(t);
				all.add(t);
			}else {
				t.setText(i + " .00");
				t.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				time.addView(t);
				all.add(t);
				t = new TimeTextView(this);
				t.setText(i + " .30");
				t.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				time.addView(t);
				all.add(t);
			}
			
			
			
			
		}

	
		// One cell per half hour, so the count matches the labels: (18 - 8) * 2 = 20 with the
		// defaults. The index restarts at 0 for each day. Because names hold the date, each week
		// has its own keys, and a new week starts with default colours.
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.MONDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			monL.addView(t);
		}
		
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.TUESDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			tueL.addView(t);
		}
		
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.WEDNESDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			wenL.addView(t);
		}
		
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.THURSDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			thuL.addView(t);
		}
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.FRIDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			friL.addView(t);
		}
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" + getDayOfTheWeek(Calendar.SATURDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			satL.addView(t);
		}
		for ( i = 0; i < (getEndTime()-getStartTime()) * 2; i++) {
			TouchTextView t = new TouchTextView(this, this.getBaseContext(), "view_" +getDayOfTheWeek(Calendar.SUNDAY) +  i,  getColumnWidth(), getRowHeight());
			all.add(t);
			sunL.addView(t);
		}
		
		
		
		doButtonLayout();
		
		

	
		
		// Saturday and Sunday columns are only ever made visible here; their cells are built
		// either way.
		if(new UserDao(this.getBaseContext()).isWeekend()){
			satL.setVisibility(LinearLayout.VISIBLE);
			sunL.setVisibility(LinearLayout.VISIBLE);
		}
		
		
	}

	
	/**
	 * Rebuilds the button row from storage: the Erase toggle first, then one ColorButton per
	 * stored item. It runs from onCreate and again on every onResume, so the row is emptied first.
	 */
	private void doButtonLayout(){
		se.valralia.dao.ButtonUtil bu = new se.valralia.dao.ButtonUtil(getApplicationContext());
		List<AbstractListItem> buttonList = bu.getButttonsFromSettings();
		LinearLayout ll = (LinearLayout) findViewById(R.id.main_buttonlayout);
		ll.removeAllViews();
		
		// Picking a colour releases the previously pressed button, stores the new selected colour
		// in the map and leaves delete mode, releasing Erase as well.
		View.OnClickListener ocl = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (UnitReporterActivity.this.buttonColorClick != null)
					UnitReporterActivity.this.buttonColorClick.setPressed(false);
				ColorButton cb = (ColorButton) v;
				UnitReporterActivity.this.setSelColor(cb.getItem().color);
				cb.setPressed(true);
				UnitReporterActivity.this.buttonColorClick = cb;
				UnitReporterActivity.deletemode = false;
				// eraseBtn is assigned below before any button is added, so it is set by the time
				// a click arrives.
				UnitReporterActivity.this.eraseBtn.setPressed(false);
			}
		};
		
		// With nothing stored, three default buttons with ids 0 to 2 are saved and read back, so a
		// first run shows Blue, Green and Red.
		if(buttonList.size() == 0){
			bu.createButton(0, "Blue", ColorRes.blue);
			bu.createButton(1, "Green", ColorRes.green);
			bu.createButton(2, "Red", ColorRes.red);
			buttonList = bu.getButttonsFromSettings();
		}
		
		 View v =  View.inflate(this, R.layout.composite_color_button, null);
		 eraseBtn = (ColorButton)v.findViewById(R.id.composite_colorbutton);
   	     eraseBtn.setText("Erase");
   	     eraseBtn.setBackgroundResource(R.drawable.black_btn);
   	     
		 // Erase toggles delete mode and its own pressed look; it does not release the pressed
		 // colour button.
		 eraseBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("deleteMode", "delete " + deletemode);
				if(deletemode) {
					UnitReporterActivity.deletemode = false;
					eraseBtn.setPressed(false);
				}else {
					deletemode = true;
					eraseBtn.setPressed(true);
				}
				
				
			}
		});
	     ll.addView(eraseBtn);
   	     
	     ColorButton bc;
		for (AbstractListItem ai : buttonList) {
			 View view = View.inflate(this, R.layout.composite_color_button, null);
		     bc = (ColorButton)view.findViewById(R.id.composite_colorbutton);
		     bc.setAbstractListItem(ai);
		     bc.setOnClickListener(ocl);
		     ll.addView(bc);	
		}
		
		
		
	}

	/**
	 * Resizes every tracked view if the display width changed since the last sizing, then rebuilds
	 * the buttons from storage each time the activity comes back to the front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("time", "resume " + width);
		display = getWindowManager().getDefaultDisplay();
		if(width != display.getWidth()) {
			fixViewSizes();
		}
		doButtonLayout();
	}
	
	/**
	 * clear runs before anything is written. Then the selected colour and every map entry,
	 * including "start" and "end", are written. commit runs last.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.i("time", "pause");	
		timeDao.clear();
		timeDao.setSelectColor(getSelColor());
		
		 Iterator<Map.Entry<String, Integer>> it = this.allViewSettings.entrySet().iterator();
		    while (it.hasNext()) {
		        Map.Entry<String, Integer> pairs = it.next();
		        timeDao.setKeyValue(pairs.getKey(), pairs.getValue());
		    }
		timeDao.commit();
		
	}

	/**
	 * With weekends shown the width is split into eight columns (time plus seven days), otherwise
	 * six; e.g. a 720-pixel display gives 90 or 120.
	 */
	private int getColumnWidth() {
		return  userDao.isWeekend() ? display.getWidth()/8 : display.getWidth()/6;
	}

	/**
	 * A thirtieth of the display height by integer division, e.g. 1280 / 30 = 42.
	 */
	private int getRowHeight() {
		return  display.getHeight() / 30;
	}
	
	/**
	 * getInt falls back to the default when the name is not in the map.
	 */
	public int getColor(String name) {
		// Unset cells default to the colour of the R.color.black resource.
		return  getInt(allViewSettings,name, getResources().getColor(R.color.black));
	}
	
	
	/**
	 * Gives every tracked cell and time label the current column width and row height; other view
	 * types keep their size. The saved width and height are updated first, so onResume resizes
	 * again only after another change. An exception from one view is logged and the loop goes on.
	 */
	private void fixViewSizes() {
		width = display.getWidth();
		height = display.getHeight();
		Log.i("time", "fixViewSizes ");
		for (View v : all) {
			try {
				Log.i("time", v.toString());
				if(v instanceof TouchTextView) {
					v.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				}else if(v instanceof TimeTextView){
					v.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				}else if(v instanceof TitelTextView){
					v.setLayoutParams(new ViewGroup.LayoutParams(getColumnWidth(), getRowHeight()));
				}
			}catch (Exception e) {
				Log.i("time", e.toString());
			}
			
		}
		
	}
	
	
	public 	int getSelColor() {
		// The selected colour is kept in the map and defaults to the colour of the R.color.orange
		// resource.
		return getInt(allViewSettings, "color", getResources().getColor(R.color.orange));
	}
	
	/**
	 * Start and end hours default to 8 and 18 until the map holds them; the end hour gets no row
	 * of its own.
	 */
	public 	int getStartTime() {
		return getInt(allViewSettings, "start", 8);
	}
	
	public	int getEndTime() {
		return getInt(allViewSettings, "end", 18);
	}
	
	/**
	 * Kept in the same map as the cells under "color", so onPause saves it with them.
	 */
	public void setSelColor(int color) {
		allViewSettings.put("color",color);
	}
	
	/**
	 * Updates memory only; nothing reaches the DAO until onPause.
	 */
	public void saveView(String name,int color) {
		allViewSettings.put(name,color);
	}
	
	/**
	 * Hit-tests every tracked view against the raw screen position of each touch event, so
	 * dragging a finger paints each cell it crosses. Matching cells are handled before normal
	 * dispatch, whose result is returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
     
		
		for (View v : all) {
			
			if (isPointInsideView(ev.getRawX(), ev.getRawY(), v)) {
                 if(v instanceof TouchTextView){
                         ((TouchTextView)v).touchEvent(ev);
                 }
			}
        }
		 
		return super.dispatchTouchEvent(ev);
	}

	
	/**
	 * Compares screen coordinates on both sides, matching getRawX and getRawY. The bounds are
	 * strict: a view at (100, 200) sized 90 by 42 accepts x strictly between 100 and 190 and y
	 * strictly between 200 and 242.
	 */
	private boolean isPointInsideView(float x, float y, View view){
	    int location[] = new int[2];
	    view.getLocationOnScreen(location);
	    int viewX = location[0];
	    int viewY = location[1];

	    //point is inside view bounds
	    if(( x > viewX && x < (viewX + view.getWidth())) &&
	            ( y > viewY && y < (viewY + view.getHeight()))){
	        return true;
	    } else {
	        return false;
	    }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return true;
}
	
	/**
	 * The add item opens the code manager screen; every item then goes on to the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
    {
            if (item.getItemId() == R.id.menu_add) {
            	Intent i = new Intent(this, UnitreporterCodeManagerActivity.class);
            	startActivity(i);
            }
            return super.onOptionsItemSelected(item);
    }

	
	
	private void doGradientColor(List<View> list,int cStart, int cEnd) {
		int step = cEnd - cStart;
		
		for (View v : list) {
			 int[] colors = { cStart,cStart + step};
	         GradientDrawable g=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors); 
	         v.setBackgroundDrawable(g);
	         cStart += step;
		}
		
	}
	
	
	/**
	 * Walks back to this week's Monday, today included, then forward to the given weekday, so
	 * every day falls in today's Monday-to-Sunday week. On a Sunday, MONDAY resolves to six days
	 * earlier.
	 */
	private String getDayOfTheWeek(int in) {
		Calendar c = (Calendar) theCalander.clone();
		while(c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY ) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		while(c.get(Calendar.DAY_OF_WEEK) != in ) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return  (format.format(c.getTime()));
	}

	/**
	 * Walks to the day the same way as getDayOfTheWeek, but formats it as yyyy-MM-dd for the
	 * header.
	 */
	private String getDayOfTheWeekCalander (int in) {
		Calendar c = (Calendar) theCalander.clone();
		while(c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY ) {
			c.add(Calendar.DAY_OF_MONTH, -1);
		}
		while(c.get(Calendar.DAY_OF_WEEK) != in ) {
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return  (formatTitle.format(c.getTime()));
	}
	

	/**
	 * Lets every setting fall back to a default until it has been stored once.
	 */
	private int getInt(HashMap<String, Integer> h,String n,int def) {
		if(h.containsKey(n)){
			return h.get(n).intValue();
		}
		
		
		return def;
	}

	
}
