package com.sun.mail.gimap;

import javax.mail.Message;

/**
 * This class implements comparisons for the X-GM-THRID
 * attribute of Gmail messages.
 */
public final class GmailThrIdTerm extends LongTerm {

	private static final long serialVersionUID = -4549268502183739744L;

	/**
	 * @param	thrid	X-GM-THRID value to match
	 */
	public GmailThrIdTerm(long thrid) {
		super(thrid);
	}

	/**
	 * The match method.
	 *
	 * @param	thr	the thread/message to match
	 * @return		true if the X-GM-THRID value of the
	 *				thread/message matches this term
	 */
	@Override
	public boolean match(Message thr) {
		long thrid;

		try {
			// Non-Gmail messages and fetch failures both count as no match. A missing X-GM-THRID
			// yields -1.
			thrid = ((GmailMessage)thr).getThrId();
		} catch (Exception e) {
			return false;
		}

		return super.match(thrid);
	}

	/**
	 * Equality comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		// The same-class check keeps a message-ID term with an equal number from comparing equal.
		if (!(obj instanceof GmailThrIdTerm))
			return false;

		return super.equals(obj);
	}
}
