/*
 * Lists a warehouse's location-to-channel mappings and opens the mapping dialog to edit a row or
 * add a new one. When the window is created, and again on requery, refresh rebuilds the listbox
 * from model.getListUrpMapLocToChanel, using the warehouse id in txtwhid. Each row holds 21 cells
 * in a fixed order. A double-click reads those cells back by position and passes them to form,
 * which opens MappingLocationToChannel.zul modally. Both form and new1 give that dialog's composer
 * a reference to this composer through setListLocationWh before showing it.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.model.ListUrpMapLocToChanelParam;
import id.my.berkah.util.ParameterGlobal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class ListLocationWh extends SelectorComposer<Component> {
	
	public String parentid;
	public String id;
	public String dealerid;
	public String	companyid;	
	public String	buid;	
	public String	urpbranchcode;	
	public String	urpbranchname;
	public String	effectivedate;
	/**
	 * Read once, when the composer is constructed; element 0 becomes userId, which only new1
	 * passes on.
	 */
	private String[] global =  ParameterGlobal.getParameterGlobal();
	String userId = global[0];
	
	@Wire Textbox txtwh;
	@Wire Textbox txtwhid;
	@Wire Textbox txtexpire;
	@Wire Textbox txtparentid;
	@Wire Textbox txtid;
	@Wire Textbox txtchannelid;
	@Wire Textbox txtcompanyid;
	@Wire Textbox txtbuid;
	@Wire Textbox txturpcode;
	@Wire Textbox txturpdesc;
	@Wire Textbox txteffectivedate;
	
	@Wire Window List_Location;
	@Wire Listbox listbox;
	
	/**
	 * Runs on the window's onCreate event, so the list is filled as soon as the window opens,
	 * using whatever txtwhid holds at that moment.
	 */
	@Listen("onCreate = #List_Location")
	public void refreshlist() {
		
		//Load the mappings of the current warehouse
		refresh(txtwhid.getText());
	}
	
	@Listen("onClick = #close")
	public void doClose() {
		List_Location.detach();
	}
	
	
	/**
	 * Data source for refresh, created once per composer instance and reused on every requery.
	 */
	model model = new model();
	
	public String whid;
	public String expDate;
	@Listen("onClick = #requery")
	public void requery() {
		refresh(txtwhid.getText());
	}
	
	public void refresh(String InWhId) {
		
		// getItems is a live list, so clearing it removes the old rows from the listbox; without
		// this step each requery would append a second copy of every row.
		listbox.getItems().clear();
		List<ListUrpMapLocToChanelParam> listUrpMapLocToChanelParam = model.getListUrpMapLocToChanel(InWhId);
		
		// An empty result leaves the listbox empty after the clear above.
		for (ListUrpMapLocToChanelParam listUrpMapLocToChanelParam1 : listUrpMapLocToChanelParam) {
			
			// These local cells share names with fields of this class (id, dealerid, whid,
			// companyid and others), which shadows them, so the fields are not touched here.
			Listcell id = new Listcell();
			Listcell whlocid = new Listcell();
			Listcell dealerid = new Listcell();
			Listcell whid = new Listcell();
			Listcell loccode = new Listcell();
			Listcell locdescription = new Listcell();
			Listcell dealercode = new Listcell();
			Listcell dealerdescription = new Listcell();
			Listcell companyid = new Listcell();
			Listcell buid = new Listcell();
			Listcell urpbranchcode = new Listcell();
			Listcell urpbranchname = new Listcell();
			Listcell parentid = new Listcell();
			Listcell expiredbyname = new Listcell();
			Listcell expireddate = new Listcell();
			Listcell effectivebyname = new Listcell();
			Listcell effectivedate = new Listcell();
			Listcell createdbyname = new Listcell();
			Listcell creationdate = new Listcell();
			Listcell modifiedbyname = new Listcell();
			Listcell modifydate = new Listcell();

			id.setLabel(listUrpMapLocToChanelParam1.getId());
			whlocid.setLabel(listUrpMapLocToChanelParam1.getWhlocid());
			dealerid.setLabel(listUrpMapLocToChanelParam1.getDealerid());
			whid.setLabel(listUrpMapLocToChanelParam1.getWhid());
			loccode.setLabel(listUrpMapLocToChanelParam1.getLoccode());
			locdescription.setLabel(listUrpMapLocToChanelParam1.getLocdescription());
			dealercode.setLabel(listUrpMapLocToChanelParam1.getDealercode());
			dealerdescription.setLabel(listUrpMapLocToChanelParam1.getDealerdescription());
			companyid.setLabel(listUrpMapLocToChanelParam1.getCompanyid());
			buid.setLabel(listUrpMapLocToChanelParam1.getBuid());
			urpbranchcode.setLabel(listUrpMapLocToChanelParam1.getUrpbranchcode());
			urpbranchname.setLabel(listUrpMapLocToChanelParam1.getUrpbranchname());
			parentid.setLabel(listUrpMapLocToChanelParam1.getParentid());
			expiredbyname.setLabel(listUrpMapLocToChanelParam1.getExpiredbyname());
			expireddate.setLabel(listUrpMapLocToChanelParam1.getExpireddate());
			effectivebyname.setLabel(listUrpMapLocToChanelParam1.getEffectivebyname());
			effectivedate.setLabel(listUrpMapLocToChanelParam1.getEffectivedate());
			createdbyname.setLabel(listUrpMapLocToChanelParam1.getCreatedbyname());
			creationdate.setLabel(listUrpMapLocToChanelParam1.getCreationdate());
			modifiedbyname.setLabel(listUrpMapLocToChanelParam1.getModifiedbyname());
			modifydate.setLabel(listUrpMapLocToChanelParam1.getModifydate());
			
			// Append order fixes each cell's index, and the double-click handler reads cells by
			// those indexes (0 is id, 16 is effectivedate, 20 is modifydate). Reordering either
			// side without the other passes values under the wrong names.
			Listitem listitem = new Listitem();
			listitem.appendChild(id);
			listitem.appendChild(whlocid);
			listitem.appendChild(dealerid);
			listitem.appendChild(whid);
			listitem.appendChild(loccode);
			listitem.appendChild(locdescription);
			listitem.appendChild(dealercode);
			listitem.appendChild(dealerdescription);
			listitem.appendChild(companyid);
			listitem.appendChild(buid);
			listitem.appendChild(urpbranchcode);
			listitem.appendChild(urpbranchname);
			listitem.appendChild(parentid);
			listitem.appendChild(expiredbyname);
			listitem.appendChild(expireddate);
			listitem.appendChild(effectivebyname);
			listitem.appendChild(effectivedate);
			listitem.appendChild(createdbyname);
			listitem.appendChild(creationdate);
			listitem.appendChild(modifiedbyname);
			listitem.appendChild(modifydate);

			
			listitem.addEventListener( "onClick", new EventListener() {
				@Override
				public void onEvent(Event t) throws Exception {
					
					String id = ((Listcell) t.getTarget().getChildren().get( 0 )).getLabel();
				}
			});
			
			// The target is the Listitem itself, so its children are exactly the 21 cells appended
			// above. Every value comes back as label text, not as the original object.
			listitem.addEventListener( "onDoubleClick", new EventListener() {
				@Override
				public void onEvent(Event t) throws Exception {
					
					String id = ((Listcell) t.getTarget().getChildren().get( 0 )).getLabel();
					// Cell 1 holds the whlocid value; from here on it travels under the name
					// whcode.
					String whcode = ((Listcell) t.getTarget().getChildren().get( 1 )).getLabel();
					String dealerid = ((Listcell) t.getTarget().getChildren().get( 2 )).getLabel();
					String whid = ((Listcell) t.getTarget().getChildren().get( 3 )).getLabel();
					String loccode = ((Listcell) t.getTarget().getChildren().get( 4 )).getLabel();
					String locdescription = ((Listcell) t.getTarget().getChildren().get( 5 )).getLabel();
					String dealercode = ((Listcell) t.getTarget().getChildren().get( 6 )).getLabel();
					String dealerdescription= ((Listcell) t.getTarget().getChildren().get( 7 )).getLabel();
					String companyid = ((Listcell) t.getTarget().getChildren().get( 8 )).getLabel();
					String buid = ((Listcell) t.getTarget().getChildren().get( 9 )).getLabel();
					String urpbranchcode = ((Listcell) t.getTarget().getChildren().get( 10 )).getLabel();
					String urpbranchname = ((Listcell) t.getTarget().getChildren().get( 11 )).getLabel();
					String parentid = ((Listcell) t.getTarget().getChildren().get( 12 )).getLabel();
					String expiredbyname = ((Listcell) t.getTarget().getChildren().get( 13 )).getLabel();
					String expireddate = ((Listcell) t.getTarget().getChildren().get( 14 )).getLabel();
					String effectivebyname = ((Listcell) t.getTarget().getChildren().get( 15 )).getLabel();
					String effectivedate = ((Listcell) t.getTarget().getChildren().get( 16 )).getLabel();
					String createdbyname = ((Listcell) t.getTarget().getChildren().get( 17 )).getLabel();
					String creationdate = ((Listcell) t.getTarget().getChildren().get( 18 )).getLabel();
					String modifiedbyname = ((Listcell) t.getTarget().getChildren().get( 19 )).getLabel();
					String modifydate = ((Listcell) t.getTarget().getChildren().get( 20 )).getLabel();
					
					// form can throw ParseException; onEvent declares Exception, so a bad date
					// propagates to ZK and no dialog opens.
					form(id, whcode, dealerid, whid, loccode, locdescription, dealercode, dealerdescription, companyid, buid, urpbranchcode, urpbranchname, parentid, expiredbyname, expireddate, effectivebyname, effectivedate, createdbyname, creationdate, modifiedbyname, modifydate);
				
				}
			});
			listbox.appendChild(listitem);
        }
		
	}
	public void form(String id,String whcode,String dealerid,String whid,String loccode,String locdescription,String dealercode,String dealerdescription,String companyid,String buid
					,String urpbranchcode,String urpbranchname,String parentid,String expiredbyname, String expireddate,String effectivebyname,String effectivedate,String createdbyname,
					String creationdate,String modifiedbyname,String modifydate) throws ParseException {


	    // Cell 16 must be in day-month-year format with dashes. SimpleDateFormat is lenient by
	    // default, so an out-of-range day such as 32 with month 01 rolls over to day 1 of month 02
	    // instead of failing. An empty label throws ParseException.
	    SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy");
	    
	    Date date = dt.parse(effectivedate);
	    
		Map<String, Object> map = new HashMap<String, Object>();

		map.put("id",id);
		map.put("whcode",whcode);
		map.put("dealerid",dealerid);
		map.put("whid",whid);
		map.put("loccode",loccode);
		map.put("locdescription",locdescription);
		map.put("dealercode",dealercode);
		map.put("dealerdescription",dealerdescription);
		map.put("companyid",companyid);
		map.put("buid",buid);
		map.put("urpbranchcode",urpbranchcode);
		map.put("urpbranchname",urpbranchname);
		map.put("parentid",parentid);
		map.put("expiredbyname",expiredbyname);
		map.put("expireddate",expireddate);
		map.put("effectivebyname",effectivebyname);
		// Only effectivedate becomes a Date here; every other value, including the other dates,
		// stays the cell's text. new1 sends effectivedate as raw textbox text, so the dialog gets
		// a Date from this path and a String from the add path.
		map.put("effectivedate",date);
		map.put("createdbyname",createdbyname);
		map.put("creationdate",creationdate);
		map.put("modifiedbyname",modifiedbyname);
		map.put("modifydate",modifydate);

        // The null parent leaves this dialog unattached to List_Location, unlike the one new1
        // opens.
        Window window = ( Window )Executions.createComponents("/urp/MappingLocationToChannel.zul" , null , map);
        ((MappingLocationToChannel) window.getAttribute("$composer")).setListLocationWh(this);
        // The cast assumes the page applies a MappingLocationToChannel composer, which ZK stores
        // under the "$composer" attribute. The back-reference is set before doModal, so it is
        // already in place when the dialog shows.
        window.doModal();
        
	}
	
	
	@Listen("onClick = #add")
	public void new1() {
		// The add path sends the current textbox values rather than a row. InWhId comes from txtwh
		// and whid from txtwhid. No location or dealer code or description keys are sent, and
		// userId is sent only here.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("InWhId",txtwh.getText());
		map.put("expireddate",txtexpire.getText());
		map.put("parentid",txtparentid.getText());
		map.put("whid",txtwhid.getText());
		map.put("id",txtid.getText());
		map.put("dealerid",txtchannelid.getText());
		map.put("companyid",txtcompanyid.getText());
		map.put("buid",txtbuid.getText());
		map.put("urpbranchcode",txturpcode.getText());
		map.put("urpbranchname",txturpdesc.getText());
		map.put("userId",userId);
		map.put("effectivedate",txteffectivedate.getText());
		
		Window window = (Window) Executions.createComponents("/urp/MappingLocationToChannel.zul", null, map);
		((MappingLocationToChannel) window.getAttribute("$composer")).setListLocationWh(this);
        // Making the dialog a child of List_Location means that detaching this window through
        // close also removes the dialog.
        window.setParent(List_Location);
        window.doModal();
    }
}
