/*
 * A TextView subclass with only the constructor used when inflating from layout XML.
 */
package se.valralia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TitelTextView extends TextView {

	public TitelTextView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

}
