/*
 * Backs the channel master window, where a channel is either typed in by hand ("Konsinyasi", type
 * id 1) or picked from a dealer list dialog (any other combobox value, type id 2). Save, new
 * record, expire and close each ask a YES/NO question first and do their work only inside the
 * click listener. The text of txtChannelId is the shared state: when it is empty, Save inserts and
 * expire refuses; when it is filled, Save updates. After a successful insert, update or expire,
 * the record is read back with selectChannelRecord and its first row is copied into the form.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.implement.Implement;
import id.my.berkah.urp.model.ChannelExpiredParam;
import id.my.berkah.urp.model.ChannelHdrOnInsertParam;
import id.my.berkah.urp.model.ChannelHdrUpdateParam;
import id.my.berkah.urp.model.ListChannelDetail;
import id.my.berkah.util.ParameterGlobal;
import id.my.berkah.util.controller.LovController;

import java.util.HashMap;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Intbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Messagebox.ClickEvent;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class ChannelController extends SelectorComposer<Component> {

	/**
	 * Read once when the composer is built; element 0 becomes userId, which is parsed with new
	 * Integer for insert and update and passed as text for expire.
	 */
	private String[] global = ParameterGlobal.getParameterGlobal();
	String userId = global[0];	

	/**
	 * Wired by component id; txtTypeId holds "1" or "2" as set by select(), and insert sends it as
	 * the transaction type.
	 */
	@Wire
	Textbox txtChanelCode,txtChanelDescription,txtNpwp,txtAddress,
					txtEffectiveByName,txtExpiredDate,txtExpiredByName,
					txtChannelId,txtEffectiveDate,txtModifiedDate,txtModifiedByName,
					txtTypeId;
	@Wire
	Intbox qty;
	
	@Wire
	Window win_Master_Channel;
	
	@Wire
	Combobox cmbType;
	
	@Wire
    Button btnChannelResource;
	
	@Wire
	Listbox listbox;
	
	   /**
	    * On window creation the dealer list button always starts disabled; an id that is already
	    * filled locks the code, and type "Jual Putus" also locks description, NPWP and address.
	    */
	   @Listen("onCreate=#win_Master_Channel")
	    public void create() {
		 btnChannelResource.setDisabled(true);
		 
		 if(!txtChannelId.getText().equals("")){
			 txtChanelCode.setReadonly(true);
		 }
		 
		 if(cmbType.getValue().equals("Jual Putus")){
			 	txtChanelDescription.setReadonly(true);
			    txtNpwp.setReadonly(true);
			    txtAddress.setReadonly(true);
		 }
		 
	    }
	   
	   /**
	    * Konsinyasi makes the four inputs editable and keeps the dealer list button off, while any
	    * other type locks them and enables the button so they can only be filled from the list.
	    * Both branches clear the four inputs so values entered under one type are not saved under
	    * the other.
	    */
	   @Listen("onSelect = #cmbType")
	    public void select() 
	   {
		   	 if(cmbType.getValue().equals("Konsinyasi"))
		   	 {
		   		 	 txtTypeId.setText("1");
		   		     btnChannelResource.setDisabled(true);
		   		 
		   			  txtChanelCode.setReadonly(false);
				      txtChanelDescription.setReadonly(false); 
				      txtNpwp.setReadonly(false);
				      txtAddress.setReadonly(false);
				      
				      txtChanelCode.setText("");
				      txtChanelDescription.setText("");			  
				      txtNpwp.setText("");
				      txtAddress.setText("");
			}else{
					 txtTypeId.setText("2");
					 btnChannelResource.setDisabled(false);
					 
					 txtChanelCode.setReadonly(true);
					 txtChanelDescription.setReadonly(true);
					 txtNpwp.setReadonly(true);
					 txtAddress.setReadonly(true);
					 
					 txtChanelCode.setText("");
					 txtChanelDescription.setText("");			  
					 txtNpwp.setText("");
					 txtAddress.setText("");
		    	}
		 }
	
	   	@Listen("onClick=#btnChannelResource")
	   	public void findChannel(){
		   	
			// Builds a dealer list dialog: the query numbers rows with rownum, matches code or
			// name case-insensitively, and keeps rows numbered param1 through param2; the total
			// query counts rows with the same filter.
			HashMap map = new HashMap();
			LovController composerLov = new LovController();
			
			composerLov.setQuery("select * from (select rownum as No, urp_dealer_id as \"Id\",Urp_Dealer_Code as \"DealerCode\",Urp_Dealer_Name as \"Dealer Name\" ,Npwp ,Address from table(urp_jual_putus.ListChannelUrp(''))"
				      +"where (upper(Urp_Dealer_Code) like upper('?') or upper(Urp_Dealer_Name) like upper('?')))"
					  +"where No BETWEEN param1 and param2");
			
			composerLov.setQueryTotal("select count(*) from table(urp_jual_putus.ListChannelUrp(''))"
									 +"where (upper(Urp_Dealer_Code) like upper('?') or upper(Urp_Dealer_Name) like upper('?'))");
			// Selected columns 1 to 5 (Id, DealerCode, Dealer Name, Npwp, Address) pair by
			// position with the five boxes below, so the two arrays must keep the same order;
			// column 0 is the row number.
			composerLov.setSelectedColumn(new int[] { 1, 2, 3, 4, 5 });
			composerLov.setComponentTransferData(new Textbox[] {
					txtChannelId,txtChanelCode,txtChanelDescription, txtNpwp,
					txtAddress});
			
			// Hides the row number and the internal id, so the user sees only code, name, NPWP and
			// address.
			composerLov.setHiddenColumn(new int[] { 0,1 });
			
           // Looks the five boxes up through the window path and clears them, including the id, so
           // no earlier values remain before a new pick is made.
           Path parent  = new Path("/win_Master_Channel");

		   Textbox txtchanid = (Textbox) new Path(parent, "txtChannelId").getComponent();
		   Textbox txtchancode = (Textbox) new Path(parent, "txtChanelCode").getComponent();
		   Textbox txtchandes= (Textbox) new Path(parent, "txtChanelDescription").getComponent();
		   Textbox txtnpwp = (Textbox) new Path(parent, "txtNpwp").getComponent();
		   Textbox txtaddres = (Textbox) new Path(parent, "txtAddress").getComponent();
			
		   txtchanid.setText("");
		   txtchancode.setText("");
		   txtchandes.setText("");
		   txtnpwp.setText("");
		   txtaddres.setText("");
		   
			composerLov.setTitle("List Of Channel code");
			composerLov.setWidth("500px");
			composerLov.setHeight("335px");
			composerLov.setPageSize(10);

			// The configured list controller is handed to lov.zul under the key "composerLov"; the
			// dialog is a child of this window and shown modally.
			map.put("composerLov", composerLov);
			Window w = (Window) Executions.createComponents("/fnd/lov/lov.zul",
					null, map);
			w.setParent(win_Master_Channel);
			w.doModal();
	   	}
	   	
	   	
	   	@Listen("onClick=#save")
	    public void Save() {
		 	   
		   	 // An empty id decides insert versus update.
		   	 if(txtChannelId.getText().equals(""))
		     {
		   		 // For insert, completeness is checked before the question is asked; the update
		   		 // branch checks it only after YES.
		   		 if(isCompleteChanelUrp()) {
		   			 
		 		   EventListener<ClickEvent> clickListener = new EventListener<ClickEvent>() {
					   @Override
					   public void onEvent(ClickEvent event) throws Exception {
					   if (Messagebox.Button.YES.equals(event.getButton())) {
					   
					   String trxType = txtTypeId.getText();
					   String channelCode  = txtChanelCode.getText();
					   String channelName = txtChanelDescription.getText();
					   String npwp = txtNpwp.getText();
					   String addres = txtAddress.getText();
					   
					   ChannelHdrOnInsertParam param = new ChannelHdrOnInsertParam();
					   
					   // An empty or non-numeric type id makes new Integer throw a
					   // NumberFormatException here.
					   param.setTrxType(new Integer(trxType));
					   param.setChannelCode(channelCode);
					   param.setChannelName(channelName);
					   param.setNpwp(npwp);
					   param.setAddress(addres);
					   param.setUserId(new Integer(userId));
		    		   
  					   Implement proc = new Implement();
					   ChannelHdrOnInsertParam out = (ChannelHdrOnInsertParam) proc.insertChannelHdr(param);
					   	// Error code 0 means success and 1 shows the returned message; any other
					   	// code leaves the form unchanged with no message.
					   	if(out.getError() == 0)
							{
					   		Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
					   		
					   		/*set Description*/
					   		String savedChannelId = param.getChannelId();
					   		// Filling the id with the new key makes the next Save take the update
					   		// branch and lets expire run.
					   		txtChannelId.setText(savedChannelId);
					   		System.out.println(savedChannelId);
					   		
					   		/*mapping result set model*/
							List<ListChannelDetail> result = proc.selectChannelRecord(savedChannelId);
							
							System.out.println(result.get(0).getEffectiveBy());
							
							txtChanelCode.setText(result.get(0).getChannelCode());
							txtChanelDescription.setText(result.get(0).getChannelName());
							txtEffectiveByName.setText(result.get(0).getEffectiveBy());
							txtEffectiveDate.setText(result.get(0).getEffectiveDate());
							txtExpiredDate.setText(result.get(0).getExpiredDate());
							txtExpiredByName.setText(result.get(0).getExpiredBy());
							txtModifiedByName.setText(result.get(0).getModifiedBy());
							txtModifiedDate.setText(result.get(0).getModifiedDate());
							txtNpwp.setText(result.get(0).getNpwp());
							txtAddress.setText(result.get(0).getAddress());
							
							// Once inserted, the channel code stays locked because update does not
							// send it.
							txtChanelCode.setReadonly(true);
							
					   		}else if(param.getError() == 1){
							Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);	
					   		}
					   }
				     }
				   };
				   	   Messagebox.show("Apakah benar data ini mau di save ?","URP Data",new Messagebox.Button[] { Messagebox.Button.YES, Messagebox.Button.NO },Messagebox.QUESTION,
				   	   clickListener);
				   
					   }else{
						   Messagebox.show("Data belum lengkap.","URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
					   }
		 	    }
		   	 	 
		   	 else{
		   		
		   		EventListener<ClickEvent> clickListener = new EventListener<ClickEvent>() {
				   @Override
				   public void onEvent(ClickEvent event) throws Exception {
				   if (Messagebox.Button.YES.equals(event.getButton())) {
					// Completeness is checked after YES, so an incomplete form still asks the
					// question before reporting missing data.
					if(isCompleteChanelUrp())
					{		
					// Only Konsinyasi channels can be edited; for any other type the message says
					// it cannot be edited and nothing is sent.
					if(cmbType.getValue().equals("Konsinyasi"))
					{
					/*proses save to PL/SQL*/
					   String channelId = txtChannelId.getText();
					   String channelName = txtChanelDescription.getText();
					   String npwp = txtNpwp.getText();
					   String addres = txtAddress.getText();
					   
					   // The update sends id, name, NPWP, address and user; code and type are not
					   // part of it.
					   ChannelHdrUpdateParam param = new ChannelHdrUpdateParam();
					   
					   
					   param.setChannelId(channelId);
					   param.setChannelName(channelName);
					   param.setNpwp(npwp);
					   param.setAddress(addres);
					   param.setUserId(new Integer(userId));
		    		   
					   
					   Implement proc = new Implement();
					   ChannelHdrUpdateParam out = (ChannelHdrUpdateParam) proc.updateChannelHdr(param);
					   	// Same outcomes as insert: 0 reloads the form from the stored row, 1 shows
					   	// the message, and other codes do nothing.
					   	if(out.getError() == 0)
							{
					   		Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
					   		
					   		/*mapping result set model*/
							List<ListChannelDetail> result = proc.selectChannelRecord(channelId);
							
							System.out.println(result.get(0).getEffectiveBy());
							
							txtChanelCode.setText(result.get(0).getChannelCode());
							txtChanelDescription.setText(result.get(0).getChannelName());
							txtEffectiveByName.setText(result.get(0).getEffectiveBy());
							txtEffectiveDate.setText(result.get(0).getEffectiveDate());
							txtExpiredDate.setText(result.get(0).getExpiredDate());
							txtExpiredByName.setText(result.get(0).getExpiredBy());
							txtModifiedByName.setText(result.get(0).getModifiedBy());
							txtModifiedDate.setText(result.get(0).getModifiedDate());
							txtNpwp.setText(result.get(0).getNpwp());
							txtAddress.setText(result.get(0).getAddress());
		
							}else if(param.getError() == 1){
							Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);	
						}   		
					   	}else{
					   		   Messagebox.show("Maaf, Type jual putus Tidak dapat di edit","URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
					   	     }
				   }else{
					   Messagebox.show("Data belum lengkap.","URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
				   }
				  }
			   }
		   };
		   Messagebox.show("Apakah benar data ini mau di edit ?","URP Data",new Messagebox.Button[] { Messagebox.Button.YES, Messagebox.Button.NO },Messagebox.QUESTION,
			clickListener);	
		  }
	   }
	   
	   @Listen("onClick=#newrecord")
	    public void newRecord() {
	    	
	    	EventListener<ClickEvent> clickListener = new EventListener<ClickEvent>() {
			   @Override
			   public void onEvent(ClickEvent event) throws Exception {
			   if (Messagebox.Button.YES.equals(event.getButton())) {
				   
				   // Clearing txtChannelId, along with every display field, is what makes the next
				   // Save insert rather than update.
				   txtChanelCode.setText("");
				   txtChanelDescription.setText("");
				   txtNpwp.setText("");
				   txtAddress.setText("");
				   txtEffectiveDate.setText("");
				   txtEffectiveByName.setText("");
				   txtExpiredDate.setText("");
				   txtExpiredByName.setText("");
				   txtModifiedByName.setText("");
				   txtModifiedDate.setText("");
				   txtChannelId.setText("");
				   
				   // Gives the four required inputs a highlight background.
				   txtChanelCode.setStyle("background-color:#FFFACD");
				   txtChanelDescription.setStyle("background-color:#FFFACD");
				   txtNpwp.setStyle("background-color:#FFFACD");
				   txtAddress.setStyle("background-color:#FFFACD");
		  
				   txtChanelCode.setReadonly(false);
				   
				   // setValue does not fire onSelect, so select() sets the type id and the fields
				   // for Konsinyasi.
				   cmbType.setValue("Konsinyasi");
				   select();
		       }
			 }
		 };
			   Messagebox.show("Apakah benar ingin membuat data baru ?","URP Data",new Messagebox.Button[] { Messagebox.Button.YES, Messagebox.Button.NO },Messagebox.QUESTION,
			   clickListener);
	   }
	   
	   @Listen("onClick=#process")
	   public void expired() {
		
		EventListener<ClickEvent> clickListener = new EventListener<ClickEvent>() {
		   @Override
		   public void onEvent(ClickEvent event) throws Exception {
		   if (Messagebox.Button.YES.equals(event.getButton())) {
			   Implement proc = new Implement();
			   ChannelExpiredParam param = new ChannelExpiredParam();
			   
			   // Expiring needs a saved record, which is identified by a non-empty id.
			   if(!txtChannelId.getText().equals("")){
				   
				   String channelId = txtChannelId.getText();
				  
				   param.setChannelId(channelId);
				   param.setUserId(userId);
				   
				   // Error 0 refreshes the form from the stored row so the new expired date and
				   // user show; error 1 shows the message.
				   ChannelExpiredParam out = (ChannelExpiredParam) proc.expireChannelHdr(param);
				   
					   	if(out.getError() == 0)
							{
					   		 Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);
					   		
					   		 /*set Description*/
					   		 String savedChannelId = param.getChannelId();
					   		 txtChannelId.setText(savedChannelId);
					   		 System.out.println(savedChannelId);
					   		
					   		/*mapping result set model*/
							 List<ListChannelDetail> result = proc.selectChannelRecord(savedChannelId);
							
							 System.out.println(result.get(0).getEffectiveBy());
							
							txtChanelCode.setText(result.get(0).getChannelCode());
							txtChanelDescription.setText(result.get(0).getChannelName());
							txtEffectiveByName.setText(result.get(0).getEffectiveBy());
							txtEffectiveDate.setText(result.get(0).getEffectiveDate());
							txtExpiredDate.setText(result.get(0).getExpiredDate());
							txtExpiredByName.setText(result.get(0).getExpiredBy());
							txtModifiedByName.setText(result.get(0).getModifiedBy());
							txtModifiedDate.setText(result.get(0).getModifiedDate());
							txtNpwp.setText(result.get(0).getNpwp());						
							txtAddress.setText(result.get(0).getAddress());
							
					   		}else if(param.getError() == 1){
						   		Messagebox.show(param.getMessages(),"URP : Message",Messagebox.OK,Messagebox.EXCLAMATION);	
					   		}
			   }else if(txtChannelId.getText().equals("")){
				   		Messagebox.show("Belum Memiliki Record Silahkan Save Terlebih Dahulu");
				   }
	   		}
	      }
	   };
	   Messagebox.show("Apakah benar data ini mau di expired ?","URP Data",new Messagebox.Button[] { Messagebox.Button.YES, Messagebox.Button.NO },Messagebox.QUESTION,
		clickListener);
	}
	   
	   
	   @Listen("onClick=#close")
	    public void close() {
	    	
	    	EventListener<ClickEvent> clickListener = new EventListener<ClickEvent>() {
			   @Override
			   public void onEvent(ClickEvent event) throws Exception {
			   if (Messagebox.Button.YES.equals(event.getButton())) {
				
				   // Detaching removes the window and its children from the page.
				   win_Master_Channel.detach();
		  
				 
		       }
			 }
		 };
			   Messagebox.show("Apakah yakin akan keluar ?","URP Data",new Messagebox.Button[] { Messagebox.Button.YES, Messagebox.Button.NO },Messagebox.QUESTION,
					   clickListener);
	   }
	   
	   /**
	    * Returns true only when code, description, NPWP and address are all non-empty; text made
	    * only of spaces counts as filled.
	    */
	   private boolean isCompleteChanelUrp(){
			
			if(txtChanelCode.getText().equals("")){
				return false;
			}
			if(txtChanelDescription.getText().equals("")){
				return false;
			}
			if(txtNpwp.getText().equals("")){
				return false;
			}
			if(txtAddress.getText().equals("")){
				return false;
			}
			return true;
			}
	   
}
