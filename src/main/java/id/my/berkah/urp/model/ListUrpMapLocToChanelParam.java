/*
 * Database.list fills each row from model.getListUrpMapLocToChanel by alias, case ignored, and
 * every value arrives as text. The names follow the query aliases rather than one pattern. The
 * channel is called dealer, and the creation and modify dates use this table's own column names.
 */
package id.my.berkah.urp.model;

/**
 * One location-to-channel mapping row; dates are dd-MM-yyyy text.
 */
public class ListUrpMapLocToChanelParam {

	private String id;
	private String whlocid;
	/**
	 * dealerid holds the mapping's dealer_id, which joins to urp_channel.channel_id. dealercode
	 * and dealerdescription are that channel's code and name.
	 */
	private String dealerid;
	private String whid;
	private String loccode;
	private String locdescription;
	private String dealercode;
	private String dealerdescription;
	private String companyid;
	private String buid;
	/**
	 * The branch code and name are stored on the mapping row itself; on insert they are given as
	 * urpCode and urpDesc.
	 */
	private String urpbranchcode;
	private String urpbranchname;
	/**
	 * Filled by map_loc_insert, because the insert sends no parent id.
	 */
	private String parentid;
	private String expiredbyname;
	private String expireddate;
	private String effectivebyname;
	private String effectivedate;
	private String createdbyname;
	/**
	 * creationdate and modifydate follow this table's column names, unlike createddate and
	 * modifieddate in the other mapping rows.
	 */
	private String creationdate;
	private String modifiedbyname;
	private String modifydate;

	public String getId() {
		return id;
	}

	public String getWhlocid() {
		return whlocid;
	}

	public String getDealerid() {
		return dealerid;
	}

	public String getWhid() {
		return whid;
	}

	public String getLoccode() {
		return loccode;
	}

	public String getLocdescription() {
		return locdescription;
	}

	public String getDealercode() {
		return dealercode;
	}

	public String getDealerdescription() {
		return dealerdescription;
	}

	public String getCompanyid() {
		return companyid;
	}

	public String getBuid() {
		return buid;
	}

	public String getUrpbranchcode() {
		return urpbranchcode;
	}

	public String getUrpbranchname() {
		return urpbranchname;
	}

	public String getParentid() {
		return parentid;
	}

	public String getExpiredbyname() {
		return expiredbyname;
	}

	public String getExpireddate() {
		return expireddate;
	}

	public String getEffectivebyname() {
		return effectivebyname;
	}

	public String getEffectivedate() {
		return effectivedate;
	}

	public String getCreatedbyname() {
		return createdbyname;
	}

	public String getCreationdate() {
		return creationdate;
	}

	public String getModifiedbyname() {
		return modifiedbyname;
	}

	public String getModifydate() {
		return modifydate;
	}
}
