/*
 * Robolectric tests of the letter detail screen. RenderServiceRule points every render at a local
 * HTTP server. One test checks that the header and body text come from the settings, with defaults
 * where a setting is missing. The others check that save, share and print act only once a render
 * is done. Each of these ends in a toast or a started activity, and TestSupport.awaitOutcome waits
 * for that.
 */
package com.jp.lettretype;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.jp.lettretype.pdf.DocmosisClient;
import com.jp.lettretype.print.PrintDialogActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ItemDetailActivityTest {

	@Rule
	public final TestSupport.RenderServiceRule service = new TestSupport.RenderServiceRule();

	/**
	 * Reads the text of one TextView in the detail layout.
	 */
	private static CharSequence text(ItemDetailActivity activity, int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText();
	}

	/**
	 * Collects the distinct foreground colours of the spans in a Spanned text; text with no colour
	 * spans gives an empty set.
	 */
	private static Set<Integer> colours(CharSequence text) {
		Set<Integer> colours = new HashSet<>();
		for (ForegroundColorSpan span : ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)) {
			colours.add(span.getForegroundColor());
		}
		return colours;
	}

	@Test
	public void detailFillsHeadersAndBodyFromSettings() {
		// Only sex and name are set, so the address keeps its default, which the header shows in
		// brackets.
		TestSupport.prefs().edit().putString("user_sex", "F").putString("user_name", "Marie Curie").commit();
		ItemDetailActivity activity = TestSupport.detail("1");

		String header1 = text(activity, R.id.item_detail).toString();
		assertTrue(header1, header1.contains("[Madame] [Marie Curie]"));
		assertTrue("default where none is set", header1.contains("[Adresse]"));
		String header2 = text(activity, R.id.item_detailb).toString();
		// No date setting exists yet, so the header shows today's date, formatted in French with
		// the weekday and month names.
		String today = new SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE).format(new Date());
		assertTrue(header2, header2.contains("[Ville], le [" + today + "]"));
		assertTrue("bank header", header2.contains("Compte n° numéro de compte"));
		// With hints shown, the body carries blue and gray spans and the signature hint.
		CharSequence body = text(activity, R.id.item_detailc);
		assertTrue(body.toString(), body.toString().contains("Je soussignée [Marie Curie]"));
		assertTrue(body.toString().contains("(signature)"));
		assertEquals(Set.of(Color.BLUE, Color.GRAY), colours(body));

		// Second pass: letter 3, sex M, a fixed date text and hints switched off.
		TestSupport.prefs().edit().putString("user_sex", "M").putString("date", "1er mai")
				.putBoolean("param_display_hints_fields", false).commit();
		activity = TestSupport.detail("3");
		assertTrue(text(activity, R.id.item_detail).toString().startsWith("[Monsieur]"));
		header2 = text(activity, R.id.item_detailb).toString();
		assertTrue(header2, header2.contains("le [1er mai]"));
		assertFalse("generic header", header2.contains("Compte"));
		body = text(activity, R.id.item_detailc);
		// With hints off, an empty field shows as dots and no colour spans remain.
		assertTrue(body.toString(), body.toString().contains("les lieux le .......... au terme"));
		assertFalse(body.toString().contains("(signature)"));
		assertTrue(colours(body).isEmpty());
	}

	@Test
	public void saveWritesRenderedDocumentToDownloads() throws Exception {
		ItemDetailActivity activity = TestSupport.detail("1");
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		TestSupport.awaitOutcome(activity);

		assertEquals(activity.getString(R.string.file_saved_success), ShadowToast.getTextOfLatestToast());
		// The saved name is the date as yyyyMMdd, an underscore, then the letter's file name,
		// inside LettreType under Downloads.
		File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
				"LettreType/" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + "_cloture_compte.pdf");
		// ISO-8859-1 maps each byte to one char, so the PDF header can be checked as text.
		assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
	}

	@Test
	public void saveReportsServiceErrorNetworkAndStorage() throws Exception {
		// With the doc file format, the save ends in the failure toast.
		TestSupport.prefs().edit().putString("param_file_format", "doc").commit();
		ItemDetailActivity activity = TestSupport.detail("1");
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		TestSupport.awaitOutcome(activity);
		assertEquals(activity.getString(R.string.file_saved_fail), ShadowToast.getTextOfLatestToast());

		// The reset is needed because awaitOutcome returns as soon as any toast exists; without
		// it, the next wait would see the old toast.
		ShadowToast.reset();
		TestSupport.prefs().edit().putString(DocmosisClient.URL_KEY, "no url").commit();
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		TestSupport.awaitOutcome(activity);
		assertEquals(activity.getString(R.string.file_saved_fail), ShadowToast.getTextOfLatestToast());

		// The storage check shows its toast at once, with no render, so no wait is needed.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		assertEquals(activity.getString(R.string.no_sd_card), ShadowToast.getTextOfLatestToast());

		// Storage is still removed here, and with no active network the latest toast is
		// no_internet.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		shadowOf(activity).clickMenuItem(R.id.menu_save);
		assertEquals(activity.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * TwoPaneListTest uses this too. The shared file sits in the external cache under the letter's
	 * plain file name, not the dated name used for saving, and must not be empty.
	 */
	static void assertShareChooser(Intent chooser, String subject, Context context) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("application/pdf", share.getType());
		assertEquals(subject, share.getStringExtra(Intent.EXTRA_SUBJECT));
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals(new File(context.getExternalCacheDir(), "cloture_compte.pdf").getPath(), stream.getPath());
		assertTrue(new File(stream.getPath()).length() > 0);
	}

	@Test
	public void shareOpensChooserOnlyAfterRender() throws Exception {
		ItemDetailActivity activity = TestSupport.detail("1");
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		// The chooser is the started activity that awaitOutcome returns, and its file must already
		// hold the render.
		assertShareChooser(TestSupport.awaitOutcome(activity), "Clôture de compte bancaire", activity);

		TestSupport.prefs().edit().putString(DocmosisClient.URL_KEY, "no url").commit();
		shadowOf(activity).clickMenuItem(R.id.menu_share);
		// With a malformed URL nothing is started, and the share failure toast shows.
		assertNull(TestSupport.awaitOutcome(activity));
		assertEquals(activity.getString(R.string.file_share_fail), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void printOpensPrintScreenOnlyAfterRender() throws Exception {
		ItemDetailActivity activity = TestSupport.detail("1");
		shadowOf(activity).clickMenuItem(R.id.menu_print);
		Intent print = TestSupport.awaitOutcome(activity);
		// Print starts PrintDialogActivity with the PDF as data, the file name as the title extra
		// and the letter id passed on.
		assertEquals(PrintDialogActivity.class.getName(), print.getComponent().getClassName());
		assertEquals("application/pdf", print.getType());
		assertEquals(new File(activity.getExternalCacheDir(), "cloture_compte.pdf").getPath(), print.getData().getPath());
		assertEquals("cloture_compte.pdf", print.getStringExtra("title"));
		assertEquals("1", print.getStringExtra("item_id"));

		TestSupport.prefs().edit().putString(DocmosisClient.URL_KEY, "no url").commit();
		shadowOf(activity).clickMenuItem(R.id.menu_print);
		// The same failure path as share, with the print failure toast.
		assertNull(TestSupport.awaitOutcome(activity));
		assertEquals(activity.getString(R.string.file_print_fail), ShadowToast.getTextOfLatestToast());
	}
}
