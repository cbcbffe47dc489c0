/*
 * Database.list fills each row from model.getListMappingWH, whose column aliases equal these field
 * names. Every field is a String, so ids and dates arrive as rs.getString text.
 */
package id.my.berkah.urp.model;

/**
 * One warehouse mapping row; dates are dd-MM-yyyy text.
 */
public class ListMappingWHParam {

	private String whid;
	private String whcode;
	private String whdescription;
	/**
	 * The byname fields hold user names that urp_jual_putus.user_name resolves from the by ids.
	 */
	private String effectivebyname;
	private String effectivedate;
	private String expiredbyname;
	private String expireddate;
	private String createdbyname;
	private String createddate;
	private String modifiedbyname;
	private String modifieddate;
	/**
	 * The mapping row's own id and the sort key of the list; whid is the warehouse.
	 */
	private String id;

	public String getWhid() {
		return whid;
	}

	public String getWhcode() {
		return whcode;
	}

	public String getWhdescription() {
		return whdescription;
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

	public String getModifiedbyname() {
		return modifiedbyname;
	}

	public String getModifieddate() {
		return modifieddate;
	}

	public String getId() {
		return id;
	}
}
