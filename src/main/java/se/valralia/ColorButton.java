/*
 * A Button that holds an AbstractListItem and styles itself from it. setAbstractListItem stores
 * the item, shows its name and picks a background drawable by comparing its colour with the
 * ColorRes constants; setItem only stores the item.
 */
package se.valralia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ColorButton extends Button{

	private AbstractListItem item;
	
	public ColorButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public AbstractListItem getItem() {
		return item;
	}

	

	public void setItem(AbstractListItem item) {
		this.item = item;
	}

	public void setAbstractListItem(AbstractListItem ai){
		this.item = ai;
		this.setText(ai.name);
		// A colour matching none of the five constants keeps whatever background the button had
		// before.
		if(ColorRes.blue == ai.color) {
			this.setBackgroundResource(R.drawable.blue_btn);
		}else if(ColorRes.green == ai.color) {
			this.setBackgroundResource(R.drawable.green_btn);
		}else if(ColorRes.yellow == ai.color) {
			this.setBackgroundResource(R.drawable.yellow_btn);
		}else if(ColorRes.red == ai.color) {
			this.setBackgroundResource(R.drawable.red_btn);
		}else if(ColorRes.black == ai.color) {
			this.setBackgroundResource(R.drawable.black_btn);
		}
	}

	
}
