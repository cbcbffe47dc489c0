/*
 * Shows the channel list and opens the channel setup dialog for creating or editing a channel.
 * refresh fills the wired listbox with a ListModelList built from Implement.selectListChannel.
 * edit and a double-click both read the selected row from that model and open
 * SetupMasterChannel.zul modally, passing the row's fields as arguments. newChannel opens the same
 * page with fixed defaults and style strings instead of row data, and findChannel opens
 * FindMasterChannel.zul with no arguments.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.implement.Implement;
import id.my.berkah.urp.model.ListChannelDetail;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Window;
import org.zkoss.zul.ext.Selectable;

public class ListChannel extends SelectorComposer<Component>{
	
	/**
	 * edit and choose cast this listbox's model to Selectable, which holds once refresh has set a
	 * ListModelList here.
	 */
	@Wire Listbox listbox;
	@Wire Paging userPaging;
	@Wire Window find_Channel;
	
	@Listen("onClick = #refresh")
	public void refresh() {
		
		Implement list = new Implement();
		List<ListChannelDetail> select = list.selectListChannel("");
		// A ListModelList tracks selection, which edit and choose read back; setting a new model
		// replaces the old one along with its selection.
		listbox.setModel(new ListModelList(select));
		
		// Only lists of more than ten rows change the layout: 11 rows get a fixed 497px height and
		// hidden paging. With ten or fewer rows nothing is reset, so a later refresh returning 5
		// rows keeps whatever an earlier one set.
		if(listbox.getModel().getSize()> 10) {
			listbox.setHeight("497px");
			userPaging.setVisible(false);
		}
	}
	
	@Listen("onClick = #new")
	public void newChannel() {
		
		Map<String, Object> map = new HashMap<String, Object>();
		// typeId is the String "1" here, but edit and choose pass an Integer under the same key,
		// so its value type depends on how the dialog was opened.
		map.put( "type", "Konsinyasi" );
		map.put( "typeId", "1" );
		// The four style entries carry the same value and are sent only on this create path; edit
		// and choose send none of them.
		map.put("styleChannelCode", "background-color:#FFFACD");
		map.put("styleChannelDesc", "background-color:#FFFACD");
		map.put("styleNpwp", "background-color:#FFFACD");
		map.put("styleAddress", "background-color:#FFFACD");
		
		
		// A null parent makes the window a root of the current page, and the map reaches the new
		// page as its arg values.
		Window window = (Window) Executions.createComponents("/urp/SetupMasterChannel.zul", null, map);
		window.doModal();
	}
	
	@Listen("onClick = #find")
	public void findChannel() {
		
		//To open the Window
		Window window = (Window) Executions.createComponents("/urp/FindMasterChannel.zul", null, null);

        window.doModal();
		
	}
	
	@Listen("onClick = #edit")
	public void edit() {
		try {
			// Before the first refresh the model may not be set, and then this line throws; the
			// catch below handles that.
			Set<ListChannelDetail> selection = ((Selectable<ListChannelDetail>)listbox.getModel()).getSelection();
			if(selection != null && !selection.isEmpty()) {
	    		// With several rows selected, the row used is whichever one the set's iterator
	    		// returns first.
	    		ListChannelDetail list = selection.iterator().next();
	    		
	    		Integer channelId = list.getChannelId();
	    		Integer trxType = list.getTrxType();
	    		String trxTypeDesc = list.getTxtTypeDesc();
	    		String channelCode = list.getChannelCode();
	    		String channelName = list.getChannelName();
	    		String effectiveBy = list.getEffectiveBy();
	    		String effectiveDate = list.getEffectiveDate();
	    		String expiredBy = list.getExpiredBy();
	    		String expiredDate = list.getExpiredDate();
	    		String modifiedBy = list.getModifiedBy();
	    		String modifiedDate = list.getModifiedDate();
	    		String npwp = list.getNpwp();
	    		String address = list.getAddress();
	    		
	    		// Keys match those the dialog gets from newChannel ("type", "typeId"), but here
	    		// they hold the row's values, plus the row's identity and audit fields.
	    		Map<String , Object> map = new HashMap<String, Object>();
	    		map.put("channelId", channelId);
	    		map.put("typeId", trxType);
	    		map.put("type", trxTypeDesc);
	    		map.put("channelCode", channelCode);
	    		map.put("channelName", channelName);
	    		map.put("effectiveBy", effectiveBy);
	    		map.put("effectiveDate", effectiveDate);
	    		map.put("expiredBy", expiredBy);
	    		map.put("expiredDate", expiredDate);
	    		map.put("modifiedBy", modifiedBy);
	    		map.put("modifiedDate", modifiedDate);
	    		map.put("npwp", npwp);
	    		map.put("address", address);

	    		Window window = ( Window )Executions.createComponents( "/urp/SetupMasterChannel.zul", null, map );
	    		window.doModal();
	    		
	    	}else {
				// Reached when the model exists but nothing is selected.
				Messagebox.show("Silahkan pilih record yang akan View", 
						"URP : Message", 
						Messagebox.OK, 
						Messagebox.EXCLAMATION);
			}
		} catch (Exception e) {
			// Any exception in the block, such as a failed cast or page creation, shows its own
			// message if it has one, otherwise a fixed prompt.
			if(e.getMessage()!=null) {
				Messagebox.show(e.getMessage(), 
						"URP : Message", 
						Messagebox.OK, 
						Messagebox.EXCLAMATION);
			}else {
				Messagebox.show("Silahkan pilih dulu record yang akan diedit", 
						"URP : Message", 
						Messagebox.OK, 
						Messagebox.EXCLAMATION);
			}
		}
	}
	
	@Listen("onDoubleClick = #listbox")
	public void choose() {

		// Same lookup as edit but with no try/catch and no message: a double-click with nothing
		// selected does nothing, and errors propagate to ZK.
		Set<ListChannelDetail> selection = ((Selectable<ListChannelDetail>)listbox.getModel()).getSelection();
		if(selection != null && !selection.isEmpty()) {
			ListChannelDetail list = selection.iterator().next();
			
    		Integer channelId = list.getChannelId();
    		Integer trxType = list.getTrxType();
    		String trxTypeDesc = list.getTxtTypeDesc();
    		String channelCode = list.getChannelCode();
    		String channelName = list.getChannelName();
    		String effectiveBy = list.getEffectiveBy();
    		String effectiveDate = list.getEffectiveDate();
    		String expiredBy = list.getExpiredBy();
    		String expiredDate = list.getExpiredDate();
    		String modifiedBy = list.getModifiedBy();
    		String modifiedDate = list.getModifiedDate();
    		String npwp = list.getNpwp();
    		String address = list.getAddress();
			
    		Map<String , Object> map = new HashMap<String, Object>();
    		map.put("channelId", channelId);
    		map.put("typeId", trxType);
    		map.put("type", trxTypeDesc);
    		map.put("channelCode", channelCode);
    		map.put("channelName", channelName);
    		map.put("effectiveBy", effectiveBy);
    		map.put("effectiveDate", effectiveDate);
    		map.put("expiredBy", expiredBy);
    		map.put("expiredDate", expiredDate);
    		map.put("modifiedBy", modifiedBy);
    		map.put("modifiedDate", modifiedDate);
    		map.put("npwp", npwp);
    		map.put("address", address);

			// Same page and argument keys as edit, so double-clicking a row and pressing Edit open
			// identical dialogs.
			Window window = ( Window )Executions.createComponents( "/urp/SetupMasterChannel.zul", null, map );
			window.doModal();
		}
	}
}
