/*
 * Holds the packed colour ints of the button palette and maps them to button background drawables.
 */
package se.valralia;

public class ColorRes {
	
	public final static int blue = -12280337;
	public final static int green = -9386410;
	public final static int yellow = -807397;
	public final static int red = -1096636;
	public final static int black = -1;
	
	public static int getButtonResource(int c) {
		if(c == blue){
			return R.drawable.blue_btn;
		}else if(c == green){
			return R.drawable.green_btn;
		}else if(c == red){
			return R.drawable.red_btn;
		}else if(c == yellow){
			return R.drawable.yellow_btn;
		}
		
		// Black and any unlisted colour fall through to 0.
		return 0;
	}
}
