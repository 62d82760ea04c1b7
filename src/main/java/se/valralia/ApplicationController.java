/*
 * Declares the app's Application subclass, which adds no behaviour of its own.
 */
package se.valralia;

import android.app.Application;

public class ApplicationController extends Application {
	  
}
