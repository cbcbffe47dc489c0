/*
 * Checks in a browser how a warehouse's locations are mapped to channels. One test seeds mappings
 * through model and reaches the location list from the item menu. The other maps a location from a
 * warehouse mapping and then expires it. The add helper drives the detail form and returns the
 * text of the second result dialog, which each call compares to the expected message.
 */
package id.my.berkah.urp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import id.my.berkah.urp.controller.model;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
public class LocationTest extends BrowserTest {

	private static final String LIST = "List_Location/";
	private static final String FORM = "win_loc_detail/";
	/**
	 * Effective dates are typed and compared as day-month-year with dashes, fixed once when the
	 * class loads.
	 */
	private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	/**
	 * The location lookup holds only the open warehouse's locations, listing JKT-B1 but not
	 * SBY-A1. The channel is always JP-003, and the URP code and description are built from the
	 * location code.
	 */
	private static String add(String location, String date) {
		click(LIST + "add");
		assertNull(el(FORM + "btnloc").getAttribute("disabled"));
		click(FORM + "btnloc");
		String locations = el("lov/listbox").getText();
		assertTrue(locations, locations.contains("JKT-B1") && !locations.contains("SBY-A1"));
		row("lov/listbox", location, false);
		click(FORM + "btnchannel");
		row("lov/listbox", "JP-003", false);
		type(FORM + "txturpcode", "URP-" + location);
		type(FORM + "txturpdesc", "Cabang " + location);
		type(FORM + "txteffectivedate", date);
		click(FORM + "save");
		answer("OK");
		return answer("OK");
	}

	@Test
	public void theMenuOpensAllMappingsAndCloses() {
		// Seeds warehouse 3 and a location mapping for it directly through model, so the list has
		// a BDG-A1 row. The insert results are not checked, so an existing active mapping does not
		// stop the test.
		new model().InsertUrpMappingWhOn("3", TODAY, "1");
		new model().InsertUrpMappingLocationOnInsert("", "3", "31", "4", "1", "11", "URP-BDG", "Bandung", "1", TODAY);
		open("/urp/ListItemWh.zul");
		click("List_Item/l2c");
		assertTrue(el(LIST + "listbox").getText().contains("BDG-A1"));
		click(LIST + "close");
		click("List_Item/close");
		assertFalse(isOpen("List_Item"));
	}

	@Test
	public void aWarehouseLocationIsMappedToAChannelThenExpired() {
		// Seeds a mapping for warehouse 1, which is opened below as WH-JKT; its result is not
		// checked.
		new model().InsertUrpMappingWhOn("1", TODAY, "1");
		open("/urp/ListMappingWH.zul");
		click("List_Mapping_WH/refresh");
		row("List_Mapping_WH/listbox", "WH-JKT", true);
		click("win_master_wh/l2c");
		assertEquals("Date can't be empty", add("JKT-B1", ""));
		click(FORM + "close");
		assertEquals("Location mapping saved", add("JKT-B1", TODAY));
		assertFalse(isOpen("win_loc_detail"));
		// A location already mapped to an active channel cannot be mapped again, so this save is
		// refused and the form stays open for close.
		assertEquals("Location is already mapped to an active channel", add("JKT-B1", TODAY));
		click(FORM + "close");
		click(LIST + "requery");
		// Column 7 holds the mapped channel's name and column 14 the expiry date. BDG-A1 is absent
		// because the list shows only this warehouse's locations.
		assertEquals("Dealer Berkah Cell", cell(LIST + "listbox", "JKT-B1", 7));
		assertFalse(el(LIST + "listbox").getText().contains("BDG-A1"));

		row(LIST + "listbox", "JKT-B1", true);
		// An opened saved mapping keeps its channel and URP code fixed, leaving expiry as the
		// action.
		assertEquals("true", el(FORM + "btnchannel").getAttribute("disabled"));
		assertEquals("true", el(FORM + "txturpcode").getAttribute("readonly"));
		assertEquals(TODAY, value(FORM + "txteffectivedate"));
		click(FORM + "expireloc");
		answer("OK");
		assertEquals("Location mapping expired", answer("OK"));
		assertEquals(TODAY, cell(LIST + "listbox", "JKT-B1", 14));
		assertFalse(isOpen("win_loc_detail"));
	}
}
