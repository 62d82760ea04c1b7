/*
 * A TextView type the activity uses for its time-of-day labels.
 */
package se.valralia;

import android.content.Context;
import android.widget.TextView;

public class TimeTextView extends TextView {


	public TimeTextView(Context context) {
		super(context);
	
	}
}
