/*
 * Drives the detail window that maps one warehouse location to a sales channel. On open, the
 * pickers are locked or unlocked depending on whether a location is already loaded. Two
 * list-of-values pop-ups fill the location and channel text boxes, including hidden id boxes
 * (warehouse, warehouse-location, channel, company, business unit) that the save and expire calls
 * read back. Save and Expire each ask for confirmation, call the model, and show the message it
 * returns. After an expire, the ListLocationWh reference supplied through the setter is refreshed
 * so the parent list shows the change.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.controller.LovController;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Datebox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/*
 * Controller Ini digunakan untuk mengatur semua proses dari Mapping Location - Channel
 */

public class MappingLocationToChannel extends SelectorComposer<Component> {
	/**
	 * Read once per controller instance; index 0 is the user id passed to both model calls in this
	 * class.
	 */
	private String[] global = ParameterGlobal.getParameterGlobal();
	String userId = global[0];
	String InWhId;
	/**
	 * The parent list controller; it must be set through the setter before the expire path reaches
	 * refreshlist.
	 */
	ListLocationWh ListLocationWh;

	public ListLocationWh getListLocationWh() {
		return ListLocationWh;
	}

	public void setListLocationWh(ListLocationWh ListLocationWh) {
		this.ListLocationWh = ListLocationWh;
	}

	@Wire
	Window win_loc_detail;
	@Wire
	Textbox txtloccode, txtlocdesc, txtwhid, txtexpireddate, txtchdesc,
			txtchcode, txtparentid, txtid, txtchannelid, txtcompanyid,
			txtbuid, txturpcode, txturpdesc,txtwhlocid;
	@Wire
	Button btnloc, btnchannel;
	@Wire
	Datebox txteffectivedate;
	/**
	 * Each controller instance gets its own model object; all database calls in this class go
	 * through it.
	 */
	model model = new model();

	// Fungsi Listen "Close" pada Button close
	@Listen("onClick=#close")
	public void close() {
		// Detaching removes the modal window from the page; save and expire call this after their
		// success paths.
		win_loc_detail.detach();
	}

	// Berfungsi Untuk menon-aktifkan Button-Button jika txtLoccode telah berisi
	// Data
	@Listen("onCreate=#win_loc_detail")
	public void disable() {
		// An empty location code means a new mapping, so the pickers, effective date and URP
		// fields stay editable. A filled code means an existing record, and those inputs are
		// locked so its keys cannot be changed.
		if (txtloccode.getText().equals("")) {
			btnloc.setDisabled(false);
			btnchannel.setDisabled(false);
			txteffectivedate.setDisabled(false);
			txturpcode.setReadonly(false);
			txturpdesc.setReadonly(false);

		} else {
			btnloc.setDisabled(true);
			btnchannel.setDisabled(true);
			txteffectivedate.setDisabled(true);
			txturpcode.setReadonly(true);
			txturpdesc.setReadonly(true);
		}
	}

	@Listen("onClick = #btnloc")
	public void lovloc() {
		HashMap map = new HashMap();
		LovController composerLov = new LovController();
		// The query is built by concatenation. Doubling each single quote keeps the warehouse id
		// and expired date inside their SQL string literals, so an input O'B becomes O''B. The
		// location list is filtered by both values.
		composerLov
				.setQuery("select loc_code,loc_description,wh_loc_id,wh_id from table(urp_jual_putus.LovUrpLocation('"
						+ txtwhid.getText().replace("'", "''")
						+ "','"
						+ txtexpireddate.getText().replace("'", "''")
						+ "'))Where loc_code LIKE '%?%'");
		// The count query uses the same function arguments and filter as the row query, so the
		// paging total matches the rows listed.
		composerLov
				.setQueryTotal("select count(*) from table(urp_jual_putus.LovUrpLocation('"
						+ txtwhid.getText().replace("'", "''")
						+ "','"
						+ txtexpireddate.getText().replace("'", "''")
						+ "'))Where loc_code LIKE '%?%'");
		// Selected columns map by position onto the transfer boxes: 0 loc_code to txtloccode, 1
		// loc_description to txtlocdesc, 2 wh_loc_id to txtwhlocid, 3 wh_id to txtwhid. Both
		// arrays must keep the same length and order.
		composerLov.setSelectedColumn(new int[] { 0, 1, 2, 3 });
		composerLov.setComponentTransferData(new Textbox[] { txtloccode,
				txtlocdesc, txtwhlocid, txtwhid });
		// wh_loc_id and wh_id are hidden from the user but are still copied into their text boxes.
		composerLov.setHiddenColumn(new int[] { 2, 3 });
		composerLov.setTitle("List Of Location WareHouse");
		composerLov.setWidth("500px");
		composerLov.setHeight("300px");
		composerLov.setPageSize(10);

		map.put("composerLov", composerLov);
		// The configured LovController is handed to lov.zul through the creation arguments under
		// the key composerLov.
		Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
				null, map);
		// Parenting the pop-up to the detail window ties it to that window, and doModal blocks the
		// rest of the page until it closes.
		w.setParent(win_loc_detail);
		w.doModal();

	}

	@Listen("onClick = #btnchannel")
	public void lovchannel() {
		HashMap map = new HashMap();
		LovController composerLov = new LovController();
		// The first function argument is an empty string, so the channel list is filtered only by
		// the expired date.
		composerLov
				.setQuery("select Urp_Dealer_Id,Urp_Dealer_Code,Urp_Dealer_Name,company_id,bu_id from table(urp_jual_putus.LovUrpChanel('','"
						+ txtexpireddate.getText().replace("'", "''")
						+ "'))Where Urp_Dealer_Code LIKE '%?%'");
		composerLov
				.setQueryTotal("select count(*) from table(urp_jual_putus.LovUrpChanel('','"
						+ txtexpireddate.getText().replace("'", "''")
						+ "'))Where Urp_Dealer_Code LIKE '%?%'");
		composerLov.setSelectedColumn(new int[] { 0, 1, 2, 3, 4 });
		// By position: Urp_Dealer_Id to txtchannelid, code to txtchcode, name to txtchdesc,
		// company_id to txtcompanyid, bu_id to txtbuid.
		composerLov.setComponentTransferData(new Textbox[] { txtchannelid,
				txtchcode, txtchdesc, txtcompanyid, txtbuid });
		// Only the dealer code and name columns are shown; the three id columns are still
		// transferred.
		composerLov.setHiddenColumn(new int[] { 0, 3, 4 });
		composerLov.setTitle("List Of Location WareHouse");
		composerLov.setWidth("500px");
		composerLov.setHeight("300px");
		composerLov.setPageSize(10);

		map.put("composerLov", composerLov);
		Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
				null, map);
		w.setParent(win_loc_detail);
		w.doModal();

	}

	@Listen("onClick=#save")
	public void save1() {
		// The save work runs only inside the listener after OK is pressed; Cancel leaves the form
		// unchanged.
		Messagebox.show("Are you sure want to Save?", "Question",
				Messagebox.OK | Messagebox.CANCEL, Messagebox.QUESTION,
				new EventListener() {
					public void onEvent(Event e) {
						if ((Messagebox.ON_OK.equals(e.getName()))) {
							// Stays an empty string when no effective date is chosen and is passed
							// to the model in that form.
							String DateFrom = "";
							// The pattern dd-MM-yyyy turns day 5 of month 3 into 05-03 followed by
							// the four-digit year.
							SimpleDateFormat dt = new SimpleDateFormat(
									"dd-MM-yyyy");
							if (txteffectivedate.getValue() != null) {
								DateFrom = dt.format(txteffectivedate.getValue());
							}
							// Arguments are positional, so their order must match the model
							// method: id, warehouse, warehouse-location, channel, company,
							// business unit, URP code, URP description, user, date.
							Map<String, Object> map = model
									.InsertUrpMappingLocationOnInsert(
											txtid.getText(), txtwhid.getText(),
											txtwhlocid.getText(),
											txtchannelid.getText(),
											txtcompanyid.getText(),
											txtbuid.getText(),
											txturpcode.getText(),
											txturpdesc.getText(), userId,
											DateFrom);
							// An outError of "0" means success, so the message is shown and the
							// window closes. Any other value keeps the window open with the
							// message so the user can correct the input.
							if (map.get("outError").toString().equals("0")) {
								Messagebox.show(map.get("outMessages").toString());
								close();
							} else {
								Messagebox.show(map.get("outMessages").toString());
							}

						} else if (Messagebox.ON_CANCEL.equals((e.getName()))) {

						}
					}
				});

	}

	@Listen("onClick=#expireloc")
	public void expireloc() {

		Messagebox.show("Are you sure to Expire this Location?", "Question",
				Messagebox.OK | Messagebox.CANCEL, Messagebox.QUESTION,
				new EventListener() {
					public void onEvent(Event e) {
						if ((Messagebox.ON_OK.equals(e.getName()))) {

							// The model is called first; what happens to the window afterwards
							// depends on whether the form already carried an expired date.
							Map<String, Object> map = model
									.InsertUrpMappingLocationExpired(txtid.getText(),
											txtwhid.getText(), txtwhlocid.getText(), 
											txturpcode.getText(), userId);
							// If the form already shows an expired date, only the returned message
							// appears and the window stays open. Otherwise, the message is shown
							// and then the parent list is refreshed and the window closed.
							if (!txtexpireddate.getValue().isEmpty()) {
								Messagebox.show(map.get("outMessages")
										.toString());
							} else {
								if (map.get("outError").toString().equals(0)) {
									Messagebox.show(map.get("outMessages")
											.toString());
								} else {
									Messagebox.show(map
											.get("outMessages").toString());
								}
								// Refreshing before closing lets the parent list show the new
								// expiry as soon as this window disappears.
								ListLocationWh.refreshlist();
								close();
							}

						} else if (Messagebox.ON_CANCEL.equals((e.getName()))) {

						}
					}
				});

	}

}
