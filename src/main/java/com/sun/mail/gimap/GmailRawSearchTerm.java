package com.sun.mail.gimap;

import javax.mail.Message;
import javax.mail.search.StringTerm;

/**
 * This class specifies a search atom that allows using
 * raw Gmail IMAP searches.
 *
 * The "value" string specifies the raw Gmail search.
 */
public final class GmailRawSearchTerm extends StringTerm {

	private static final long serialVersionUID = 6284730140424242662L;

	/**
	 * Constructor.
	 *
	 * @param	pattern		the raw Gmail search
	 */
	public GmailRawSearchTerm(String pattern) {
		super(pattern);
	}

	/*
	 * This filter cannot be implemented locally;
	 * it is only implemented by the Gmail server.
	 */
	@Override
	public boolean match(Message msg) {
		// Only the server can evaluate Gmail search syntax, so any attempt to match locally, such
		// as client-side filtering, ends in this exception.
		throw new RuntimeException(
				"GmailRawSearchTerm not supported locally");
	}

	/**
	 * Equality comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		// Type check first, so another StringTerm subclass with the same pattern does not compare
		// equal.
		if (!(obj instanceof GmailRawSearchTerm))
			return false;

		return super.equals(obj);
	}
}
