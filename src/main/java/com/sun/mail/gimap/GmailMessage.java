package com.sun.mail.gimap;

import com.sun.mail.gimap.protocol.GmailProtocol;
import com.sun.mail.imap.IMAPFolder;
import com.sun.mail.imap.IMAPMessage;

import javax.mail.MessagingException;
import javax.mail.Session;

/**
 * An IMAP message that understands additional Gmail IMAP extension attributes.
 *
 * This class is for extracting information from messages fetched
 * from a Gmail IMAP folder.
 *
 * To search a Gmail IMAP folder using the Gmail search syntax, the
 * search term should be of class {@link GmailRawSearchTerm}.
 *
 * To search for a message based on the ID values for a Gmail message,
 * use the {@link GmailMsgIdTerm GmailMsgIdTerm} or
 * {@link GmailThrIdTerm GmailThrIdTerm}
 * search terms.
 */
public class GmailMessage extends IMAPMessage {

	/**
	 * Wraps message msgnum of folder. The Gmail attributes below are read from this message's
	 * items through getItem.
	 */
	protected GmailMessage(IMAPFolder folder, int msgnum) {
		super(folder, msgnum);
	}

	/**
	 * Constructor for "dummy" message objects.
	 * @param session Session object.
	 */
	protected GmailMessage(Session session) {
		super(session);
	}

	/**
	 * Return the unique message ID for this message.
	 * Uses the X-GM-MSGID extension.
	 * @return the X-GM-MSGID value, or -1 if not available.
	 */
	public long getMsgId() throws MessagingException {
		// A missing X-GM-MSGID item becomes -1, so callers and GmailMsgIdTerm see -1 as "not
		// available".
		Long msgid = (Long)getItem(GmailProtocol.MSGID_ITEM);
		return msgid != null ? msgid.longValue() : -1L;
	}

	/**
	 * Return the unique ID of the thread this message belongs to.
	 * Uses the X-GM-THRID extension.
	 * @return the X-GM-THRID value, or -1 if not available.
	 */
	public long getThrId() throws MessagingException {
		// A missing X-GM-THRID item becomes -1, the same convention as getMsgId.
		Long thrid = (Long)getItem(GmailProtocol.THRID_ITEM);
		return thrid != null ? thrid.longValue() : -1L;
	}

	/**
	 * Return the Gmail labels associated with this message.
	 * Uses the X-GM-LABELS extension.
	 * @return the values of each X-GM-LABELS item.
	 */
	public String[] getLabels() throws MessagingException {
		String[] labels =
			(String[])getItem(GmailProtocol.LABELS_ITEM);
		// Returns a copy so callers cannot change the stored labels. Returns null, not an empty
		// array, when the item is absent.
		return labels != null ? labels.clone() : null;
	}
}
