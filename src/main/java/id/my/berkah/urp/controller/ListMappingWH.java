/*
 * Drives a ZK screen that lists warehouse mappings in a master listbox and the selected
 * warehouse's detail mappings in a second listbox, rebuilding each list from the model on every
 * refresh. A click on a master row copies its warehouse id, expiry and row id into shared fields,
 * loads that warehouse's detail list and enables the detail refresh and add buttons. The add
 * handler then passes those fields to the detail editor. Double-clicking a row in either list
 * reads every cell back by position and opens the matching editor window modally, with the
 * effective date parsed into a Date. Both lists are found by path from the window whose ID is
 * List_Mapping_WH, so that ID must stay on the page's root window.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.model.ListMappingWHParam;
import id.my.berkah.urp.model.ListMappingWHdetailParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Row;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class ListMappingWH extends SelectorComposer<Component>{
	
	@Wire
	Window List_Mapping_WH;
	@Wire
	Listbox listbox;
	@Wire
	Button add;
	@Wire
	Button find1;
	@Wire
	Button refresh1;
	@Wire
	Button Add1;
	@Wire
	Button save;
	@Wire
	Button expirewh;
	@Wire
	Button save1;
	@Wire
	Button expirewh1;
	@Wire
	Textbox txtexpired1;
	
	/**
	 * Data source for both lists: getListMappingWH feeds the master rows and
	 * getListMappingWHdetail feeds the detail rows of one warehouse.
	 */
	model model = new model();
	
	public Row selectRowC = new Row();
	/**
	 * Selection state shared between handlers: the master-row click listener sets warehouseitem,
	 * expDate and parentId, and requery1 and new2 read them later. Until a master row is clicked
	 * they hold null.
	 */
	public String expDate, warehouseitem, parentId, whlocid; 
	
	@SuppressWarnings({ "unused", "rawtypes" })
	@Listen(Events.ON_CLICK + "=#Add")
	public void new1(){
		// Opens the master editor with no arguments, so it starts empty. Unlike form, the window
		// is attached under List_Mapping_WH before doModal is called.
		Window window = (Window) Executions.createComponents("/urp/MasterWareHouse.zul", null, null);
		window.setParent(List_Mapping_WH);
		window.doModal();
	}	
	
	
	@SuppressWarnings({ "unused", "rawtypes" })
	@Listen(Events.ON_CLICK + "=#Add1")
	public void new2(){
		// Hands over the selection remembered from the last master-row click, so the detail editor
		// receives the warehouse id, parent row id and expiry of that row.
		Map<String,Object> arg = new HashMap<String,Object>();
		arg.put("whid", warehouseitem);
		arg.put("id", parentId);	
		arg.put("expireddate", expDate);
		arg.put("whlocid", whlocid);
		// The null parent makes this window a root of the current page rather than a child of
		// List_Mapping_WH.
		Window window = (Window) Executions.createComponents("/urp/MasterWareHouseDetail.zul", null, arg);
		window.doModal();
	}	
	@Listen(Events.ON_CLICK+"=#refresh")
	public void requery(){
		// An empty filter string is passed to the model, which decides which rows that returns.
		refresh("");
	}
	/**
	 * Rebuilds the master list for the given warehouse filter. It clears all items, then adds one
	 * row per model record with twelve cells in a fixed order that both row listeners rely on.
	 */
	public void refresh(String WareHouse) {
		
		Path path = new Path("/List_Mapping_WH");
		// Looked up by path on every call instead of using the wired field, which this local
		// variable shadows. If the root window ID changes, the lookup returns null and the clear
		// below throws.
		Listbox listbox = (Listbox) new Path(path,"listbox").getComponent();
		// Clearing first stops repeated refreshes from appending duplicate rows.
		listbox.getItems().clear();
		List<ListMappingWHParam> ListMappingWH = model.getListMappingWH(WareHouse);
		for (ListMappingWHParam listitemParam : ListMappingWH) {
			Listcell whid = new Listcell();
			Listcell whcode = new Listcell();
			Listcell whdescription = new Listcell();
			Listcell effectivebyname = new Listcell();
			Listcell effectivedate = new Listcell();
			Listcell expiredbyname = new Listcell();
			Listcell expireddate = new Listcell();
			Listcell createdbyname = new Listcell();
			Listcell createddate = new Listcell();
			Listcell modifiedbyname = new Listcell();
			Listcell modifieddate = new Listcell();
			Listcell id = new Listcell();
	
			whid.setLabel(listitemParam.getWhid());
			whcode.setLabel(listitemParam.getWhcode());
			whdescription.setLabel(listitemParam.getWhdescription());
			effectivebyname.setLabel(listitemParam.getEffectivebyname());
			effectivedate.setLabel(listitemParam.getEffectivedate());
			expiredbyname.setLabel(listitemParam.getExpiredbyname());
			expireddate.setLabel(listitemParam.getExpireddate());
			createdbyname.setLabel(listitemParam.getCreatedbyname());
			createddate.setLabel(listitemParam.getCreateddate());
			modifiedbyname.setLabel(listitemParam.getModifiedbyname());
			modifieddate.setLabel(listitemParam.getModifieddate());
			id.setLabel(listitemParam.getId());
			
			Listitem listitem = new Listitem();
			// Append order fixes each cell's index: whid 0, whcode 1, description 2, effective
			// name and date 3 and 4, expired name and date 5 and 6, created 7 and 8, modified 9
			// and 10, id 11.
			listitem.appendChild(whid);
			listitem.appendChild(whcode);
			listitem.appendChild(whdescription);
			listitem.appendChild(effectivebyname);
			listitem.appendChild(effectivedate);
			listitem.appendChild(expiredbyname);
			listitem.appendChild(expireddate);
			listitem.appendChild(createdbyname);
			listitem.appendChild(createddate);
			listitem.appendChild(modifiedbyname);
			listitem.appendChild(modifieddate);
			listitem.appendChild(id);
			
			// A single click makes this row the current warehouse: it stores the selection,
			// reloads the detail list and enables the two detail buttons.
			listitem.addEventListener(Events.ON_CLICK , new EventListener() {	
				@Override
				public void onEvent(Event event) throws Exception {
					// Cell indexes here must match the append order above: 0 is whid, 6 is
					// expireddate and 11 is id. Reordering the appends silently changes which
					// values are stored.
					warehouseitem = ((Listcell)event.getTarget().getChildren().get(0)).getLabel();
					expDate = ((Listcell)event.getTarget().getChildren().get(6)).getLabel();
					parentId = ((Listcell)event.getTarget().getChildren().get(11)).getLabel();
					// The detail rows are loaded before the buttons are enabled, so refresh1 and
					// Add1 only become usable once a warehouse's details are shown.
					refresh1(warehouseitem);
					
					refresh1.setDisabled(false);
					Add1.setDisabled(false);
				}
			});
			// A double click reads all twelve labels back by index, in append order, and opens the
			// prefilled master editor through form.
			listitem.addEventListener(Events.ON_DOUBLE_CLICK , new EventListener() {
				@Override
				public void onEvent(Event event) throws Exception {
					String whid = ((Listcell)event.getTarget().getChildren().get(0)).getLabel();
					String whcode = ((Listcell)event.getTarget().getChildren().get(1)).getLabel();
					String whdesc = ((Listcell)event.getTarget().getChildren().get(2)).getLabel();
					String effectiveby = ((Listcell)event.getTarget().getChildren().get(3)).getLabel();
					String effectivedate = ((Listcell)event.getTarget().getChildren().get(4)).getLabel();	
					String expiredbyname = ((Listcell)event.getTarget().getChildren().get(5)).getLabel();
					String expireddate = ((Listcell)event.getTarget().getChildren().get(6)).getLabel();	
					String createdbyname = ((Listcell)event.getTarget().getChildren().get(7)).getLabel();
					String createddate = ((Listcell)event.getTarget().getChildren().get(8)).getLabel();
					String modifiedbyname = ((Listcell)event.getTarget().getChildren().get(9)).getLabel();
					String modifieddate = ((Listcell)event.getTarget().getChildren().get(10)).getLabel();
					String id = ((Listcell)event.getTarget().getChildren().get(11)).getLabel();	
			
					// form throws ParseException when the effective-date label does not match
					// day-month-year with dashes, and this listener does not catch it.
					form(whid, whcode, whdesc, effectiveby, effectivedate, expiredbyname, expireddate, createdbyname, createddate, modifiedbyname, modifieddate, id);
				}
			});
			
		listbox.appendChild(listitem);	
		}
	}
	
	
	/**
	 * Reloads the details of the selected warehouse; this button is enabled once a warehouse row
	 * is clicked.
	 */
	@Listen(Events.ON_CLICK+"=#refresh1")
	public void requery1(){
		// Before any master row has been clicked, warehouseitem is still null here.
		refresh1(warehouseitem);
	}
	// Loads the detail mappings of a warehouse, with a double-click handler per row
	public void refresh1(String WhId) {
		Path path = new Path("/List_Mapping_WH");
		// Same path lookup as refresh; each detail row gets fifteen cells.
		Listbox listbox1 = (Listbox) new Path(path,"listbox1").getComponent();
		listbox1.getItems().clear();
		List<ListMappingWHdetailParam> ListMappingWHdetail = model.getListMappingWHdetail(WhId);
		for (ListMappingWHdetailParam listitemParam : ListMappingWHdetail) {
			Listcell itemid = new Listcell();
			Listcell itemcode = new Listcell();
			Listcell itemdescription = new Listcell();
			Listcell effectivebyname = new Listcell();
			Listcell effectivedate = new Listcell();
			Listcell expiredbyname = new Listcell();
			Listcell expireddate = new Listcell();
			Listcell createdbyname = new Listcell();
			Listcell createddate = new Listcell();
			Listcell whid = new Listcell();
			Listcell id = new Listcell();
			Listcell parentid = new Listcell();
			Listcell whlocid = new Listcell();
			Listcell loccode = new Listcell();
			Listcell locdesc = new Listcell();
			
			itemid.setLabel(listitemParam.getItemid());
			itemcode.setLabel(listitemParam.getItemcode());
			itemdescription.setLabel(listitemParam.getItemdescription());
			effectivebyname.setLabel(listitemParam.getEffectivebyname());
			effectivedate.setLabel(listitemParam.getEffectivedate());
			expiredbyname.setLabel(listitemParam.getExpiredbyname());
			expireddate.setLabel(listitemParam.getExpireddate());
			createdbyname.setLabel(listitemParam.getCreatedbyname());
			createddate.setLabel(listitemParam.getCreateddate());
			whid.setLabel(listitemParam.getWhid());
			id.setLabel(listitemParam.getId());
			parentid.setLabel(listitemParam.getParentid());
			whlocid.setLabel(listitemParam.getWhlocid());
			loccode.setLabel(listitemParam.getLoccode());
			locdesc.setLabel(listitemParam.getLocdesc());
			
			Listitem listitem = new Listitem();
			// Cell indexes: item id, code and description 0 to 2; the effective, expired and
			// created pairs take 3 to 8, with the name before the date; whid 9, id 10, parentid
			// 11, whlocid 12, loccode 13, locdesc 14.
			listitem.appendChild(itemid);
			listitem.appendChild(itemcode);
			listitem.appendChild(itemdescription);
			listitem.appendChild(effectivebyname);
			listitem.appendChild(effectivedate);
			listitem.appendChild(expiredbyname);
			listitem.appendChild(expireddate);
			listitem.appendChild(createdbyname);
			listitem.appendChild(createddate);
			listitem.appendChild(whid);
			listitem.appendChild(id);
			listitem.appendChild(parentid);
			listitem.appendChild(whlocid);
			listitem.appendChild(loccode);
			listitem.appendChild(locdesc);
			
			// This is the only per-row listener in the detail list. With no single-click handler,
			// selecting a detail row leaves the shared selection fields unchanged.
			listitem.addEventListener(Events.ON_DOUBLE_CLICK , new EventListener() {
				@Override
				public void onEvent(Event event) throws Exception {
					String itemid = ((Listcell)event.getTarget().getChildren().get(0)).getLabel();	
					String itemcode = ((Listcell)event.getTarget().getChildren().get(1)).getLabel();	
					String itemdescription = ((Listcell)event.getTarget().getChildren().get(2)).getLabel();	
					// Indexes follow the append order, not the order of these variables: effective
					// date is cell 4 and its name is cell 3, and expiry and creation likewise sit
					// at 6/5 and 8/7.
					String effectivedate = ((Listcell)event.getTarget().getChildren().get(4)).getLabel();	
					String effectivebyname = ((Listcell)event.getTarget().getChildren().get(3)).getLabel();	
					String expireddate = ((Listcell)event.getTarget().getChildren().get(6)).getLabel();	
					String expiredbyname = ((Listcell)event.getTarget().getChildren().get(5)).getLabel();	
					String createddate = ((Listcell)event.getTarget().getChildren().get(8)).getLabel();	
					String createdbyname = ((Listcell)event.getTarget().getChildren().get(7)).getLabel();	
					String whid = ((Listcell)event.getTarget().getChildren().get(9)).getLabel();	
					String id = ((Listcell)event.getTarget().getChildren().get(10)).getLabel();
					String parentid = ((Listcell)event.getTarget().getChildren().get(11)).getLabel();
					String whlocid = ((Listcell)event.getTarget().getChildren().get(12)).getLabel();
					String loccode = ((Listcell)event.getTarget().getChildren().get(13)).getLabel();
					String locdesc = ((Listcell)event.getTarget().getChildren().get(14)).getLabel();
					
					form2(itemid, itemcode, itemdescription, effectivebyname, effectivedate, 
							expiredbyname, expireddate, createdbyname, createddate, whid, id, parentid, whlocid, loccode,locdesc);
				}
			});
		
			listbox1.appendChild(listitem);	
		}
	}
	
	/**
	 * Packs a master row into arguments for the master editor. Only effectivedate is converted,
	 * into a Date; every other value, expireddate included, is passed on as its label string.
	 */
	public void form	(String whid, String whcode, String whdescription, String effectivebyname, String effectivedate, String expiredbyname, 
						String expireddate, String createdbyname, String createddate, 
						String modifiedbyname, String modifieddate, String id) throws ParseException {
		
		// A new formatter is built on each call. SimpleDateFormat is lenient by default, so an
		// out-of-range day or month rolls over into a later date instead of failing. Only text
		// that does not fit the pattern, or an empty label, raises ParseException.
		SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy"); 
		Date date = dt.parse(effectivedate);
		
		Map<String,Object> args = new HashMap<String,Object>();
		args.put("whid", whid);
		args.put("whcode", whcode);
		args.put("whdescription", whdescription);
		args.put("effectivebyname", effectivebyname);
		args.put("effectivedate", date);
		args.put("expiredbyname", expiredbyname);
		args.put("expireddate", expireddate);
		args.put("createdbyname", createdbyname);
		args.put("createddate", createddate);
		args.put("modifiedbyname", modifiedbyname);
		args.put("modifieddate", modifieddate);
		args.put("id", id);
				
		// Created without a parent, unlike in new1, so it becomes a root window of the current
		// page.
		Window window = (Window) Executions.createComponents("/urp/MasterWareHouse.zul", null, args);
		window.doModal();
	}	
	
		/**
		 * Does for a detail row what form does for a master row: only effectivedate becomes a
		 * Date, and the fifteen values open the detail editor.
		 */
		public void form2	(String itemid, String itemcode, String itemdescription, String effectivebyname, String effectivedate, String expiredbyname, 
							String expireddate, String createdbyname, String createddate, String whid, String id, String parentid, 
							String whlocid,String loccode,String locdesc) throws ParseException {
			
			// Same parsing rules as in form. An empty or differently formatted label throws
			// ParseException out of the detail double-click listener.
			SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy"); 
			Date date1 = dt.parse(effectivedate);
			
			Map<String,Object> args1 = new HashMap<String,Object>();
			args1.put("itemid", itemid);
			args1.put("itemcode", itemcode);
			args1.put("itemdescription", itemdescription);
			args1.put("effectivebyname", effectivebyname);
			args1.put("effectivedate", date1);
			args1.put("expiredbyname", expiredbyname);
			args1.put("expireddate", expireddate);
			args1.put("createdbyname", createdbyname);
			args1.put("createddate", createddate);
			args1.put("whid", whid);
			args1.put("id", id);
			args1.put("parentid", parentid);
			args1.put("whlocid", whlocid);
			args1.put("loccode", loccode);
			args1.put("locdesc", locdesc);
			
			Window window = (Window) Executions.createComponents("/urp/MasterWareHouseDetail.zul", null, args1);
			window.doModal();
	}	
		
	// Reloads the detail list without row event handlers
	public void refresh2(String WhId) {
		Path path = new Path("/List_Mapping_WH");
		Listbox listbox1 = (Listbox) new Path(path,"listbox1").getComponent();
		// Builds the same fifteen cells in the same order as refresh1, so rows from both methods
		// look alike. Rows built here ignore double clicks until refresh1 rebuilds the list.
		listbox1.getItems().clear();
		List<ListMappingWHdetailParam> ListMappingWHdetail = model.getListMappingWHdetail(WhId);
		for (ListMappingWHdetailParam listitemParam : ListMappingWHdetail) {
			Listcell itemid= new Listcell();
			Listcell itemcode = new Listcell();
			Listcell itemdescription = new Listcell();
			Listcell effectivebyname = new Listcell();
			Listcell effectivedate = new Listcell();
			Listcell expiredby = new Listcell();
			Listcell expireddate = new Listcell();
			Listcell createdby = new Listcell();
			Listcell createddate = new Listcell();
			Listcell whid = new Listcell();
			Listcell id = new Listcell();
			Listcell parentid = new Listcell();
			Listcell whlocid = new Listcell();
			Listcell loccode = new Listcell();
			Listcell locdesc = new Listcell();
			
			itemid.setLabel(listitemParam.getItemid());
			itemcode.setLabel(listitemParam.getItemcode());
			itemdescription.setLabel(listitemParam.getItemdescription());
			effectivebyname.setLabel(listitemParam.getEffectivebyname());
			effectivedate.setLabel(listitemParam.getEffectivedate());
			expiredby.setLabel(listitemParam.getExpiredbyname());
			expireddate.setLabel(listitemParam.getExpireddate());
			createdby.setLabel(listitemParam.getCreatedbyname());
			createddate.setLabel(listitemParam.getCreateddate());
			whid.setLabel(listitemParam.getWhid());
			id.setLabel(listitemParam.getId());
			parentid.setLabel(listitemParam.getParentid());
			whlocid.setLabel(listitemParam.getWhlocid());
			loccode.setLabel(listitemParam.getLoccode());
			locdesc.setLabel(listitemParam.getLocdesc());
			
			Listitem listitem = new Listitem();
			listitem.appendChild(itemid);
			listitem.appendChild(itemcode);
			listitem.appendChild(itemdescription);
			listitem.appendChild(effectivebyname);
			listitem.appendChild(effectivedate);
			listitem.appendChild(expiredby);
			listitem.appendChild(expireddate);
			listitem.appendChild(createdby);
			listitem.appendChild(createddate);
			listitem.appendChild(whid);
			listitem.appendChild(id);
			listitem.appendChild(parentid);
			listitem.appendChild(whlocid);
			listitem.appendChild(loccode);
			listitem.appendChild(locdesc);
			
			listbox1.appendChild(listitem);	
		}
	}
	
	@Listen(Events.ON_CLICK + "=#new")
	public void addnew(){
		// Opens a window from the /mkios_bulk folder rather than /urp, modal, unparented and with
		// no arguments.
		Window win = (Window) Executions.createComponents("/mkios_bulk/VoucherTypeCTRL.zul", null, null);
		win.doModal();
	}
}
