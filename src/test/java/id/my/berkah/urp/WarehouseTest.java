/*
 * Walks the warehouse mapping page in a browser. A warehouse is mapped, an item is mapped to one
 * of its locations, then the item mapping and the warehouse mapping are expired, with list rows
 * checked after each step. addWarehouse and addItem open their forms from the list, fill them from
 * lookups and return the text of the second result dialog for the caller to compare. The selected
 * warehouse row decides which locations the item form offers.
 */
package id.my.berkah.urp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.openqa.selenium.By;

public class WarehouseTest extends BrowserTest {

	private static final String LIST = "List_Mapping_WH/";
	private static final String WH = "win_master_wh/";
	private static final String ITEM = "win_master_detail/";
	private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

	/**
	 * Picks the warehouse by code from the lookup and gives today as the effective date. Two OK
	 * answers are made, and the second one's text is returned.
	 */
	private static String addWarehouse(String code) {
		click(LIST + "Add");
		click(WH + "btnwh");
		row("lov/listbox", code, false);
		type(WH + "txteffectivedate", TODAY);
		click(WH + "save");
		answer("OK");
		return answer("OK");
	}

	/**
	 * With withItem false no item is picked, which is refused as not found. The location lookup
	 * shows only the selected warehouse's locations, SBY-A1 for WH-SBY.
	 */
	private static String addItem(boolean withItem, String date) {
		click(LIST + "Add1");
		if (withItem) {
			click(ITEM + "btnitem");
			row("lov/listbox", "VCR-10K", false);
		}
		click(ITEM + "btnloc");
		String locations = el("lov/listbox").getText();
		assertTrue(locations, locations.contains("SBY-A1") && !locations.contains("JKT-A1"));
		row("lov/listbox", "SBY-A1", false);
		type(ITEM + "txteffectivedate1", date);
		click(ITEM + "save1");
		answer("OK");
		return answer("OK");
	}

	@Test
	public void warehouseAndItemAreMappedThenExpired() {
		open("/urp/ListMappingWH.zul");
		// A new warehouse form shows the current user and locks the code. It keeps location
		// mapping and expiry disabled until saved, and it refuses an empty date.
		click(LIST + "Add");
		assertEquals("ADMIN URP", value(WH + "txtcreatedby"));
		assertEquals("true", el(WH + "txtwhcode").getAttribute("readonly"));
		assertEquals("true", el(WH + "l2c").getAttribute("disabled"));
		assertEquals("true", el(WH + "expirewh").getAttribute("disabled"));
		click(WH + "save");
		assertEquals("Date can't be empty", answer("OK"));
		click(WH + "close");
		assertEquals("Warehouse mapping saved", addWarehouse("WH-SBY"));
		assertFalse(isOpen("win_master_wh"));
		// A second mapping for a warehouse that already has an active one is refused, leaving the
		// form open to close.
		assertEquals("Warehouse already has an active mapping", addWarehouse("WH-SBY"));
		click(WH + "close");
		click(LIST + "refresh");
		assertTrue(el(LIST + "listbox").getText().contains("Gudang Surabaya"));

		row(LIST + "listbox", "WH-SBY", false);
		// Selecting a warehouse row enables adding items to it.
		assertNull(el(LIST + "Add1").getAttribute("disabled"));
		assertEquals("Date can't be empty", addItem(true, ""));
		click(ITEM + "close1");
		assertEquals("Item mapping saved", addItem(true, TODAY));
		// The same item cannot be active twice at one location.
		assertEquals("Item is already active at this location", addItem(true, TODAY));
		click(ITEM + "close1");
		assertEquals("Item not found", addItem(false, TODAY));
		click(ITEM + "close1");
		click(LIST + "refresh1");
		row(LIST + "listbox1", "VCR-10K", true);
		assertEquals("true", el(ITEM + "btnitem").getAttribute("disabled"));
		assertEquals("SBY-A1", value(ITEM + "txtloccode1"));
		assertEquals(TODAY, value(ITEM + "txteffectivedate1"));
		click(ITEM + "expirewh1");
		answer("OK");
		assertEquals("Item mapping expired", answer("OK"));
		row(LIST + "listbox", "WH-SBY", false);
		// Column 6 of the item list holds the expiry date, read after the warehouse row is
		// selected again.
		assertEquals(TODAY, cell(LIST + "listbox1", "VCR-10K", 6));

		row(LIST + "listbox", "WH-SBY", true);
		assertEquals("true", el(WH + "btnwh").getAttribute("disabled"));
		assertEquals(TODAY, value(WH + "txteffectivedate"));
		click(WH + "expirewh");
		answer("OK");
		// Expiring the warehouse mapping expires its items and locations too and closes the form.
		// Column 6 of the warehouse list then shows the expiry date.
		assertEquals("Warehouse mapping expired with its items and locations", answer("OK"));
		assertFalse(isOpen("win_master_wh"));
		click(LIST + "refresh");
		assertEquals(TODAY, cell(LIST + "listbox", "WH-SBY", 6));
	}

	/**
	 * The list's new button opens the voucher type window, which is checked by its header text.
	 */
	@Test
	public void newOpensTheVoucherTypePage() {
		open("/urp/ListMappingWH.zul");
		click(LIST + "new");
		assertEquals("Voucher Type", el("win_voucher_type").findElement(By.cssSelector(".z-window-header")).getText());
	}
}
