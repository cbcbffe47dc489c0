/*
 * Reads and writes channel rows through Database. Each of the three writes passes the fields of
 * its parameter object as IN values of a urp_jual_putus procedure, copies the OUT values back into
 * that same object and returns it. The three reads share one select whose aliases match the fields
 * of ListChannelDetail. The error OUT value is parsed as an int, so the procedure must return
 * digits there.
 */
package id.my.berkah.urp.implement;

import id.my.berkah.urp.model.ChannelExpiredParam;
import id.my.berkah.urp.model.ChannelHdrOnInsertParam;
import id.my.berkah.urp.model.ChannelHdrUpdateParam;
import id.my.berkah.urp.model.FindChannelParam;
import id.my.berkah.urp.model.ListChannelDetail;
import id.my.berkah.util.Database;

import java.util.List;

/**
 * Channel master data access: the writes go to the procedures of package urp_jual_putus, which fill
 * error and messages into the object they are given.
 */
public class Implement {

	/**
	 * A trx_type of 1 shows as Konsinyasi, and any other value, null included, shows as Jual
	 * Putus. The trailing space lets each reader append its where clause.
	 */
	private static final String SELECT_CHANNEL = "select channel_id as channelId, trx_type as trxType,"
			+ " case trx_type when 1 then 'Konsinyasi' else 'Jual Putus' end as txtTypeDesc,"
			+ " channel_code as channelCode, channel_name as channelName, npwp, address,"
			+ " urp_jual_putus.user_name(effective_by) as effectiveBy, to_char(effective_date, 'DD-MM-YYYY') as effectiveDate,"
			+ " urp_jual_putus.user_name(expired_by) as expiredBy, to_char(expired_date, 'DD-MM-YYYY') as expiredDate,"
			+ " urp_jual_putus.user_name(modified_by) as modifiedBy, to_char(modified_date, 'DD-MM-YYYY') as modifiedDate"
			+ " from urp_channel ";

	public Object insertChannelHdr(ChannelHdrOnInsertParam param) {
		// There are three OUT values in this order: the new channel id, the error and the
		// messages.
		String[] out = Database.call("channel_insert", 3, param.getTrxType(), param.getChannelCode(),
				param.getChannelName(), param.getNpwp(), param.getAddress(), param.getUserId());
		param.setChannelId(out[0]);
		// Integer.parseInt throws NumberFormatException if the error text is null or not numeric.
		param.setError(Integer.parseInt(out[1]));
		param.setMessages(out[2]);
		return param;
	}

	public Object updateChannelHdr(ChannelHdrUpdateParam param) {
		String[] out = Database.call("channel_update", 2, param.getChannelId(), param.getChannelName(),
				param.getNpwp(), param.getAddress(), param.getUserId());
		param.setError(Integer.parseInt(out[0]));
		param.setMessages(out[1]);
		return param;
	}

	public Object expireChannelHdr(ChannelExpiredParam param) {
		String[] out = Database.call("channel_expire", 2, param.getChannelId(), param.getUserId());
		param.setError(Integer.parseInt(out[0]));
		param.setMessages(out[1]);
		return param;
	}

	public List<ListChannelDetail> selectChannelRecord(String channelId) {
		return Database.list(ListChannelDetail.class, SELECT_CHANNEL + "where channel_id = ?", channelId);
	}

	/** Channels whose code starts with the given text; an empty text lists all of them. */
	public List<ListChannelDetail> selectListChannel(String channelCode) {
		return Database.list(ListChannelDetail.class, SELECT_CHANNEL + "where channel_code like ? order by channel_id",
				channelCode + "%");
	}

	public List<ListChannelDetail> selectFindChannel(FindChannelParam param) {
		// Each filter is wrapped in % on both sides, so it matches anywhere. Code and name ignore
		// case, and the type is compared as text; for example, trxType "1" matches trx_type 1 but
		// also 10 or 21.
		return Database.list(ListChannelDetail.class, SELECT_CHANNEL + "where upper(channel_code) like upper(?)"
				+ " and upper(channel_name) like upper(?) and cast(trx_type as varchar(2)) like ? order by channel_id",
				"%" + param.getUrpDealerCode() + "%", "%" + param.getUrpDealerDesc() + "%", "%" + param.getTrxType() + "%");
	}
}
