/*
 * Stores the weekend flag in the private "user" preferences; reading it before any write gives
 * true, and each write is committed at once.
 */
package se.valralia.dao;

import android.content.Context;
import android.content.SharedPreferences;

public class UserDao {
	private boolean weekend;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;

	public UserDao(Context c){
		sharedPreferences = c.getSharedPreferences("user", Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}
	public boolean isWeekend() {
		return sharedPreferences.getBoolean("weekend", true);
	}

	public void setWeekend(boolean weekend) {
		editor.putBoolean("weekend", weekend);
		editor.commit();
	}
}
