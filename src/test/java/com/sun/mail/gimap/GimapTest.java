/*
 * Starts an ImapStub on a free loopback port, fed from stubs/mailbox.txt. Once for the whole
 * class, it connects a gimap store, opens INBOX read-only and fetches every message's Gmail
 * message id, thread id and labels in one batch. The same file is read here into mailbox rows, so
 * the expected ids and labels come from the data; only message numbers are written out as
 * literals. Searches go to the server through found, while match() is checked locally on the
 * fetched messages.
 */
package com.sun.mail.gimap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.FetchProfile;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.internet.MimeMessage;
import javax.mail.search.SearchTerm;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ImapStub;

/** The gimap classes through JavaMail's "gimap" store, against the Gmail IMAP stand-in. */
public class GimapTest {

	private static final Path MAILBOX = Paths.get("stubs", "mailbox.txt");

	private static ImapStub stub;
	private static Session session;
	private static Store store;
	private static GmailFolder inbox;
	private static Message[] messages;
	/**
	 * One row for each non-# line of the file, split on tabs: column 0 is the message id, 1 the
	 * thread id, 2 the comma-separated labels. Row i is message number i + 1.
	 */
	private static final List<String[]> mailbox = new ArrayList<>();

	@BeforeClass
	public static void openInbox() throws Exception {
		for (String line : Files.readAllLines(MAILBOX)) {
			if (!line.startsWith("#")) {
				mailbox.add(line.split("\t"));
			}
		}
		stub = new ImapStub(MAILBOX);
		int port = stub.start(0);
		Properties props = new Properties();
		props.put("mail.gimap.ssl.protocols", "TLSv1.2");
		session = Session.getInstance(props);
		store = session.getStore("gimap");
		// The host and port given here take the place of mail.gimap.host and mail.gimap.port; the
		// stub accepts any LOGIN.
		store.connect("127.0.0.1", port, "user@gmail.example", "password");
		inbox = (GmailFolder) store.getFolder("INBOX");
		inbox.open(Folder.READ_ONLY);
		messages = inbox.getMessages();
		FetchProfile profile = new FetchProfile();
		profile.add(GmailFolder.FetchProfileItem.MSGID);
		profile.add(GmailFolder.FetchProfileItem.THRID);
		profile.add(GmailFolder.FetchProfileItem.LABELS);
		// Prefetching the three Gmail items lets the tests read getMsgId, getThrId and getLabels
		// from what this one batch returned.
		inbox.fetch(messages, profile);
	}

	@AfterClass
	public static void close() throws Exception {
		store.close();
		stub.stop();
	}

	/**
	 * The row index is zero-based: id(1, 0) is the message id of message number 2.
	 */
	private static long id(int message, int column) {
		return Long.parseLong(mailbox.get(message)[column]);
	}

	/** The numbers of the messages that the server finds. */
	private static int[] found(SearchTerm term) throws Exception {
		// The stub lists hits in ascending message number, so the expected arrays are in that
		// order.
		Message[] hits = inbox.search(term);
		int[] numbers = new int[hits.length];
		for (int i = 0; i < hits.length; i++) {
			numbers[i] = hits[i].getMessageNumber();
		}
		return numbers;
	}

	@Test
	public void gettersGiveTheMailboxValues() throws Exception {
		assertEquals(mailbox.size(), messages.length);
		for (int i = 0; i < messages.length; i++) {
			GmailMessage message = (GmailMessage) messages[i];
			assertEquals(id(i, 0), message.getMsgId());
			assertEquals(id(i, 1), message.getThrId());
			assertArrayEquals(mailbox.get(i)[2].split(","), message.getLabels());
		}
	}

	@Test
	public void idTermsMatchOnlyTheirMessageOrThread() throws Exception {
		GmailMsgIdTerm second = new GmailMsgIdTerm(id(1, 0));
		GmailThrIdTerm thread = new GmailThrIdTerm(id(0, 1));
		for (int i = 0; i < messages.length; i++) {
			assertEquals(i == 1, second.match(messages[i]));
			// For each message, the expected result is whether its thread id equals message 1's,
			// so every message sharing that thread must match.
			assertEquals(id(i, 1) == id(0, 1), thread.match(messages[i]));
		}
		// Row 1 is message number 2, and in this data the thread of message 1 holds messages 1 and
		// 2.
		assertArrayEquals(new int[] {2}, found(second));
		assertArrayEquals(new int[] {1, 2}, found(thread));

		// A MimeMessage carries no Gmail ids, and both terms must answer false for it rather than
		// throw.
		Message plain = new MimeMessage(session);
		assertFalse(second.match(plain));
		assertFalse(thread.match(plain));
	}

	@Test
	public void idTermsOfOneKindAndNumberAreEqual() {
		long n = id(0, 0);
		assertEquals(new GmailMsgIdTerm(n), new GmailMsgIdTerm(n));
		assertEquals(new GmailMsgIdTerm(n).hashCode(), new GmailMsgIdTerm(n).hashCode());
		assertEquals(new GmailThrIdTerm(n), new GmailThrIdTerm(n));
		assertEquals(new GmailThrIdTerm(n).hashCode(), new GmailThrIdTerm(n).hashCode());
		assertNotEquals(new GmailMsgIdTerm(n), new GmailMsgIdTerm(n + 1));
		assertNotEquals(new GmailThrIdTerm(n), new GmailThrIdTerm(n + 1));
		assertNotEquals(new GmailMsgIdTerm(n), new GmailThrIdTerm(n));
		assertNotEquals(new GmailThrIdTerm(n), new GmailMsgIdTerm(n));
	}

	@Test
	public void rawSearchRunsOnTheServerOnly() throws Exception {
		// On the stub both parts must match: the label work and the subject word quarterly.
		GmailRawSearchTerm raw = new GmailRawSearchTerm("label:work quarterly");
		assertArrayEquals(new int[] {1, 2}, found(raw));
		assertArrayEquals(new int[] {3}, found(new GmailRawSearchTerm("photos")));
		// A raw query has no local meaning, so match throws instead of answering.
		assertThrows(RuntimeException.class, () -> raw.match(messages[0]));
	}
}
