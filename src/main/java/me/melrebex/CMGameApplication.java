/*
 * Loads the native library megjb when the application is created.
 */
package me.melrebex;

import android.app.Application;

public class CMGameApplication extends Application {

	@Override
	public void onCreate() { 
		System.loadLibrary("megjb");
	}
}
