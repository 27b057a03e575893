package com.sun.mail.gimap;

import javax.mail.search.SearchTerm;

/**
 * A term that compares long integer attributes.
 */
abstract class LongTerm extends SearchTerm {

	private static final long serialVersionUID = 5285147193246128043L;
	protected long number;

	/**
	 * Constructor.
	 *
	 * @param	val		the value for comparison
	 */
	protected LongTerm(long val) {
		this.number = val;
	}

	/**
	 * Return the value to compare with.
	 *
	 * @return	the value
	 */
	public long getNumber() {
		return number;
	}

	/**
	 * The comparison method.
	 *
	 * @param	v	the value to compare against
	 * @return		true if the value matches this term
	 */
	protected boolean match(long v) {
		// Exact equality only. No range or ordering comparison is offered.
		return v == number;
	}

	/**
	 * Equality comparison.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof LongTerm))
			return false;

		LongTerm pt = (LongTerm)obj;
		return pt.number == this.number;
	}

	@Override
	public int hashCode() {
		// The cast keeps only the low 32 bits, e.g. 0x100000005L hashes like 5. Equal numbers
		// still give equal hashes.
		return (int)number;
	}
}
