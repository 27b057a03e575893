/*
 * Stand-in for the Google spreadsheets service and its ClientLogin sign-in, which can't be
 * reached here. It serves the spreadsheets in stubs/sheets.txt to the gdata client of getData:
 * the ClientLogin answer, the spreadsheets, worksheets and cells feeds (Atom), and cell updates
 * by PUT, which change its copy of the data. The app keeps its https URLs: the JVM's
 * https.proxyHost/https.proxyPort name this stand-in, which answers CONNECT and joins the tunnel
 * to its own HTTPS listener, whose certificate (stubs/stub.p12, password stubpass, for
 * spreadsheets.google.com and www.google.com) the JVM trusts through javax.net.ssl.trustStore.
 * Each worksheet's grid has one empty row below its data, as a sheet that is typed into has.
 *
 * By hand: java stubs/SheetStub.java [port]   (from the project's root; port 3128 by default)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SheetStub {

	private static final String BASE = "https://spreadsheets.google.com/feeds/";
	private static final String NAMESPACES = " xmlns='http://www.w3.org/2005/Atom'"
			+ " xmlns:gs='http://schemas.google.com/spreadsheets/2006'";
	private static final String GS = "http://schemas.google.com/spreadsheets/2006#";

	/** A spreadsheet's title and its worksheets, each a title and its rows. */
	private static class Sheet {
		final String title;
		final List<String> worksheets = new ArrayList<>();
		final List<List<String[]>> rows = new ArrayList<>();

		Sheet(String title) {
			this.title = title;
		}
	}

	private final List<Sheet> sheets = new ArrayList<>();
	private final List<String> updates = new ArrayList<>();
	private final String token = Long.toHexString(new SecureRandom().nextLong());
	private final Path keyStore;
	private HttpsServer https;
	private ServerSocket proxy;

	/**
	 * Reads the data file: "spreadsheet TITLE" and "worksheet TITLE" lines (tab between word and
	 * title), each row a line of tab-separated cells, # comments and blank lines skipped.
	 */
	public SheetStub(Path data) throws IOException {
		keyStore = data.resolveSibling("stub.p12");
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			String[] cells = line.split("\t", -1);
			if (line.isEmpty() || line.startsWith("#")) {
				continue;
			} else if (cells[0].equals("spreadsheet")) {
				sheets.add(new Sheet(cells[1]));
			} else {
				Sheet sheet = sheets.get(sheets.size() - 1);
				if (cells[0].equals("worksheet")) {
					sheet.worksheets.add(cells[1]);
					sheet.rows.add(new ArrayList<>());
				} else {
					sheet.rows.get(sheet.rows.size() - 1).add(cells);
				}
			}
		}
	}

	/** Starts the HTTPS listener and the proxy (port 0: any free one); returns the proxy's port. */
	public int start(int port) throws Exception {
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls(keyStore)));
		https.createContext("/accounts/ClientLogin", this::login);
		https.createContext("/feeds/", this::feeds);
		https.setExecutor(Executors.newCachedThreadPool(SheetStub::daemon));
		https.start();
		proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		daemon(this::accept).start();
		return proxy.getLocalPort();
	}

	/** A TLS context that serves the stand-ins' certificate, stubs/stub.p12. */
	static SSLContext tls(Path keyStore) throws Exception {
		char[] password = "stubpass".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(keyStore)) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(managers.getKeyManagers(), null, null);
		return ssl;
	}

	public void stop() throws IOException {
		proxy.close();
		https.stop(0);
	}

	/** The cell updates received, in order, each as WORKSHEET!A1=VALUE. */
	public synchronized List<String> updates() {
		return new ArrayList<>(updates);
	}

	/** A copy of the rows of a worksheet, by its position in the spreadsheet. */
	public synchronized List<String[]> rows(String spreadsheet, int worksheet) {
		List<String[]> copy = new ArrayList<>();
		for (Sheet sheet : sheets) {
			if (sheet.title.equals(spreadsheet)) {
				for (String[] row : sheet.rows.get(worksheet)) {
					copy.add(row.clone());
				}
			}
		}
		return copy;
	}

	/** A daemon thread that runs work, not yet started. */
	static Thread daemon(Runnable work) {
		Thread thread = new Thread(work);
		thread.setDaemon(true);
		return thread;
	}

	private void accept() {
		while (!proxy.isClosed()) {
			try {
				Socket client = proxy.accept();
				daemon(() -> tunnel(client)).start();
			} catch (IOException closed) {
				return;
			}
		}
	}

	/** Answers a CONNECT with 200 and joins the client to the HTTPS listener. */
	private void tunnel(Socket client) {
		try (client) {
			InputStream in = client.getInputStream();
			String request = readLine(in);
			while (!readLine(in).isEmpty()) {
				// headers of the CONNECT request
			}
			OutputStream out = client.getOutputStream();
			if (!request.startsWith("CONNECT ")) {
				out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes());
				return;
			}
			try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				out.flush();
				Thread back = daemon(() -> pump(server, client));
				back.start();
				pump(client, server);
				back.join();
			}
		} catch (IOException | InterruptedException e) {
			// the client went away
		}
	}

	private static void pump(Socket from, Socket to) {
		try {
			from.getInputStream().transferTo(to.getOutputStream());
			to.shutdownOutput();
		} catch (IOException closed) {
			// either side closed
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				throw new IOException("connection closed");
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString(StandardCharsets.ISO_8859_1);
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8) : "");
		}
		return fields;
	}

	/** ClientLogin: a form with Email and Passwd gets the SID, LSID and Auth lines. */
	private void login(HttpExchange exchange) throws IOException {
		Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		// Any Email and Passwd are accepted, whatever their values. The real ClientLogin answered
		// wrong credentials with 403 and Error=BadAuthentication, so a sign-in failure can't be
		// seen against this stub.
		if (!exchange.getRequestMethod().equals("POST") || !fields.containsKey("Email")
				|| !fields.containsKey("Passwd")) {
			send(exchange, 403, "text/plain", "Error=BadAuthentication\n");
		} else {
			send(exchange, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.getResponseHeaders().set("GData-Version", "3.0");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}

	private static String unescape(String text) {
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&apos;", "'").replace("&quot;", "\"")
				.replace("&amp;", "&");
	}

	/** An entry whose content is text; the spreadsheets feed gives a feed's address instead. */
	private static String entry(String id, String title, String content, String more) {
		return "<entry><id>" + id + "</id><title type='text'>" + escape(title) + "</title>"
				+ (content.startsWith("<") ? content : "<content type='text'>" + escape(content) + "</content>")
				+ more + "</entry>";
	}

	private static String link(String rel, String href) {
		return "<link rel='" + rel + "' type='application/atom+xml' href='" + href + "'/>";
	}

	private static String cell(String feed, int row, int col, String value) {
		String url = feed + "/R" + row + "C" + col;
		return entry(url, (char) ('A' + col - 1) + "" + row, value, link("self", url) + link("edit", url)
				+ "<gs:cell row='" + row + "' col='" + col + "' inputValue='" + escape(value) + "'>"
				+ escape(value) + "</gs:cell>");
	}

	private static int parameter(Map<String, String> query, String name, int otherwise) {
		return query.containsKey(name) ? Integer.parseInt(query.get(name)) : otherwise;
	}

	/**
	 * The feeds, signed in with the ClientLogin token: spreadsheets/private/full,
	 * worksheets/sN/private/full, cells/sN/wM/private/full (GET with the min/max row and column
	 * filters, or PUT of one cell entry to its edit link .../RrCc).
	 */
	private synchronized void feeds(HttpExchange exchange) throws IOException {
		if (!("GoogleLogin auth=" + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			send(exchange, 401, "text/plain", "Token invalid");
			return;
		}
		String url = BASE + exchange.getRequestURI().getPath().substring("/feeds/".length());
		String[] path = url.substring(BASE.length()).split("/");
		StringBuilder entries = new StringBuilder();
		if (path[0].equals("spreadsheets")) {
			for (int s = 0; s < sheets.size(); s++) {
				String worksheets = BASE + "worksheets/s" + s + "/private/full";
				entries.append(entry(BASE + "spreadsheets/s" + s, sheets.get(s).title,
						"<content type='application/atom+xml;type=feed' src='" + worksheets + "'/>",
						link(GS + "worksheetsfeed", worksheets)));
			}
			feed(exchange, url, "Spreadsheets", entries);
			return;
		}
		Sheet sheet = sheets.get(Integer.parseInt(path[1].substring(1)));
		if (path[0].equals("worksheets")) {
			for (int w = 0; w < sheet.worksheets.size(); w++) {
				entries.append(entry(url + "/w" + w, sheet.worksheets.get(w), "",
						link(GS + "cellsfeed", BASE + "cells/" + path[1] + "/w" + w + "/private/full")
								+ "<gs:rowCount>" + (sheet.rows.get(w).size() + 1) + "</gs:rowCount><gs:colCount>"
								+ columns(sheet.rows.get(w)) + "</gs:colCount>"));
			}
			feed(exchange, url, sheet.title, entries);
			return;
		}
		int worksheet = Integer.parseInt(path[2].substring(1));
		List<String[]> rows = sheet.rows.get(worksheet);
		String cells = BASE + "cells/" + path[1] + "/" + path[2] + "/private/full";
		if (exchange.getRequestMethod().equals("PUT")) {
			Matcher position = Pattern.compile("R(\\d+)C(\\d+)$").matcher(url);
			Matcher value = Pattern.compile("inputValue=['\"]([^'\"]*)['\"]")
					.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			if (!position.find() || !value.find()) {
				send(exchange, 400, "text/plain", "Invalid request");
				return;
			}
			int row = Integer.parseInt(position.group(1));
			int col = Integer.parseInt(position.group(2));
			while (rows.size() < row) {
				rows.add(new String[0]);
			}
			String[] cellsOfRow = rows.get(row - 1);
			if (cellsOfRow.length < col) {
				cellsOfRow = Arrays.copyOf(cellsOfRow, col);
				rows.set(row - 1, cellsOfRow);
			}
			cellsOfRow[col - 1] = unescape(value.group(1));
			updates.add(sheet.worksheets.get(worksheet) + "!" + (char) ('A' + col - 1) + row + "=" + cellsOfRow[col - 1]);
			send(exchange, 200, "application/atom+xml",
					cell(cells, row, col, cellsOfRow[col - 1]).replaceFirst("<entry>", "<entry" + NAMESPACES + ">"));
			return;
		}
		// Only the min/max row and column filters are read, and other query parameters such as
		// return-empty are ignored. Empty cells are always left out, which the real cells feed
		// also does unless return-empty=true is asked for.
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		int lastRow = Math.min(rows.size(), parameter(query, "max-row", rows.size()));
		for (int row = parameter(query, "min-row", 1); row <= lastRow; row++) {
			String[] values = rows.get(row - 1);
			int lastCol = Math.min(values.length, parameter(query, "max-col", values.length));
			for (int col = parameter(query, "min-col", 1); col <= lastCol; col++) {
				if (values[col - 1] != null && !values[col - 1].isEmpty()) {
					entries.append(cell(cells, row, col, values[col - 1]));
				}
			}
		}
		feed(exchange, url, sheet.worksheets.get(worksheet), entries);
	}

	private static int columns(List<String[]> rows) {
		int columns = 0;
		for (String[] row : rows) {
			columns = Math.max(columns, row.length);
		}
		return columns;
	}

	private static void feed(HttpExchange exchange, String id, String title, StringBuilder entries) throws IOException {
		send(exchange, 200, "application/atom+xml", "<?xml version='1.0' encoding='UTF-8'?><feed" + NAMESPACES
				+ "><id>" + id + "</id><title type='text'>" + escape(title) + "</title>" + entries + "</feed>");
	}

	public static void main(String[] args) throws Exception {
		int port = new SheetStub(Paths.get("stubs", "sheets.txt")).start(args.length > 0 ? Integer.parseInt(args[0]) : 3128);
		System.out.println("Spreadsheet stand-in: proxy on 127.0.0.1:" + port + " (https.proxyHost/https.proxyPort)");
		Thread.currentThread().join();
	}
}
