package id.my.berkah.util;

/**
 * The signed-in user's global parameters. Sign-in is not part of this module: the user id, user name
 * and responsibility id come from urp.properties as a stand-in for it.
 */
public class ParameterGlobal {

	/**
	 * Index 0 is the user id, 1 the user name and 2 the responsibility id. A key absent from
	 * urp.properties gives null.
	 */
	public static String[] getParameterGlobal() {
		return new String[] { Database.SETTINGS.getProperty("user.id"), Database.SETTINGS.getProperty("user.name"),
				Database.SETTINGS.getProperty("responsibility.id") };
	}
}
