/*
 * Boots the list screen against a live local render server. It prints the title, the server URL,
 * and each row's category and name to standard output, and asserts nothing.
 */
package com.jp.lettretype;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jp.lettretype.pdf.DocmosisClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renderservice.RenderService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does, in Robolectric: the render service stand-in on 127.0.0.1, the
 * app's render setting pointed at it, then the list screen, whose rows are printed. Not one of the
 * tests: run it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system pick a free port, which is read back from the server's address.
		HttpServer service = RenderService.start(0);
		try {
			String url = "http://127.0.0.1:" + service.getAddress().getPort() + "/render";
			// The URL setting is stored before the activity starts, so every render uses this
			// server.
			PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
					.putString(DocmosisClient.URL_KEY, url).commit();
			ItemListActivity activity = Robolectric.buildActivity(ItemListActivity.class).setup().get();
			ListView list = ((ItemListFragment) activity.getSupportFragmentManager()
					.findFragmentById(R.id.item_list)).getListView();
			// Up to 500 rounds of 10 ms, about five seconds; the main looper is idled each round
			// so the loader's cursor gets delivered.
			for (int i = 0; i < 500 && list.getAdapter().getCount() == 0; i++) {
				shadowOf(activity.getMainLooper()).idle();
				Thread.sleep(10);
			}
			System.out.println(activity.getTitle() + " (render service: " + url + ")");
			ListAdapter adapter = list.getAdapter();
			for (int i = 0; i < adapter.getCount(); i++) {
				View row = adapter.getView(i, null, list);
				System.out.println(((TextView) row.findViewById(R.id.category_name)).getText() + " | "
						+ ((TextView) row.findViewById(R.id.name)).getText());
			}
		} finally {
			// The server stops even if the screen fails to start.
			service.stop(0);
		}
	}
}
