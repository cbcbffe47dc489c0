package id.my.berkah.urp.model;

/**
 * Filters of the channel search: code, name and type id; a blank filter matches any channel.
 */
public class FindChannelParam {

	/**
	 * The code and name filters match anywhere in the value, case aside.
	 */
	private String urpDealerCode;
	private String urpDealerDesc;
	/**
	 * Text, not a number: it is matched as part of the type id's text, so "1" also finds type 10.
	 */
	private String trxType;

	public String getUrpDealerCode() {
		return urpDealerCode;
	}

	public void setUrpDealerCode(String urpDealerCode) {
		this.urpDealerCode = urpDealerCode;
	}

	public String getUrpDealerDesc() {
		return urpDealerDesc;
	}

	public void setUrpDealerDesc(String urpDealerDesc) {
		this.urpDealerDesc = urpDealerDesc;
	}

	public String getTrxType() {
		return trxType;
	}

	public void setTrxType(String trxType) {
		this.trxType = trxType;
	}
}
