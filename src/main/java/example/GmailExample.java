package example;

import com.sun.mail.gimap.GmailFolder;
import com.sun.mail.gimap.GmailMessage;
import com.sun.mail.gimap.GmailMsgIdTerm;
import com.sun.mail.gimap.GmailRawSearchTerm;
import com.sun.mail.gimap.GmailThrIdTerm;

import java.util.Arrays;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.search.SearchTerm;

/**
 * Reads a Gmail INBOX through JavaMail's "gimap" store: prints each message's Gmail ids and
 * labels, then the messages that a GmailMsgIdTerm, a GmailThrIdTerm and a GmailRawSearchTerm find.
 * Usage: GmailExample HOST PORT [RAW-QUERY]; other mail.* settings come from the system properties.
 */
public class GmailExample {

	/**
	 * args[0] and args[1] are required; with fewer, this stops with ArrayIndexOutOfBoundsException
	 * before connecting.
	 */
	public static void main(String[] args) throws Exception {
		// These are the live system properties, so host and port set here change them JVM-wide,
		// and -D settings reach the session.
		Properties props = System.getProperties();
		props.put("mail.gimap.host", args[0]);
		props.put("mail.gimap.port", args[1]);
		// JavaMail 1.5 asks for TLSv1 alone unless told, which Java 17 and Gmail refuse
		props.putIfAbsent("mail.gimap.ssl.protocols", "TLSv1.2 TLSv1.3");
		Store store = Session.getInstance(props).getStore("gimap");
		store.connect("user@gmail.example", "password");
		GmailFolder inbox = (GmailFolder) store.getFolder("INBOX");
		inbox.open(Folder.READ_ONLY);
		Message[] messages = inbox.getMessages();
		FetchProfile profile = new FetchProfile();
		profile.add(GmailFolder.FetchProfileItem.MSGID);
		profile.add(GmailFolder.FetchProfileItem.THRID);
		profile.add(GmailFolder.FetchProfileItem.LABELS);
		// Fetches the three Gmail items for all messages in one request before the loop reads
		// them.
		inbox.fetch(messages, profile);
		for (Message message : messages) {
			GmailMessage gmail = (GmailMessage) message;
			System.out.println(gmail.getMessageNumber() + ": msgid " + gmail.getMsgId() + " thrid "
					+ gmail.getThrId() + " labels " + Arrays.toString(gmail.getLabels()));
		}
		// An empty INBOX makes messages[0] throw ArrayIndexOutOfBoundsException here.
		GmailMessage first = (GmailMessage) messages[0];
		search(inbox, "msgid " + first.getMsgId(), new GmailMsgIdTerm(first.getMsgId()));
		search(inbox, "thrid " + first.getThrId(), new GmailThrIdTerm(first.getThrId()));
		// Without a third argument the raw search looks for the label work.
		String raw = args.length > 2 ? args[2] : "label:work";
		search(inbox, "raw \"" + raw + "\"", new GmailRawSearchTerm(raw));
		// false: nothing is expunged, and the folder was opened READ_ONLY anyway.
		inbox.close(false);
		store.close();
	}

	private static void search(Folder folder, String what, SearchTerm term) throws Exception {
		StringBuilder found = new StringBuilder();
		for (Message message : folder.search(term)) {
			found.append(' ').append(message.getMessageNumber());
		}
		System.out.println("search " + what + ":" + found);
	}
}
