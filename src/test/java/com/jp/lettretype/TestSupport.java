/*
 * Shared helpers for the Robolectric tests. They give access to the default settings, start the
 * detail screen with an item_id extra and poll the main looper until a condition holds. A JUnit
 * rule starts a local render server for each test. awaitOutcome builds on await and expects the
 * tested screen to end each action with a toast or a started activity.
 */
package com.jp.lettretype;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.jp.lettretype.pdf.DocmosisClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import renderservice.RenderService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens, waits for the app's background work, and runs the render service stand-in. */
public final class TestSupport {

	private TestSupport() {
	}

	public static SharedPreferences prefs() {
		// The store the tests edit to change the app's settings, render URL included.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Starts the detail screen of the letter itemId, as the list screen does. */
	public static ItemDetailActivity detail(String itemId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemDetailActivity.class)
				.putExtra("item_id", itemId);
		// setup takes the activity through create, start, resume and visible, so its views are
		// ready to read.
		return Robolectric.buildActivity(ItemDetailActivity.class, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// 1000 rounds with a 10 ms sleep. The looper is idled before each check, so results posted
		// from background threads run first.
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// fail throws, so a timeout ends the test.
		fail("timed out");
	}

	/**
	 * Waits for the toast or the started activity that ends a save, share or print, then a little
	 * more for anything posted after it; returns the started activity's intent, or null.
	 */
	public static Intent awaitOutcome(Activity activity) throws InterruptedException {
		// peek leaves the intent queued so it can be returned below.
		await(() -> ShadowToast.getLatestToast() != null || shadowOf(activity).peekNextStartedActivity() != null);
		// Gives anything posted just after the outcome time to arrive before the last idle.
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
		// This consumes the started intent; the result is null when the outcome was only a toast.
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Records the intent that Activity.navigateUpTo is given, which Robolectric drops. */
	@Implements(Activity.class)
	public static class UpRecorder extends ShadowActivity {
		public Intent upIntent;

		@Implementation
		protected boolean navigateUpTo(Intent intent) {
			upIntent = intent;
			return true;
		}

		public static Intent upIntentOf(Activity activity) {
			return ((UpRecorder) Shadow.extract(activity)).upIntent;
		}
	}

	/** Runs the render service stand-in on a free loopback port for each test, with storage mounted. */
	public static class RenderServiceRule extends ExternalResource {
		private HttpServer service;

		@Override
		protected void before() throws IOException {
			// Port 0 gives each test its own free port, so tests never share a server.
			service = RenderService.start(0);
			prefs().edit().putString(DocmosisClient.URL_KEY,
					"http://127.0.0.1:" + service.getAddress().getPort() + "/render").commit();
			// Set again for every test because a test may mark the storage as removed.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		}

		@Override
		protected void after() {
			// Stops at once, giving exchanges still in progress no time to finish.
			service.stop(0);
		}
	}
}
