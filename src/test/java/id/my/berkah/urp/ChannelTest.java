/*
 * Drives the channel master pages in a browser with helpers inherited from BrowserTest, and checks
 * the messages, field states and list rows each action produces. Most tests open the channel list
 * page, open the detail form through openNew, fill it with fill and submit it through save. The
 * text save returns is the message each test compares against. All tests share one data store:
 * they read seeded channels such as JP-001, KS-001 and JP-002, and they add records such as
 * KS-NEW, KS-EDIT and KS-AFTER-JP to it.
 */
package id.my.berkah.urp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;

public class ChannelTest extends BrowserTest {

	/**
	 * Prefix for the detail form window, joined with a component id to build the window/component
	 * paths the helpers take.
	 */
	private static final String FORM = "win_Master_Channel/";

	/**
	 * Opens the list page and presses its new button, which opens the detail form that the FORM
	 * paths address.
	 */
	private static void openNew() {
		open("/urp/ListMasterChannel.zul");
		click("List_channel_urp/new");
	}

	/**
	 * The description is derived from the code, so fill("KS-NEW") types "Toko KS-NEW". The type
	 * combo is not touched and NPWP and address are fixed, so two fills differ only in code and
	 * description.
	 */
	private static void fill(String code) {
		type(FORM + "txtChanelCode", code);
		type(FORM + "txtChanelDescription", "Toko " + code);
		type(FORM + "txtNpwp", "09.000.000.0-000.000");
		type(FORM + "txtAddress", "Jl. Baru 1");
	}

	/**
	 * Saving takes a Yes confirmation and then a result dialog. The text returned from the OK
	 * answer is that dialog's message, for success and refusal alike.
	 */
	private static String save() {
		click(FORM + "save");
		answer("Yes");
		return answer("OK");
	}

	/**
	 * Needs seed data with one channel of each type, JP-001 and KS-001. The row text is the
	 * assertion message, so a failure shows what was listed.
	 */
	@Test
	public void refreshListsBothTypes() {
		open("/urp/ListMasterChannel.zul");
		click("List_channel_urp/refresh");
		String rows = el("List_channel_urp/listbox").getText();
		assertTrue(rows, rows.contains("JP-001") && rows.contains("Jual Putus"));
		assertTrue(rows, rows.contains("KS-001") && rows.contains("Konsinyasi"));
	}

	/**
	 * A new form defaults to Konsinyasi, highlights the code field and disables the resource
	 * lookup. After a successful save the effective name and date are filled and the code is
	 * locked.
	 */
	@Test
	public void newKonsinyasiIsSaved() {
		openNew();
		assertEquals("Konsinyasi", value(FORM + "cmbType"));
		assertTrue(el(FORM + "txtChanelCode").getAttribute("style").contains("rgb(255, 250, 205)"));
		assertEquals("true", el(FORM + "btnChannelResource").getAttribute("disabled"));
		fill("KS-NEW");
		assertEquals("Channel KS-NEW berhasil disimpan", save());
		assertEquals("ADMIN URP", value(FORM + "txtEffectiveByName"));
		assertFalse(value(FORM + "txtEffectiveDate").isEmpty());
		assertEquals("true", el(FORM + "txtChanelCode").getAttribute("readonly"));
	}

	/**
	 * An empty form is refused with a single OK dialog and no Yes step, so save() is not used for
	 * it. A code already held by seeded KS-001 is refused after the confirmation, and the form
	 * then shows no effective name.
	 */
	@Test
	public void newIsRefusedWhenIncompleteOrCodeUsed() {
		openNew();
		click(FORM + "save");
		assertEquals("Data belum lengkap.", answer("OK"));
		fill("KS-001");
		assertEquals("Kode channel KS-001 sudah dipakai", save());
		assertEquals("", value(FORM + "txtEffectiveByName"));
	}

	/**
	 * Choosing Jual Putus makes the description read-only, so the record must come from the dealer
	 * lookup. The lookup shows ten rows per page, so its two pages hold twelve dealers (10 + 2)
	 * before the search "sinar" narrows them to JP-002.
	 */
	@Test
	public void jualPutusIsPickedFromTheDealerLookupAndNotEdited() {
		openNew();
		choose(FORM + "cmbType", "Jual Putus");
		assertEquals("true", el(FORM + "txtChanelDescription").getAttribute("readonly"));
		click(FORM + "btnChannelResource");
		assertEquals(10, el("lov/listbox").findElements(By.cssSelector(".z-listitem")).size());
		// The paging button is clicked on the raw element, and settle runs before the row count is
		// read so that the second page is the one counted.
		el("lov/paging").findElement(By.cssSelector(".z-paging-next")).click();
		settle();
		assertEquals(2, el("lov/listbox").findElements(By.cssSelector(".z-listitem")).size());
		type("lov/txtSearch", "sinar");
		click("lov/find");
		assertEquals(1, el("lov/listbox").findElements(By.cssSelector(".z-listitem")).size());
		// Picking a row closes the lookup and copies the dealer's code, name and address into the
		// form. Saving such a record is then refused.
		row("lov/listbox", "JP-002", false);
		assertFalse(isOpen("lov"));
		assertEquals("JP-002", value(FORM + "txtChanelCode"));
		assertEquals("Dealer Sinar Abadi", value(FORM + "txtChanelDescription"));
		assertEquals("Jl. Pemuda 2, Surabaya", value(FORM + "txtAddress"));
		assertEquals("Maaf, Type jual putus Tidak dapat di edit", save());
	}

	/**
	 * Edit is refused with two different messages: before refresh loads any rows, and after
	 * refresh while no row is selected. Opening KS-EDIT from the list then shows a locked code.
	 */
	@Test
	public void konsinyasiIsEditedThenExpired() {
		openNew();
		fill("KS-EDIT");
		save();
		open("/urp/ListMasterChannel.zul");
		click("List_channel_urp/edit");
		assertEquals("Silahkan pilih dulu record yang akan diedit", answer("OK"));
		click("List_channel_urp/refresh");
		click("List_channel_urp/edit");
		assertEquals("Silahkan pilih record yang akan View", answer("OK"));
		row("List_channel_urp/listbox", "KS-EDIT", true);
		assertEquals("KS-EDIT", value(FORM + "txtChanelCode"));
		assertEquals("true", el(FORM + "txtChanelCode").getAttribute("readonly"));
		type(FORM + "txtChanelDescription", "Toko Diubah");
		// Unlike a new save, the edit message carries no code, and the modifier's name is
		// recorded.
		assertEquals("Channel berhasil diubah", save());
		assertEquals("ADMIN URP", value(FORM + "txtModifiedByName"));
		// Pressing process expires the record. A second expiry and a later save both meet the same
		// refusal, so an expired channel can be neither expired again nor changed.
		click(FORM + "process");
		answer("Yes");
		assertEquals("Channel berhasil di-expire", answer("OK"));
		assertEquals("ADMIN URP", value(FORM + "txtExpiredByName"));
		assertFalse(value(FORM + "txtExpiredDate").isEmpty());
		click(FORM + "process");
		answer("Yes");
		assertEquals("Channel tidak ada atau sudah expired", answer("OK"));
		assertEquals("Channel tidak ada atau sudah expired", save());
	}

	/**
	 * Expiry is refused before a first save. Confirming newrecord empties the form filled from
	 * JP-002. The next save stores a Konsinyasi record, as the list's type column (index 2) shows,
	 * so the type is back at its default.
	 */
	@Test
	public void unsavedFormCannotExpireAndNewRecordAndCloseAsk() {
		openNew();
		click(FORM + "process");
		answer("Yes");
		assertEquals("Belum Memiliki Record Silahkan Save Terlebih Dahulu", answer("OK"));
		choose(FORM + "cmbType", "Jual Putus");
		click(FORM + "btnChannelResource");
		row("lov/listbox", "JP-002", false);
		click(FORM + "newrecord");
		answer("Yes");
		assertEquals("", value(FORM + "txtChanelCode"));
		fill("KS-AFTER-JP");
		assertEquals("Channel KS-AFTER-JP berhasil disimpan", save());
		open("/urp/ListMasterChannel.zul");
		click("List_channel_urp/refresh");
		assertEquals("Konsinyasi", cell("List_channel_urp/listbox", "KS-AFTER-JP", 2));
		// Pressing close asks for confirmation, and answering Yes closes the form window.
		click("List_channel_urp/new");
		click(FORM + "close");
		answer("Yes");
		assertFalse(isOpen("win_Master_Channel"));
	}

	/**
	 * The find dialog combines a code prefix, a description text and a type. With KS-0, sentosa
	 * and Konsinyasi it lists KS-001 and leaves out JP-001, and selecting that row lets edit open
	 * it.
	 */
	@Test
	public void findFillsTheListAndAFoundRowOpens() {
		open("/urp/ListMasterChannel.zul");
		click("List_channel_urp/find");
		type("find_Channel/txtChannelId", "KS-0");
		type("find_Channel/txtChannelDesc", "sentosa");
		choose("find_Channel/cmbType", "Konsinyasi");
		click("find_Channel/findTransaction");
		String rows = el("List_channel_urp/listbox").getText();
		assertTrue(rows, rows.contains("KS-001") && !rows.contains("JP-001"));
		row("List_channel_urp/listbox", "KS-001", false);
		click("List_channel_urp/edit");
		assertEquals("Toko Konsinyasi Sentosa", value(FORM + "txtChanelDescription"));
	}
}
