/*
 * Wraps one int, default 0, with a getter and setter.
 */
package drarevel.app.trivia;

public class Moving {

	int values;

	Moving() {

	}

	public int getValues() {
		return values;
	}

	public void setValues(int values) {
		this.values = values;
	}

}
