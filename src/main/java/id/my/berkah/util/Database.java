/*
 * Opens a new JDBC connection from urp.properties for every use. list runs a parameterised query
 * and maps each row onto a new object by reflection. call runs a urp_jual_putus procedure and
 * returns its OUT values as text. The first getConnection checks for the URP_JUAL_PUTUS schema and
 * runs urp.sql if it is missing; the static built flag, read and set under the class lock, stops
 * later checks. Both helpers close what they open and wrap SQL failures in IllegalStateException.
 */
package id.my.berkah.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Connection to the URP database named in urp.properties. A new, empty database is built from
 * urp.sql on first use.
 */
public class Database {

	public static final Properties SETTINGS = new Properties();
	/**
	 * Set after the first schema check finishes; later connections skip the check. getConnection
	 * is synchronized, so only one thread at a time reads or writes it.
	 */
	private static boolean built;

	static {
		// This runs once, when the class is first used. A read failure stops class initialisation,
		// so every later use of Database fails.
		try (InputStream in = Database.class.getResourceAsStream("/urp.properties")) {
			SETTINGS.load(in);
		} catch (IOException e) {
			throw new IllegalStateException("urp.properties cannot be read", e);
		}
	}

	public static synchronized Connection getConnection() throws SQLException {
		Connection connection = DriverManager.getConnection(SETTINGS.getProperty("jdbc.url"),
				SETTINGS.getProperty("jdbc.user"), SETTINGS.getProperty("jdbc.password"));
		if (!built) {
			// A null catalog matches any catalog, and the schema pattern is matched in upper case
			// as written.
			try (ResultSet rs = connection.getMetaData().getSchemas(null, "URP_JUAL_PUTUS")) {
				if (!rs.next()) {
					build(connection);
				}
			}
			// Set only after build returns. An exception from build leaves the flag false, so the
			// next connection checks again.
			built = true;
		}
		return connection;
	}

	private static void build(Connection connection) throws SQLException {
		String script;
		try (InputStream in = Database.class.getResourceAsStream("/urp.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new SQLException("urp.sql cannot be read", e);
		}
		try (Statement statement = connection.createStatement()) {
			// urp.sql is split on lines holding only a slash and spaces, so a procedure or package
			// body can hold semicolons. For example, "create table t(...)\n/\ncreate package p
			// ...\n/" runs as two statements.
			for (String sql : script.split("(?m)^/\\s*$")) {
				// A chunk holding only -- comment lines and blanks is skipped, such as the text
				// after the last slash. Comments inside a chunk that also has code are sent as
				// they are.
				if (!sql.replaceAll("(?m)^--.*$", "").isBlank()) {
					statement.execute(sql);
				}
			}
		}
	}

	/**
	 * Runs a query and copies each row into a new object of the given class: every column goes to
	 * the field of the same name, case aside.
	 */
	public static <T> List<T> list(Class<T> type, String sql, Object... params) {
		List<T> rows = new ArrayList<T>();
		try (Connection connection = getConnection();
				PreparedStatement statement = connection.prepareStatement(sql)) {
			// Parameters bind by position from 1, so params must follow the order of the ? marks
			// in sql.
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				ResultSetMetaData meta = rs.getMetaData();
				while (rs.next()) {
					// The row class needs a no-argument constructor.
					T row = type.getDeclaredConstructor().newInstance();
					for (int c = 1; c <= meta.getColumnCount(); c++) {
						// Every field is checked against each column label, case ignored. A column
						// without a matching field is dropped, and a field without a column keeps
						// its default.
						for (Field field : type.getDeclaredFields()) {
							if (field.getName().equalsIgnoreCase(meta.getColumnLabel(c))) {
								field.setAccessible(true);
								// Integer fields take the raw column object, so the driver must
								// return an Integer there or a ClassCastException escapes. All
								// other fields get the column as text.
								field.set(row, field.getType() == Integer.class ? (Integer) rs.getObject(c) : rs.getString(c));
							}
						}
					}
					rows.add(row);
				}
			}
		} catch (ReflectiveOperationException | SQLException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}

	/**
	 * Calls a procedure of package urp_jual_putus with the given IN values followed by the given
	 * number of OUT parameters, and returns the OUT values as text.
	 */
	public static String[] call(String procedure, int outs, Object... in) {
		StringBuilder marks = new StringBuilder();
		// One ? is written for each IN value and each OUT value; for example, 2 IN and 3 OUT give
		// "?,?,?,?,?".
		for (int i = 0; i < in.length + outs; i++) {
			marks.append(i == 0 ? "?" : ",?");
		}
		try (Connection connection = getConnection();
				CallableStatement statement = connection.prepareCall("{call urp_jual_putus." + procedure + "(" + marks + ")}")) {
			for (int i = 0; i < in.length; i++) {
				statement.setObject(i + 1, in[i]);
			}
			for (int i = 1; i <= outs; i++) {
				// OUT parameters follow the IN ones, so with 2 IN values they take positions 3, 4
				// and 5, each registered as VARCHAR.
				statement.registerOutParameter(in.length + i, Types.VARCHAR);
			}
			statement.execute();
			String[] out = new String[outs];
			for (int i = 0; i < outs; i++) {
				// OUT values come back as text in declared order, so callers parse numbers
				// themselves.
				out[i] = statement.getString(in.length + 1 + i);
			}
			return out;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
