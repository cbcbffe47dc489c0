/*
 * Drives the detail window for mapping an item to a location within a master warehouse. On open,
 * disablebtnlov locks the item and location pickers when an item is already loaded, and locks the
 * expire button when an expired date is set. The two pickers open the shared list-of-values pop-up
 * to fill the item and location boxes, including hidden ids that save1 and expireWarehouse read
 * back. Both actions ask for confirmation, call the model, show its message and may close the
 * window through closeitem. Save closes only on success; expire closes after any confirmed call.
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

// Class ini digunakan untuk mengatur Proses Mapping Item di Master Warehouse

public class MasterWareHouseItem extends SelectorComposer<Component> {
	/**
	 * Index 0 holds the user id, index 1 the user name and index 2 the responsibility id.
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
	Button btnwh,expirewh,l2c,btnitem,btnloc,expirewh1;
	@Wire
	Textbox  txtitemid1, txtitemcode, txtexpireddate1,txtloccode1,
			txtlocdesc1, txttxtwhid1,txtwhlocid,
			txtparentid1, txtwhdesc;
	@Wire
	Datebox txteffectivedate, txteffectivedate1;
	model model = new model();
	ListMappingWH ListMappingWH;
	
	//Close Modal window item pada Master Warehouse
	@Listen("onClick=#close1")
	public void closeitem() {
		// Closes only the detail window; the warehouse header window is not touched here.
		win_master_detail.detach();
	}
	//Fungsi LOV item untuk mencari code item 
	@Listen("onClick = #btnitem")
	public void lovitem() {
		HashMap map = new HashMap();
		LovController composerLov = new LovController();
		// The item list is filtered only by the expired date; quotes are doubled to keep the value
		// inside its SQL literal.
		composerLov
				.setQuery("select Item_Id,Item_code,Item_Description,Unit from table(urp_jual_putus.LovItemMapWh('','"
						+ txtexpireddate1.getText().replace("'", "''")
						+ "'))Where Item_code LIKE '%?%'");
		composerLov
				.setQueryTotal("select count(*) from table(urp_jual_putus.LovItemMapWh('','"
						+ txtexpireddate1.getText().replace("'", "''")
						+ "'))Where Item_code LIKE '%?%'");
		// By position: Item_Id to txtitemid1, Item_code to txtitemcode, Item_Description to
		// txtwhdesc. Unit, the fourth query column, is fetched but not copied into any box.
		composerLov.setSelectedColumn(new int[] { 0, 1, 2 });
		composerLov.setComponentTransferData(new Textbox[] { txtitemid1,
				txtitemcode, txtwhdesc });
		// Only the item id is hidden; code and description stay visible.
		composerLov.setHiddenColumn(new int[] { 0 });
		composerLov.setTitle("List Of Item WareHouse");
		composerLov.setWidth("500px");
		composerLov.setHeight("300px");
		composerLov.setPageSize(10);

		map.put("composerLov", composerLov);
		Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
				null, map);
		w.setParent(win_master_detail);
		w.doModal();

	}
	
	//Fungsi Lov Location yang digunakan untuk mencari Location
	@Listen("onClick = #btnloc")
	public void lovlocation() {
		HashMap map = new HashMap();
		LovController composerLov = new LovController();
		// The location list is filtered by the warehouse id in txttxtwhid1, so that box must be
		// filled for the list to match this warehouse.
		composerLov
				.setQuery("select loc_code,loc_description,wh_loc_id from table(urp_jual_putus.LovLocItemWh('','"
						+ txttxtwhid1.getText().replace("'", "''")
						+ "'))Where loc_code LIKE '%?%'");
		composerLov
				.setQueryTotal("select count(*) from table(urp_jual_putus.LovLocItemWh('','"
						+ txttxtwhid1.getText().replace("'", "''")
						+ "'))Where loc_code LIKE '%?%'");
		// By position: loc_code to txtloccode1, loc_description to txtlocdesc1, and the hidden
		// wh_loc_id to txtwhlocid.
		composerLov.setSelectedColumn(new int[] { 0, 1, 2 });
		composerLov.setComponentTransferData(new Textbox[] { txtloccode1,
				txtlocdesc1, txtwhlocid });
		composerLov.setHiddenColumn(new int[] { 2 });
		composerLov.setTitle("List Of Location  WareHouse");
		composerLov.setWidth("500px");
		composerLov.setHeight("300px");
		composerLov.setPageSize(10);

		map.put("composerLov", composerLov);
		Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
				null, map);
		w.setParent(win_master_detail);
		w.doModal();

	}

	
	//Fungi Expired Warehouse item
	@Listen("onClick=#expirewh1")
	public void expireWarehouse() {

				Messagebox.show("Are you sure to Expire this Item WareHouse?",
						"Question", Messagebox.OK | Messagebox.CANCEL,
						Messagebox.QUESTION, new EventListener() {
							public void onEvent(Event e) {
								if ((Messagebox.ON_OK.equals(e.getName()))) {
								
									// Expires the item at this warehouse location. The returned
									// map is read with the keys OutError and OutMessages, spelled
									// with capitals, unlike save1's outError and outMessages.
									Map<String, Object> map = model
											.InsertUrpExpiredItem(txttxtwhid1
													.getText(),
													txtitemid1.getText(),
													txtwhlocid.getText(), userId);

									// On every branch the procedure's OutMessages text is shown,
									// and closeitem runs afterwards whatever the outcome.
									if (txtitemid1.getText().equals("")) {
										if (map.get("OutError").toString()
												.equals(0)) {
											Messagebox.show(map
													.get("OutMessages")
													.toString());
										} else {
											Messagebox.show(map
													.get("OutMessages")
													.toString());
											
										}
									} else {
										Messagebox.show(map.get("OutMessages")
												.toString());
									
									}
									closeitem();
								} else if (Messagebox.ON_CANCEL.equals((e
										.getName()))) {
								}
							}
						});

			
	}

	
	@Listen("onCreate=#win_master_detail")
	public void disablebtnlov() {
		// An empty item id marks a new mapping, so the pickers are enabled; an existing item keeps
		// its item and location fixed.
		if (txtitemid1.getText().equals("")) {
			btnitem.setDisabled(false);
			btnloc.setDisabled(false);
		} else {
			btnitem.setDisabled(true);
			btnloc.setDisabled(true);
		}
		
		// A filled expired date means the mapping is already expired, so the expire button is
		// disabled.
		if (!txtexpireddate1.getValue().isEmpty()) {
			expirewh1.setDisabled(true);
						
		} else {
			expirewh1.setDisabled(false);
			
		}
	}
	
	
	@Listen("onClick=#save1")
	public void save1() {
		Messagebox.show("Are you sure want to Save?", "Question",
				Messagebox.OK | Messagebox.CANCEL, Messagebox.QUESTION,
				new EventListener() {
					public void onEvent(Event e) {
						if ((Messagebox.ON_OK.equals(e.getName()))) {
							// Left as an empty string when no effective date is chosen, and sent
							// to the model like that.
							String DateFrom = "";
							SimpleDateFormat dt = new SimpleDateFormat(
									"dd-MM-yyyy");
							if (txteffectivedate1.getValue() != null) {
								DateFrom = dt.format(txteffectivedate1.getValue());
							}

							// The model is called before any field checks. Arguments are
							// positional: parent id, item id, user, date, warehouse id,
							// warehouse-location id.
							Map<String, Object> map = model
									.InsertUrpMappingItemOnInsert(txtparentid1
											.getValue(),
									        txtitemid1.getValue(),
											userId, DateFrom,
											txttxtwhid1.getValue(),
											txtwhlocid.getValue());

							// If the item, parent, warehouse-location or warehouse id is empty,
							// only the returned message is shown and the window stays open. The
							// outError check runs only when all four are filled.
							if (txtitemid1.getText().equals("")) {
								Messagebox.show(map.get("outMessages")
										.toString());
								
							} else if (txtparentid1.getText()
									.equals("")) {
								Messagebox.show(map.get("outMessages")
										.toString());
							
							} else if (txtwhlocid.getText()
									.equals("")) {
								Messagebox.show(map.get("outMessages")
										.toString());
							} else if (txttxtwhid1
									.getText().equals("")) {
								Messagebox.show(map.get("outMessages")
										.toString());
							} else {
								// An outError of "0" closes the window after the message; any
								// other value keeps it open for correction.
								if (map.get("outError").toString().equals("0")) {
									Messagebox
											.show(map.get("outMessages")
													.toString());
									closeitem();
								} else {
									Messagebox.show(map.get("outMessages")
											.toString());
								}
								
							}

						} else if (Messagebox.ON_CANCEL.equals((e.getName()))) {

						}
					}
				});
		
	}

	public ListMappingWH getListMappingWH() {
		return ListMappingWH;
	}

	public void setListMappingWH(ListMappingWH ListMappingWH) {
		this.ListMappingWH = ListMappingWH;
	}

	
}
