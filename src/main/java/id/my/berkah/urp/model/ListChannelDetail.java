/*
 * Database.list fills each row from the channel select by matching every column alias to a field
 * name, case ignored. With no setters, the fields are written by that reflection and only read
 * through the getters.
 */
package id.my.berkah.urp.model;

/**
 * One channel row as the channel list and the setup window show it; dates are dd-MM-yyyy text.
 */
public class ListChannelDetail {

	/**
	 * Integer fields receive rs.getObject cast to Integer, so these columns must come back from
	 * the driver as Integer.
	 */
	private Integer channelId;
	private Integer trxType;
	private String txtTypeDesc;
	private String channelCode;
	private String channelName;
	/**
	 * The by fields hold user names resolved by urp_jual_putus.user_name, not user ids.
	 */
	private String effectiveBy;
	private String effectiveDate;
	private String expiredBy;
	private String expiredDate;
	private String modifiedBy;
	private String modifiedDate;
	private String npwp;
	private String address;

	public Integer getChannelId() {
		return channelId;
	}

	public Integer getTrxType() {
		return trxType;
	}

	public String getTxtTypeDesc() {
		return txtTypeDesc;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public String getEffectiveBy() {
		return effectiveBy;
	}

	public String getEffectiveDate() {
		return effectiveDate;
	}

	public String getExpiredBy() {
		return expiredBy;
	}

	public String getExpiredDate() {
		return expiredDate;
	}

	public String getModifiedBy() {
		return modifiedBy;
	}

	public String getModifiedDate() {
		return modifiedDate;
	}

	public String getNpwp() {
		return npwp;
	}

	public String getAddress() {
		return address;
	}
}
