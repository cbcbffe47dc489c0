/*
 * Carries a channel id, the new name, NPWP, address and user to channel_update, and receives the
 * error and messages that Implement.updateChannelHdr copies back. It holds no channel code or
 * type, so this path sends none.
 */
package id.my.berkah.urp.model;

/**
 * In and out values of the channel update procedure; the call fills the object it is given.
 */
public class ChannelHdrUpdateParam {

	private String channelId;
	private String channelName;
	private String npwp;
	private String address;
	private Integer userId;
	/**
	 * Parsed from the first OUT value; it stays 0 until the call.
	 */
	private int error;
	private String messages;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getNpwp() {
		return npwp;
	}

	public void setNpwp(String npwp) {
		this.npwp = npwp;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public int getError() {
		return error;
	}

	public void setError(int error) {
		this.error = error;
	}

	public String getMessages() {
		return messages;
	}

	public void setMessages(String messages) {
		this.messages = messages;
	}
}
