/*
 * Stand-in for Gmail's IMAP server, which can't be reached here, for JavaMail's "gimap" store and
 * the project's com.sun.mail.gimap classes. IMAP over TLS (the gimap store always uses TLS) on
 * this machine, with the certificate stubs/stub.p12, and one INBOX read from stubs/mailbox.txt. It greets with the X-GM-EXT-1 capability and answers CAPABILITY, LOGIN (a
 * plain stand-in that accepts any user), EXAMINE/SELECT INBOX, FETCH of X-GM-MSGID, X-GM-THRID
 * and X-GM-LABELS, SEARCH by X-GM-MSGID, X-GM-THRID or X-GM-RAW (label:NAME and plain words
 * against the subject, all of which must match), NOOP, CLOSE and LOGOUT; anything else gets BAD.
 *
 * By hand, from the project's root after mvn test-compile (port 1143 by default):
 *   java -cp target/test-classes stubs.ImapStub [port]
 */
package stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImapStub {

	private static final String CAPABILITY = "CAPABILITY IMAP4rev1 X-GM-EXT-1";
	private static final Pattern TOKEN = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"|\\(|\\)|[^\\s()\"]+");

	/** The messages, in order: msgid, thrid, labels (comma-separated), subject. */
	private final List<String[]> messages = new ArrayList<>();
	private final Path keyStore;
	private ServerSocket server;

	/** Reads the mailbox file: a tab-separated line a message, # comments and blank lines skipped. */
	public ImapStub(Path mailbox) throws IOException {
		keyStore = mailbox.resolveSibling("stub.p12");
		for (String line : Files.readAllLines(mailbox, StandardCharsets.UTF_8)) {
			if (!line.isEmpty() && !line.startsWith("#")) {
				messages.add(line.split("\t", 4));
			}
		}
	}

	/** Starts listening on this machine (port 0: any free one); returns the port. */
	public int start(int port) throws Exception {
		server = SheetStub.tls(keyStore).getServerSocketFactory().createServerSocket(port, 50,
				InetAddress.getLoopbackAddress());
		SheetStub.daemon(() -> {
			while (!server.isClosed()) {
				try {
					Socket client = server.accept();
					SheetStub.daemon(() -> serve(client)).start();
				} catch (IOException closed) {
					return;
				}
			}
		}).start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void serve(Socket client) {
		try (client) {
			BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(client.getOutputStream(), true, StandardCharsets.UTF_8);
			out.print("* OK [" + CAPABILITY + "] Gimap stand-in ready\r\n");
			out.flush();
			boolean selected = false;
			for (String line; (line = in.readLine()) != null;) {
				List<String> words = tokens(line);
				String tag = words.isEmpty() ? "*" : words.get(0);
				String command = words.size() > 1 ? words.get(1).toUpperCase(Locale.ROOT) : "";
				List<String> args = words.subList(Math.min(2, words.size()), words.size());
				StringBuilder reply = new StringBuilder();
				String done = "OK " + command + " completed";
				if (command.equals("CAPABILITY")) {
					reply.append("* " + CAPABILITY + "\r\n");
				} else if (command.equals("LOGIN") && args.size() == 2 || command.equals("NOOP")) {
					// LOGIN accepts any user and password
				} else if ((command.equals("EXAMINE") || command.equals("SELECT")) && args.size() == 1) {
					selected = args.get(0).equalsIgnoreCase("INBOX");
					if (selected) {
						reply.append("* FLAGS (\\Seen)\r\n* " + messages.size() + " EXISTS\r\n* 0 RECENT\r\n"
								+ "* OK [UIDVALIDITY 1] UIDs valid\r\n");
						done = (command.equals("EXAMINE") ? "OK [READ-ONLY] " : "OK [READ-WRITE] ") + command
								+ " completed";
					} else {
						done = "NO no such mailbox";
					}
				} else if (command.equals("CLOSE") && selected) {
					selected = false;
				} else if (command.equals("FETCH") && selected && args.size() > 1) {
					fetch(args, reply);
				} else if (command.equals("SEARCH") && selected && !args.isEmpty()) {
					reply.append("* SEARCH");
					for (int number = 1; number <= messages.size(); number++) {
						if (matches(messages.get(number - 1), args)) {
							reply.append(" ").append(number);
						}
					}
					reply.append("\r\n");
				} else if (command.equals("LOGOUT")) {
					out.print("* BYE logging out\r\n" + tag + " OK LOGOUT completed\r\n");
					out.flush();
					return;
				} else {
					done = "BAD command not understood";
				}
				out.print(reply + tag + " " + done + "\r\n");
				out.flush();
			}
		} catch (IOException closed) {
			// the client went away
		}
	}

	/** Splits a command line into atoms, quoted strings (unquoted here) and parentheses. */
	private static List<String> tokens(String line) {
		List<String> tokens = new ArrayList<>();
		Matcher token = TOKEN.matcher(line);
		while (token.find()) {
			tokens.add(token.group(1) != null ? token.group(1).replaceAll("\\\\(.)", "$1") : token.group());
		}
		return tokens;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	/** FETCH set (items): each message of the set with the X-GM items asked for. */
	private void fetch(List<String> args, StringBuilder reply) {
		// Only the three X-GM items are answered; other items asked for are left out, where
		// Gmail's server returns them as well.
		List<String> items = new ArrayList<>();
		for (String item : args.subList(1, args.size())) {
			items.add(item.toUpperCase(Locale.ROOT));
		}
		for (String range : args.get(0).split(",")) {
			String[] ends = range.split(":");
			int first = ends[0].equals("*") ? messages.size() : Integer.parseInt(ends[0]);
			int last = ends.length < 2 ? first : ends[1].equals("*") ? messages.size() : Integer.parseInt(ends[1]);
			for (int number = Math.min(first, last); number <= Math.min(Math.max(first, last), messages.size()); number++) {
				String[] message = messages.get(number - 1);
				List<String> values = new ArrayList<>();
				if (items.contains("X-GM-MSGID")) {
					values.add("X-GM-MSGID " + message[0]);
				}
				if (items.contains("X-GM-THRID")) {
					values.add("X-GM-THRID " + message[1]);
				}
				if (items.contains("X-GM-LABELS")) {
					List<String> labels = new ArrayList<>();
					for (String label : message[2].isEmpty() ? new String[0] : message[2].split(",")) {
						labels.add(quote(label));
					}
					values.add("X-GM-LABELS (" + String.join(" ", labels) + ")");
				}
				reply.append("* " + number + " FETCH (" + String.join(" ", values) + ")\r\n");
			}
		}
	}

	/** The search keys ALL, X-GM-MSGID n, X-GM-THRID n and X-GM-RAW "query"; every key must match. */
	private static boolean matches(String[] message, List<String> keys) {
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i).toUpperCase(Locale.ROOT);
			if (key.equals("ALL")) {
				continue;
			}
			String value = ++i < keys.size() ? keys.get(i) : "";
			if (key.equals("X-GM-MSGID") ? !message[0].equals(value)
					: key.equals("X-GM-THRID") ? !message[1].equals(value)
					: !key.equals("X-GM-RAW") || !raw(message, value)) {
				return false;
			}
		}
		return true;
	}

	private static boolean raw(String[] message, String query) {
		List<String> labels = Arrays.asList(message[2].toLowerCase(Locale.ROOT).split(","));
		String subject = " " + message[3].toLowerCase(Locale.ROOT) + " ";
		// Plain words are matched against the subject alone, unlike Gmail's search, which also
		// looks at the body and other fields.
		for (String word : query.toLowerCase(Locale.ROOT).split("\\s+")) {
			if (word.startsWith("label:") ? !labels.contains(word.substring(6)) : !subject.contains(word)) {
				return false;
			}
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		int port = new ImapStub(Paths.get("stubs", "mailbox.txt")).start(args.length > 0 ? Integer.parseInt(args[0]) : 1143);
		System.out.println("Gmail IMAP stand-in on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
