/*
 * A LinearLayout that logs the touch events passing through it under the tag "time" and leaves all
 * handling to the superclass. Each override returns the parent's result unchanged, so it behaves
 * like a plain LinearLayout apart from the logging.
 */
package se.valralia;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TouchLinearLayout extends LinearLayout{
	
	
	
	public TouchLinearLayout(Context context) {
		super(context);
		
	}

	public TouchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}
	
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean a = super.onTouchEvent(event);
		Log.i("time", "TouchLinearLayout " + a);
		return a;
		
	}



	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Log.i("time", "TouchLinearLayout  dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}



	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean a = super.onInterceptTouchEvent(ev);
		Log.i("time", "onInterceptTouchEvent " + a);
		return a;
	}



}
