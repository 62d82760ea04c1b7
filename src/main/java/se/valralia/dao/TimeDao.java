/*
 * Keeps int values by key in the private "time" preferences through one editor kept for the
 * object's life, each setter committing at once.
 */
package se.valralia.dao;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class TimeDao {
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor e;

	public TimeDao(Context c){
		sharedPreferences = c.getSharedPreferences("time", Context.MODE_PRIVATE);
		e = sharedPreferences.edit();
	}

	public HashMap<String, Integer> getAll() {
		return (HashMap<String, Integer>) sharedPreferences.getAll();
	}

	/**
	 * Drops every key, the "color" one from setSelectColor included.
	 */
	public void clear() {
		e.clear();
		e.commit();
	}

	public void setSelectColor(int selColor){
		e.putInt("color", selColor);
		e.commit();
	}
	public void commit(){
		e.commit();
	}

	public void setKeyValue(String key, int val){
		e.putInt(key, val);
		e.commit();
	}
}
