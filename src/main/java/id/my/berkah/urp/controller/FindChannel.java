/*
 * Runs a channel search dialog: it collects a code, a description and a type id, calls
 * selectFindChannel, and loads the rows into the listbox of the window at path
 * "/List_channel_urp". After loading, it closes itself, enlarges that listbox and hides its paging
 * control.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.implement.Implement;
import id.my.berkah.urp.model.FindChannelParam;
import id.my.berkah.urp.model.ListChannelDetail;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Path;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

public class FindChannel extends SelectorComposer<Component> {
	@Wire
	Window find_Channel;
	
	@Wire
	Textbox txtChannelId,txtChannelDesc,txtTypeId;
	
	@Wire
	Combobox cmbType;
	
	  @Listen("onClick=#close")
	  public void close() 
	  {	
		find_Channel.detach();
	  }
	   
	  /**
	   * Konsinyasi maps to type id "1"; any other selection, including an empty one, maps to "2".
	   */
	  @Listen("onSelect = #cmbType")
	    public void select() {
		    if(cmbType.getValue().equals("Konsinyasi"))
		      {
				 txtTypeId.setText("1");		 			   		 
		   	 }else
		   		 {
				   txtTypeId.setText("2");
		   		 }
		  }
	  	 
	  @Listen("onClick=#findTransaction")
	  		public void find() 
	  		{
		  		Implement proc = new Implement();
		  		
			    FindChannelParam param = new FindChannelParam();													
							
								// The result list is found by path, not wiring, so a window with
								// id List_channel_urp holding listbox and userPaging must exist.
								Path parent  = new Path("/List_channel_urp");
								 
					 			Listbox lfind =(Listbox) new Path(parent, "listbox").getComponent();																				
					 			Paging userPaging= (Paging) new Path(parent, "userPaging").getComponent();
					 				 							
					 			// == compares references, yet both branches pass an empty string
					 			// for empty text, so each filter ends up as the box text either
					 			// way.
					 			if(txtChannelId.getText() == ""){
					 				
					 				param.setUrpDealerCode("");
					 			}else{
					 				  String channelCode  = txtChannelId.getText();
					 				  param.setUrpDealerCode(channelCode);
					 			     }
					 			
					 			if(txtChannelDesc.getText() == ""){
					 				
					 				param.setUrpDealerDesc("");
					 			}else{
					 				  
					 				  String channelDesc = txtChannelDesc.getText();
					 				  param.setUrpDealerDesc(channelDesc);
					 				  
					 			     }
					 			
					 			if(txtTypeId.getText() == ""){
					 				
					 				param.setTrxType("");
					 			}else{
					 				  
					 				  String type = txtTypeId.getText();
					 				  param.setTrxType(type);
					 				  }

					 				  List<ListChannelDetail> result = proc.selectFindChannel(param);
					 				  lfind.setModel(new ListModelList(result));

					 				  // Detaching only this dialog; lfind is still held, so it can
					 				  // be resized after.
					 				  find_Channel.detach();
					
					 				  lfind.setHeight("437px");
					 				  // Paging is hidden since the model holds every returned row
					 				  // at once.
					 				  userPaging.setVisible(false);
		  		}
	
}
