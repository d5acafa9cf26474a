/*
 * Holds the namespace URI constant for the rights web services.
 */
package framework.right.webservice.constants;

public class Constants {
	public static final String RIGHT_NAME_SPACE="http://webservice.right.framework";
}
