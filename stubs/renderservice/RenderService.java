package renderservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote document render service, on this machine's loopback address. It takes
 * the form that DocmosisClient posts (accessKey, templateName, outputName, data as JSON) and
 * answers with a document that lists the template name and each data value: a PDF for a .pdf
 * output name, plain text for .txt, and an error status for any other format or a bad request.
 */
public final class RenderService {

	private RenderService() {
	}

	/** Starts the service on 127.0.0.1 at port, or at a free port when port is 0. */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", RenderService::render);
		server.start();
		return server;
	}

	private static void render(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		try {
			Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
			String outputName = form.get("outputName");
			String templateName = form.get("templateName");
			// Only the access key's presence is checked here; the real render service also rejects
			// a key it does not know.
			if (form.get("accessKey") == null || templateName == null || outputName == null
					|| form.get("data") == null) {
				throw new IllegalArgumentException("accessKey, templateName, outputName and data are needed");
			}
			// The real service fills the named template with the data; this stub only lists the
			// template name and each value, one line each.
			List<String> lines = new ArrayList<>();
			lines.add("Template: " + templateName);
			JSONObject data = new JSONObject(form.get("data"));
			for (Iterator<String> keys = data.keys(); keys.hasNext();) {
				String key = keys.next();
				lines.add(key + ": " + data.getString(key));
			}
			String format = outputName.substring(outputName.lastIndexOf('.') + 1);
			if ("pdf".equals(format)) {
				body = pdf(lines);
			} else if ("txt".equals(format)) {
				body = String.join("\n", lines).concat("\n").getBytes(StandardCharsets.UTF_8);
			} else {
				throw new IllegalArgumentException("Unsupported format: " + format);
			}
		} catch (IllegalArgumentException | JSONException e) {
			status = 400;
			body = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
		}
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] pdf(List<String> lines) throws IOException {
		try (PDDocument document = new PDDocument()) {
			PDPage page = new PDPage();
			document.addPage(page);
			try (PDPageContentStream content = new PDPageContentStream(document, page)) {
				content.beginText();
				content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 11);
				content.setLeading(14);
				content.newLineAtOffset(50, 740);
				for (String line : lines) {
					for (String part : line.split("\n")) {
						content.showText(part);
						content.newLine();
					}
				}
				content.endText();
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			document.save(out);
			return out.toByteArray();
		}
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<>();
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String readAll(InputStream in) throws IOException {
		return new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}
}
