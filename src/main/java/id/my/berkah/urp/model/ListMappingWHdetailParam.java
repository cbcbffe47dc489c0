/*
 * Database.list fills each row from model.getListMappingWHdetail by alias. Every field is a
 * String, and the row has no modified fields because that query selects none.
 */
package id.my.berkah.urp.model;

/**
 * One item mapping row of a warehouse mapping, with its location; dates are dd-MM-yyyy text.
 */
public class ListMappingWHdetailParam {

	private String itemid;
	private String itemcode;
	private String itemdescription;
	private String effectivebyname;
	private String effectivedate;
	private String expiredbyname;
	private String expireddate;
	private String createdbyname;
	private String createddate;
	private String whid;
	/**
	 * The item mapping's own id, which is also the sort key of the list.
	 */
	private String id;
	/**
	 * The parent_id column of urp_map_item, held as text.
	 */
	private String parentid;
	/**
	 * whlocid, loccode and locdesc come from the inner join to urp_wh_location, so each listed row
	 * has a location.
	 */
	private String whlocid;
	private String loccode;
	private String locdesc;

	public String getItemid() {
		return itemid;
	}

	public String getItemcode() {
		return itemcode;
	}

	public String getItemdescription() {
		return itemdescription;
	}

	public String getEffectivebyname() {
		return effectivebyname;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public String getExpiredbyname() {
		return expiredbyname;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public String getCreatedbyname() {
		return createdbyname;
	}

	public String getCreateddate() {
		return createddate;
	}

	public String getWhid() {
		return whid;
	}

	public String getId() {
		return id;
	}

	public String getParentid() {
		return parentid;
	}

	public String getWhlocid() {
		return whlocid;
	}

	public String getLoccode() {
		return loccode;
	}

	public String getLocdesc() {
		return locdesc;
	}
}
