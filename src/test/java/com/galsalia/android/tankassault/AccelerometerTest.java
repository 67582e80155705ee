/*
 * Starts a mission with the Accelerometer control and feeds fake readings to see where the tank
 * goes. The fake sensor has to be registered in beforeResume, before the game loads. tilt sends
 * one reading to every listener on the sensor manager. A y reading of 4 moves the avatar along +x
 * with its body turned to 90, and an x reading of -3 moves it towards smaller y.
 */
package com.galsalia.android.tankassault;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** In Accelerometer mode the tank drives where the device is tilted. */
public class AccelerometerTest extends GameTestBase
{
	private SensorManager sensors;

	@Override
	void beforeResume()
	{
		sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	private void tilt(float x, float y)
	{
		SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { x, y, 9.8f }).build();
		shadowOf(sensors).sendSensorEventToListeners(event);
	}

	@Test
	public void tiltSteersTheTank()
	{
		toCover();
		tap(main.controllerTxt);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView items = dialog.getListView();
		// Item 2 of the control dialog is Accelerometer, as the toast checked in CoverPageTest
		// shows.
		items.performItemClick(items.getChildAt(2), 2, 2);
		startMission(1);

		float x = main.avatar.getX();
		float y = main.avatar.getY();
		tilt(0, 4);
		frames(5);
		assertEquals(y, main.avatar.getY(), 0.01f);
		// Five frames at MAX_SPEED each give 5 * MAX_SPEED. The tolerance of one step plus a
		// little lets one frame more or less count.
		assertEquals(x + 5 * MainSprite.MAX_SPEED, main.avatar.getX(), MainSprite.MAX_SPEED + 0.01f);
		assertEquals(90, main.avatar.getBodyRotation(), 0.01f);

		// Only the x reading is non-zero now, so the tank should move along y alone, at the same
		// per-frame speed.
		tilt(-3, 0);
		x = main.avatar.getX();
		y = main.avatar.getY();
		frames(5);
		assertEquals(x, main.avatar.getX(), 0.01f);
		assertEquals(y - 5 * MainSprite.MAX_SPEED, main.avatar.getY(), MainSprite.MAX_SPEED + 0.01f);
	}
}
