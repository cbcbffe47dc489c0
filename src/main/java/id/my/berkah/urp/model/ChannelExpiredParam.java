package id.my.berkah.urp.model;

/**
 * In and out values of the channel expire procedure; the call fills the object it is given.
 */
public class ChannelExpiredParam {

	private String channelId;
	/**
	 * This is sent to the procedure as text, whereas the insert and update objects hold the user
	 * id as Integer.
	 */
	private String userId;
	/**
	 * Stays 0 until expireChannelHdr parses the procedure's first OUT value into it.
	 */
	private int error;
	private String messages;

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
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
