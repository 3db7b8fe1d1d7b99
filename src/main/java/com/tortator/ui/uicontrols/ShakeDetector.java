/*
 * Detects shakes from the accelerometer and notifies every added ShakeListener. register starts
 * the readings and throws UnsupportedOperationException when there is no sensor service, no
 * accelerometer, or registration fails; unregister stops them. Each accepted reading is compared
 * with the previous one to get a speed, and any speed above threshold notifies the listeners.
 */
package com.tortator.ui.uicontrols;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.FloatMath;

import java.util.ArrayList;

public class ShakeDetector implements SensorEventListener
{
	public int threshold = 2500;
	
	public ShakeDetector( Context context) {
		this.context = context;
		sensorManager = (SensorManager)this.context.getSystemService( Context.SENSOR_SERVICE);
		listeners = new ArrayList<ShakeListener>();
	}
	
	public void register()
	{
		if ( sensorManager == null) {
			throw new UnsupportedOperationException();
		}
		
		Sensor accel = sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER);
		if ( accel == null) {
			throw new UnsupportedOperationException();
		}
		
		boolean registered = sensorManager.registerListener( this, accel, SensorManager.SENSOR_DELAY_GAME);
		if ( !registered)
			throw new UnsupportedOperationException();
	}
	
	public void unregister()
	{
		if ( sensorManager != null) {
			sensorManager.unregisterListener( this);
		}
	}
	
	public void addListener( ShakeListener l)
	{
		// Adding the same listener twice keeps one entry.
		if ( !listeners.contains( l))
			listeners.add( l);
	}
	
	public void removeListener( ShakeListener l) {
		listeners.remove( l);
	}
	
	private void notifyListeners()
	{
		for ( ShakeListener l : listeners)
			l.onShake();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		long curTime = System.currentTimeMillis();
		long diffTime = curTime - lastUpdate;
		if ( diffTime >= 100) {
			// handle at most one reading per 100 ms
			lastUpdate = curTime;
			float x = event.values[ 0];
			float y = event.values[ 1];
			float z = event.values[ 2];
			
			float dx = x - lastX;
			float dy = y - lastY;
			float dz = z - lastZ;
			lastX = x;
			lastY = y;
			lastZ = z;
			
			// Speed is the length of the change divided by the milliseconds since the last
			// reading, times 10000. A change of length 30 over 100 ms gives 30/100*10000 = 3000,
			// which is above the default 2500.
			float speed = (FloatMath.sqrt( dx*dx + dy*dy + dz*dz)/diffTime*10000);
			if ( speed > threshold) {
				notifyListeners();
			}
		}
	}
	
	Context context;
	float lastX, lastY, lastZ;
	long lastUpdate;
	SensorManager sensorManager;
	ArrayList<ShakeListener> listeners;
}
