/*
 * Standalone entry point that prints HI to standard output.
 */
package drarevel.app.trivia;

public class adsf {
	public static void main (String[] args) {
		System.out.println("HI");
	}
}
