/*
 * Controls the master warehouse header window, which picks a warehouse, saves its mapping with an
 * effective date, expires it, and opens the location-to-channel list. On open, disablebtn treats
 * an empty warehouse id as a new record. It unlocks the picker, fills created-by with the current
 * user name, and calls readonly to lock fields and the Expire and L2C buttons. For an existing
 * record the picker is locked, and expire is enabled unless an expired date is present. Save
 * checks the date, asks for confirmation, calls the model and, on success, writes back the
 * returned warehouse id before closing.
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
 * Class ini digunakan untuk mengatur Proses Mapping Warehouse - Location - Item - Channel
 */

public class MasterWarehouse extends SelectorComposer<Component> {
	/**
	 * Index 0 is the user id used in model calls, index 1 the user name written into created-by,
	 * and index 2 the responsibility id that limits the warehouse list.
	 */
	private String[] global = ParameterGlobal.getParameterGlobal();
	String userId = global[0];
	String userBy = global[1];
	String responsibilityId = global[2];
	@Wire
	Window win_master_wh;
	@Wire
	Window win_master_detail;
	@Wire
	Window List_Location;
	@Wire
	Button btnwh, expirewh, l2c;
	@Wire
	Textbox txtwhid, txtwhcode, txtid, txtwhdesc, txttxteffectiveby,
			txtexpireddate, txtexpiredby, txtcreateddate, txtcreatedby,
			txtmodifieddate, txtmodifiedby, txtwhlocid;
	@Wire
	Datebox txteffectivedate;
	model model = new model();

	// Close Modal Window WH yang berisi Header
	@Listen("onClick=#close")
	public void close() {
		win_master_wh.detach();
	}

	// Close Modal window detail yang berisi Location dan Item
	@Listen("onClick=#close1")
	public void closeitem() {
		win_master_detail.detach();
	}

	/*
	 * function ini bertujuan untuk menonaktifkan tombol LOV Warehouse bila
	 * text txtwhId berisi nilai, dan tombol Expire Warehouse bila tanggal
	 * expired sudah terisi
	 * 
	 * function ini juga mengunci username text box pada waktu pertama kali
	 * record baru dibuka atau di click
	 */
	@Listen("onCreate=#win_master_wh")
	public void disablebtn() {
		// An empty warehouse id marks a new header record.
		if (txtwhid.getText().equals("")) {
			btnwh.setDisabled(false);
			// Filled in before readonly runs so the box shows the current user once it is locked.
			txtcreatedby.setText(userBy);
			readonly();
		} else {
			btnwh.setDisabled(true);
		}

		// A present expired date takes precedence and disables expire. For a new record with no
		// date, neither branch runs, so expire stays disabled by readonly.
		if (!txtexpireddate.getValue().isEmpty()) {
			expirewh.setDisabled(true);
		} else if (!txtwhid.getText().equals("")) {
			expirewh.setDisabled(false);
		}

	}

	// Membuka daftar Mapping Location ke Channel untuk warehouse ini
	@Listen("onClick=#l2c")
	public void new1() {
		// The warehouse id, expired date text and record id are passed to the list page as
		// creation arguments under the keys InWhId, expireddate and id.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("InWhId", txtwhid.getText());
		map.put("expireddate", txtexpireddate.getText());
		map.put("id", txtid.getText());
		Window window = (Window) Executions.createComponents(
				"/urp/ListMappingLocationTochannel.zul", null, map);
		window.setParent(win_master_wh);
		window.doModal();
	}

	// Lov WareHouse untuk mencari WH_id dan WH_Code
	@Listen("onClick = #btnwh")
	public void lovWh() {
		HashMap map = new HashMap();
		LovController composerLov = new LovController();
		// The warehouse list is limited by the current user id and responsibility id from
		// ParameterGlobal.
		composerLov
				.setQuery("select wh_id,wh_code,wh_description from table(urp_jual_putus.LovWh('','"
						+ userId
						+ "','"
						+ responsibilityId
						+ "'))Where wh_code LIKE '%?%'");
		composerLov
				.setQueryTotal("select count(*) from table(urp_jual_putus.LovWh('','"
						+ userId
						+ "','"
						+ responsibilityId
						+ "'))Where wh_code LIKE '%?%'");
		// By position: wh_id to the hidden txtwhid, wh_code to txtwhcode, wh_description to
		// txtwhdesc.
		composerLov.setSelectedColumn(new int[] { 0, 1, 2 });
		composerLov.setComponentTransferData(new Textbox[] { txtwhid, txtwhcode,
				txtwhdesc });
		composerLov.setHiddenColumn(new int[] { 0 });
		composerLov.setTitle("List Of WareHouse");
		composerLov.setWidth("500px");
		composerLov.setHeight("300px");
		composerLov.setPageSize(10);

		map.put("composerLov", composerLov);
		Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
				null, map);
		w.setParent(win_master_wh);
		w.doModal();

	}

	/**
	 * Called only from disablebtn for a new record. Expire and L2C are disabled because no saved
	 * warehouse exists yet to act on.
	 */
	public void readonly() {
		txtwhcode.setReadonly(true);
		txtwhdesc.setReadonly(true);
		expirewh.setDisabled(true);
		l2c.setDisabled(true);
		txtcreatedby.setReadonly(true);

	}

	@Listen("onClick=#save")
	public void save() {
		// A missing effective date stops here with a warning, before any confirmation or model
		// call.
		if (txteffectivedate.getValue() == null
				|| txteffectivedate.getValue().equals("")) {
			Messagebox.show("Date can't be empty", "Master Warehouse",
					Messagebox.OK, Messagebox.EXCLAMATION);
		} else {

			Messagebox.show("Are you sure want to Save?", "Question",
					Messagebox.OK | Messagebox.CANCEL, Messagebox.QUESTION,
					new EventListener() {
						public void onEvent(Event e) {
							if ((Messagebox.ON_OK.equals(e.getName()))) {
								SimpleDateFormat dt = new SimpleDateFormat(
										"dd-MM-yyyy");
								// Formatted as dd-MM-yyyy, so day 5 of month 3 becomes 05-03
								// followed by the four-digit year.
								String DateFrom = dt.format(txteffectivedate
										.getValue());

								// This call returns its results under the keys error, messages and
								// InWhId, which differ from the keys used by the other model
								// calls.
								Map<String, Object> map = model
										.InsertUrpMappingWhOn(
												txtwhid.getValue(), DateFrom,
												userId);

								// With no warehouse chosen, only the returned message is shown and
								// the window stays open.
								if (txtwhid.getText().equals("")) {
									Messagebox.show(map.get("messages")
											.toString());
								} else {
									if (map.get("error").toString().equals("0")) {
										// The returned warehouse id is written back before the
										// window closes, so the id is present on the form when
										// close runs.
										txtwhid.setValue(map.get("InWhId").toString());
										Messagebox.show(map.get("messages").toString());
										close();
									} else {
										Messagebox.show(map.get("messages").toString());
									}
								}

							} else if (Messagebox.ON_CANCEL.equals((e.getName()))) {
								
							}
						}
					});

		}
	}

	// Function ini digunakan untuk Expire WH yang berisi Location dan Item
	@Listen("onClick=#expirewh")
	public void expireWarehouse() {

		Messagebox.show("Are you sure to Expire this WareHouse?", "Question",
				Messagebox.OK | Messagebox.CANCEL, Messagebox.QUESTION,
				new EventListener() {
					public void onEvent(Event e) {
						if ((Messagebox.ON_OK.equals(e.getName()))) {
							// The model is called first, and the outcome shown depends on the form
							// state.
							Map<String, Object> map = model.InsertUrpExpiredWH(
									txtwhid.getText(), userId);
							// There are three cases. With no warehouse, only the message is shown.
							// If the warehouse is not yet expired, success closes the window and
							// an error keeps it open. If an expired date is already present, only
							// the message is shown.
							if (txtwhid.getText().isEmpty()) {
								Messagebox.show(map.get("outMessages")
										.toString());
							} else if (txtexpireddate.getValue().isEmpty()) {

								if (map.get("outError").toString().equals("0")) {
									Messagebox.show(map.get("outMessages")
											.toString());
									close();
								} else {
									Messagebox.show(map
											.get("outMessages").toString());
								}

							} else {
								Messagebox.show(map.get("outMessages")
										.toString());
							}
						} else if (Messagebox.ON_CANCEL.equals((e.getName()))) {

						}
					}
				});
		
	}

}
