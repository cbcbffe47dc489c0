/*
 * Calls the mapping procedures through model directly, without a browser, and checks each result
 * map. Success is "0" under outError. Refusals come back as text under messages, under outMessages
 * or, for item expiry, under OutMessages. A new warehouse mapping reports its warehouse under
 * InWhId. Every test works on warehouse 3 and starts from newMapping, so refusals are tested
 * against one fresh active mapping.
 */
package id.my.berkah.urp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import id.my.berkah.urp.controller.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** What the warehouse, item and location mapping procedures refuse, on warehouse WH-BDG (id 3). */
public class MappingRulesTest {

	private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
	private final model model = new model();

	/**
	 * Returns the final row, taken here as the newest record; an empty list makes get(-1) throw
	 * IndexOutOfBoundsException.
	 */
	private static <T> T last(List<T> rows) {
		return rows.get(rows.size() - 1);
	}

	/** Expires what WH-BDG has and maps it anew; gives the new mapping's id. */
	private String newMapping() {
		// The expiry result is ignored, so this step also passes when the warehouse has no active
		// mapping.
		model.InsertUrpExpiredWH("3", "1");
		assertEquals("3", model.InsertUrpMappingWhOn("3", TODAY, "1").get("InWhId"));
		return last(model.getListMappingWH("3")).getId();
	}

	/**
	 * Expiring the warehouse mapping also stamps today's expiry on its item and location mappings.
	 * Afterwards every procedure refuses, since the warehouse mapping is no longer active.
	 */
	@Test
	public void warehouseMappingIsRefusedOrExpiredWithItsItemsAndLocations() {
		// Empty and unknown warehouse ids are refused before any mapping is made, and the unknown
		// id is echoed in the message.
		assertEquals("Warehouse can't be empty", model.InsertUrpMappingWhOn("", TODAY, "1").get("messages"));
		assertEquals("Warehouse 9 not found", model.InsertUrpMappingWhOn("9", TODAY, "1").get("messages"));
		String parent = newMapping();
		assertEquals("Warehouse already has an active mapping", model.InsertUrpMappingWhOn("3", TODAY, "1").get("messages"));
		// Location 31 belongs to warehouse 3, as the refusal of location 21 in the next tests
		// shows.
		assertEquals("0", model.InsertUrpMappingItemOnInsert(parent, "103", "1", TODAY, "3", "31").get("outError"));
		assertEquals("0", model.InsertUrpMappingLocationOnInsert("", "3", "31", "1", "1", "11", "U", "U", "1", TODAY).get("outError"));
		assertEquals("0", model.InsertUrpExpiredWH("3", "1").get("outError"));
		assertEquals(TODAY, last(model.getListMappingWH("3")).getExpireddate());
		assertEquals(TODAY, last(model.getListMappingWHdetail("3")).getExpireddate());
		assertEquals(TODAY, last(model.getListUrpMapLocToChanel("3")).getExpireddate());
		assertEquals("Warehouse has no active mapping", model.InsertUrpExpiredWH("3", "1").get("outMessages"));
		assertEquals("Warehouse mapping not found or expired",
				model.InsertUrpMappingItemOnInsert(parent, "103", "1", TODAY, "3", "31").get("outMessages"));
		assertEquals("Warehouse has no active mapping",
				model.InsertUrpMappingLocationOnInsert("", "3", "31", "1", "1", "11", "U", "U", "1", TODAY).get("outMessages"));
	}

	/**
	 * An item mapping is refused for location 21, which is not in warehouse 3. Expiring an
	 * unmapped item is refused, while expiring it after mapping it at 31 succeeds.
	 */
	@Test
	public void itemMappingNeedsALocationOfItsWarehouse() {
		String parent = newMapping();
		assertEquals("Location not found in this warehouse",
				model.InsertUrpMappingItemOnInsert(parent, "103", "1", TODAY, "3", "21").get("outMessages"));
		assertEquals("Item has no active mapping at this location", model.InsertUrpExpiredItem("3", "103", "31", "1").get("OutMessages"));
		model.InsertUrpMappingItemOnInsert(parent, "103", "1", TODAY, "3", "31");
		assertEquals("Item mapping expired", model.InsertUrpExpiredItem("3", "103", "31", "1").get("OutMessages"));
	}

	/**
	 * A location mapping needs a location of the warehouse and an existing, unexpired channel, so
	 * channel 999 is refused.
	 */
	@Test
	public void locationMappingNeedsAnActiveChannelAndExpiresOnce() {
		newMapping();
		assertEquals("Location not found in this warehouse",
				model.InsertUrpMappingLocationOnInsert("", "3", "21", "1", "1", "11", "U", "U", "1", TODAY).get("outMessages"));
		assertEquals("Channel not found or expired",
				model.InsertUrpMappingLocationOnInsert("", "3", "31", "999", "1", "11", "U", "U", "1", TODAY).get("outMessages"));
		// Empty fifth and sixth arguments still give a mapping, which the steps below expire.
		model.InsertUrpMappingLocationOnInsert("", "3", "31", "1", "", "", "U", "U", "1", TODAY);
		String id = last(model.getListUrpMapLocToChanel("3")).getId();
		// Expiry with the wrong location leaves the mapping untouched, as the null expiry date
		// shows. The right location expires it once, and a repeat is refused.
		assertEquals("Location mapping not found or already expired",
				model.InsertUrpMappingLocationExpired(id, "3", "21", "U", "1").get("outMessages"));
		assertNull(last(model.getListUrpMapLocToChanel("3")).getExpireddate());
		assertEquals("Location mapping expired", model.InsertUrpMappingLocationExpired(id, "3", "31", "U", "1").get("outMessages"));
		assertEquals("Location mapping not found or already expired",
				model.InsertUrpMappingLocationExpired(id, "3", "31", "U", "1").get("outMessages"));
	}
}
