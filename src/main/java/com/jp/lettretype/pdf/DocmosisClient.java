/*
 * Sends a form-encoded POST to the render service and streams the answer into a file. The request
 * carries the access key, the template name, the output name and a JSON object of param values.
 * defaultValues pairs the param_names and param_defaults arrays by index. renderLetter reads each
 * param from the settings, falls back to that default, and then to an empty string. The service
 * URL is also read from the settings first, so a stored value replaces the built-in resource.
 */
package com.jp.lettretype.pdf;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;

import com.jp.lettretype.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Client of the remote document render service. The service fills a named template with the
 * letter's data and sends back the document, in the format that the output name's extension picks.
 */
public class DocmosisClient {

	/** Key of the service URL, both as a string resource and as a setting that overrides it. */
	public static final String URL_KEY = "docmosis_url";

	private final Resources resources;

	public DocmosisClient(Resources resources) {
		this.resources = resources;
	}

	/**
	 * Each param of the letters, with the text used when the user has set none.
	 */
	public Map<String, String> defaultValues() {
		// The two arrays pair by position, so param_defaults needs at least as many entries as
		// param_names, or the loop throws.
		String[] names = resources.getStringArray(R.array.param_names);
		String[] defaults = resources.getStringArray(R.array.param_defaults);
		Map<String, String> values = new HashMap<String, String>();
		for (int i = 0; i < names.length; i++) {
			values.put(names[i], defaults[i]);
		}
		return values;
	}

	/**
	 * Renders templateName with each param's setting, or else its default, and writes the
	 * document to directory/fileName.
	 *
	 * @return the Uri of the written file
	 * @throws java.net.MalformedURLException when the service URL is malformed
	 * @throws IOException when the service can't be reached or answers with an error
	 */
	public Uri renderLetter(String directory, String templateName, String fileName,
			String[] params, SharedPreferences prefs) throws IOException {
		// A stored value such as "no url" makes new URL throw MalformedURLException before any
		// connection is opened.
		URL url = new URL(prefs.getString(URL_KEY, resources.getString(R.string.docmosis_url)));

		Map<String, String> defaults = defaultValues();
		JSONObject data = new JSONObject();
		try {
			for (String param : params) {
				String defaultValue = defaults.get(param);
				// An unset param with no default is sent as "", so the JSON holds exactly one key
				// per param.
				data.put(param, prefs.getString(param, defaultValue == null ? "" : defaultValue));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
		// Every value is URL-encoded as UTF-8, which matches the charset declared in the
		// Content-Type header below.
		String request = "accessKey=" + encode(resources.getString(R.string.docmosis_access_key))
				+ "&templateName=" + encode(templateName)
				+ "&outputName=" + encode(fileName)
				+ "&data=" + encode(data.toString());

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(request.getBytes("UTF-8"));
			out.close();

			// Any status other than 200 throws before the file is opened, so a failed render
			// writes nothing.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Render failed: " + connection.getResponseCode() + " "
						+ connection.getResponseMessage());
			}
			// An existing file with this name in the directory is overwritten.
			File file = new File(directory, fileName);
			InputStream in = connection.getInputStream();
			OutputStream document = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				// Copies in 8192-byte chunks until read returns -1 at the end of the stream.
				while ((n = in.read(buffer)) > 0) {
					document.write(buffer, 0, n);
				}
			} finally {
				document.close();
				in.close();
			}
			return Uri.fromFile(file);
		} finally {
			// Runs on every path, including the error paths that throw.
			connection.disconnect();
		}
	}

	private static String encode(String value) throws IOException {
		return URLEncoder.encode(value, "UTF-8");
	}
}
