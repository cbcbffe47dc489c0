/*
 * Backs a small window: the l2c button opens ListMappingLocationTochannel.zul modally with no
 * arguments, and close detaches the wired List_Item window.
 */
package id.my.berkah.urp.controller;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Window;

public class ListItemWh extends SelectorComposer<Component> {

	@Wire Window List_Item;

	@Listen("onClick = #l2c")
	public void L2C() {

		Window window = (Window) Executions.createComponents("/urp/ListMappingLocationTochannel.zul", null, null);
	    window.doModal();
	}
	
	@Listen("onClick = #close")
	public void doClose() {
		List_Item.detach();
	}
}
