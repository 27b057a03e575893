package com.sun.mail.gimap;

import javax.mail.Message;

/**
 * This class implements comparisons for the X-GM-MSGID
 * attribute of Gmail messages.
 */
public final class GmailMsgIdTerm extends LongTerm {

	private static final long serialVersionUID = -7090909401071626866L;

	/**
	 * Constructor that takes a message ID.
	 *
	 * @param	msgid	X-GM-MSGID value to match
	 */
	public GmailMsgIdTerm(long msgid) {
		super(msgid);
	}

	/**
	 * The match method.
	 *
	 * @param	msg	the message to match
	 * @return		true if the X-GM-MSGID value of
	 *				the message matches this term
	 */
	@Override
	public boolean match(Message msg) {
		long msgid;

		try {
			// A message that is not a GmailMessage fails the cast and is treated like a fetch
			// error: no match. A message without the attribute yields -1.
			msgid = ((GmailMessage)msg).getMsgId();
		} catch (Exception e) {
			return false;
		}

		return super.match(msgid);
	}

	/**
	 * Equality comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		// The class check means a thread-ID term holding the same number is never equal to this
		// term.
		if (!(obj instanceof GmailMsgIdTerm))
			return false;

		return super.equals(obj);
	}
}
