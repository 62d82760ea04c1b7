/*
 * A coloured grid cell identified by a day-and-slot name. It takes its starting colour from the
 * activity's settings map and writes back every colour it is given. The activity finds the cell
 * under each touch and calls touchEvent itself. That call paints the cell and records the new
 * colour through saveView.
 */
package se.valralia;

import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TouchTextView extends View{

	String name;
	UnitReporterActivity activity;
	

	public String getName() {
		return name;
	}

	/**
	 * Changes only what is shown; the colour kept in the activity's map stays as it was.
	 */
	public void setColor(int color){
		this.setBackgroundColor(color);
	}
	
	/**
	 * The name is the key for both the first colour lookup and every later save; width and height
	 * are in pixels.
	 */
	public TouchTextView(UnitReporterActivity activity, Context context,String name,int w, int h) {
		super(context);
		
		this.activity = activity;
		this.name = name;
		this.setFocusable(true);
		// The activity's map must already be loaded when a cell is built, or the cell shows the
		// default colour.
		this.setBackgroundColor(this.activity.getColor(name));
		this.setLayoutParams(new ViewGroup.LayoutParams(w, h));
	}
	
	/**
	 * With one pointer outside delete mode, the cell takes the selected colour. Otherwise it is
	 * set to, and saved as, the colour of android.R.color.black. The method always returns false.
	 */
	public boolean touchEvent(MotionEvent event){
		
		Log.d("time", "touch " + this.name + " " + this.isFocusableInTouchMode() + event.getAction());
		
		if (  event.getPointerCount() == 1 && !UnitReporterActivity.deletemode) { 
			this.setBackgroundColor(activity.getSelColor());
			// The colour goes into the activity's in-memory map, which reaches storage only when
			// the activity pauses.
			activity.saveView(name, activity.getSelColor());
		}else if(UnitReporterActivity.deletemode) {
			this.setBackgroundColor(getResources().getColor(android.R.color.black));
			activity.saveView(name, getResources().getColor(android.R.color.black));
		}else {
			this.setBackgroundColor(getResources().getColor(android.R.color.black));
			activity.saveView(name, getResources().getColor(android.R.color.black));
		}
		
		
		
		
		return false;
	}
	

	public void doGradient(List<View> views,int start,int stop) {
		int diff = (stop - start) / views.size();
		for (View v : views) {

		}
	}
	
	
}
