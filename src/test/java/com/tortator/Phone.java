package com.tortator;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.activity.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of the phone for the tests and the start: the book server stand-in, mounted
 * external storage and an accelerometer. Everything else is the app's own code. As a test rule it
 * sets the phone up before each test and releases the app's singletons after it.
 */
final class Phone extends ExternalResource {

	/**
	 * The phone's text toast for an app targeting SDK 22 has the platform's view; Robolectric's
	 * makeText leaves it out. Registered for every test in robolectric.properties.
	 */
	@Implements(Toast.class)
	public static class TextToast extends ShadowToast {
		@Implementation
		protected static Toast makeText(Context context, CharSequence text, int duration) {
			Toast toast = ShadowToast.makeText(context, text, duration);
			toast.setView(ToastPresenter.getTextToastView(context, text));
			return toast;
		}
	}

	@Override
	protected void before() {
		setUp();
	}

	@Override
	protected void after() {
		tearDown();
	}

	static void setUp() {
		bookserver.BookServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Environment.getExternalStorageDirectory().mkdirs();
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	static void tearDown() {
		HomeActivity.releaseResources();
	}

	/**
	 * Runs the main looper until the condition holds, while worker threads talk to the server. The
	 * phone's clock moves on with it, so delayed work runs too.
	 */
	static void idleUntil(BooleanSupplier done) {
		long deadline = System.currentTimeMillis() + 15000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Starts the app as the launcher does and follows the splash to the activity it opens. */
	static ActivityController<HomeActivity> launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
		return Robolectric.buildActivity(HomeActivity.class, next[0]).setup();
	}
}
