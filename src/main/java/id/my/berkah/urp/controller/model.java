/*
 * Reads the three mapping lists and runs the mapping writes through Database, and each call opens
 * its own connection there. The list queries share the audit column text and the warehouse filter.
 * Database.list copies each result column into the row class field whose name matches its alias,
 * so the aliases here must stay equal, case aside, to those field names. Each write passes its
 * arguments in order as the IN values of a urp_jual_putus procedure and asks for a count of OUT
 * values. result then puts the first two OUT values into a new map under the caller's keys.
 */
package id.my.berkah.urp.controller;

import id.my.berkah.urp.model.ListMappingWHParam;
import id.my.berkah.urp.model.ListMappingWHdetailParam;
import id.my.berkah.urp.model.ListUrpMapLocToChanelParam;
import id.my.berkah.util.Database;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access of the warehouse, item and location-to-channel mappings. The lists take a warehouse
 * id, an empty one listing all; the writes call the procedures of package urp_jual_putus and return
 * their error (0 is success) and messages under the keys each caller reads. Dates are dd-MM-yyyy.
 */
public class model {

	/** Who made a mapping row m effective, expired and created it, and when (all but the creation date). */
	private static final String AUDIT_COLUMNS = " urp_jual_putus.user_name(m.effective_by) as effectivebyname,"
			+ " to_char(m.effective_date, 'DD-MM-YYYY') as effectivedate, urp_jual_putus.user_name(m.expired_by) as expiredbyname,"
			+ " to_char(m.expired_date, 'DD-MM-YYYY') as expireddate, urp_jual_putus.user_name(m.created_by) as createdbyname,";
	/**
	 * The warehouse id is bound twice, once for each ?. A non-empty id is compared as text with
	 * wh_id cast to varchar, so "12" matches wh_id 12. Rows come back in mapping id order.
	 */
	private static final String BY_WAREHOUSE = " where (? = '' or cast(m.wh_id as varchar(20)) = ?) order by m.id";

	public List<ListMappingWHParam> getListMappingWH(String whId) {
		// Each alias names a field of ListMappingWHParam, and Database.list drops a column with no
		// matching field. The inner join to urp_warehouse leaves out any mapping whose warehouse
		// row is missing.
		return Database.list(ListMappingWHParam.class, "select m.wh_id as whid, w.wh_code as whcode,"
				+ " w.wh_description as whdescription," + AUDIT_COLUMNS + " to_char(m.created_date, 'DD-MM-YYYY') as createddate,"
				+ " urp_jual_putus.user_name(m.modified_by) as modifiedbyname,"
				+ " to_char(m.modified_date, 'DD-MM-YYYY') as modifieddate, m.id"
				+ " from urp_map_wh m join urp_warehouse w on w.wh_id = m.wh_id" + BY_WAREHOUSE, whId, whId);
	}

	public List<ListMappingWHdetailParam> getListMappingWHdetail(String whId) {
		// The inner joins to urp_item and urp_wh_location leave out any item mapping whose item or
		// location row is missing. No modified columns are selected, matching the fields of
		// ListMappingWHdetailParam.
		return Database.list(ListMappingWHdetailParam.class, "select m.item_id as itemid, i.item_code as itemcode,"
				+ " i.item_description as itemdescription," + AUDIT_COLUMNS + " to_char(m.created_date, 'DD-MM-YYYY') as createddate,"
				+ " m.wh_id as whid, m.id, m.parent_id as parentid,"
				+ " m.wh_loc_id as whlocid, l.loc_code as loccode, l.loc_description as locdesc"
				+ " from urp_map_item m join urp_item i on i.item_id = m.item_id"
				+ " join urp_wh_location l on l.wh_loc_id = m.wh_loc_id" + BY_WAREHOUSE, whId, whId);
	}

	public List<ListUrpMapLocToChanelParam> getListUrpMapLocToChanel(String whId) {
		// The channel is joined through dealer_id. This table's creation and modify columns are
		// creation_date and modify_date, so the aliases are creationdate and modifydate, the names
		// ListUrpMapLocToChanelParam expects.
		return Database.list(ListUrpMapLocToChanelParam.class, "select m.id, m.wh_loc_id as whlocid,"
				+ " m.dealer_id as dealerid, m.wh_id as whid, l.loc_code as loccode, l.loc_description as locdescription,"
				+ " c.channel_code as dealercode, c.channel_name as dealerdescription, m.company_id as companyid,"
				+ " m.bu_id as buid, m.urp_branch_code as urpbranchcode, m.urp_branch_name as urpbranchname,"
				+ " m.parent_id as parentid," + AUDIT_COLUMNS + " to_char(m.creation_date, 'DD-MM-YYYY') as creationdate,"
				+ " urp_jual_putus.user_name(m.modified_by) as modifiedbyname,"
				+ " to_char(m.modify_date, 'DD-MM-YYYY') as modifydate"
				+ " from urp_map_loc_channel m join urp_wh_location l on l.wh_loc_id = m.wh_loc_id"
				+ " join urp_channel c on c.channel_id = m.dealer_id" + BY_WAREHOUSE, whId, whId);
	}

	public Map<String, Object> InsertUrpMappingWhOn(String whId, String dateFrom, String userId) {
		// map_wh_insert has three OUT values. The first two are error and messages, and the third
		// is returned under InWhId; for example, out {"0", "ok", "12"} gives {error=0,
		// messages=ok, InWhId=12}.
		String[] out = Database.call("map_wh_insert", 3, whId, dateFrom, userId);
		Map<String, Object> map = result("error", "messages", out);
		map.put("InWhId", out[2]);
		return map;
	}

	public Map<String, Object> InsertUrpExpiredWH(String whId, String userId) {
		// Callers must read outError and outMessages here. The capitalisation differs from the
		// keys of InsertUrpExpiredItem, and a HashMap lookup is case-sensitive.
		return result("outError", "outMessages", Database.call("map_wh_expire", 2, whId, userId));
	}

	public Map<String, Object> InsertUrpMappingItemOnInsert(String parentId, String itemId, String userId,
			String dateFrom, String whId, String whLocId) {
		// The six IN values go in this order, which must match the parameter list of
		// map_item_insert. Here userId comes before dateFrom, unlike in the warehouse insert.
		return result("outError", "outMessages",
				Database.call("map_item_insert", 2, parentId, itemId, userId, dateFrom, whId, whLocId));
	}

	public Map<String, Object> InsertUrpExpiredItem(String whId, String itemId, String whLocId, String userId) {
		// These keys start with a capital O, unlike those of the other writes.
		return result("OutError", "OutMessages", Database.call("map_item_expire", 2, whId, itemId, whLocId, userId));
	}

	/** The mapping's parent is the active mapping of its warehouse, so the id it is opened with is not sent. */
	public Map<String, Object> InsertUrpMappingLocationOnInsert(String id, String whId, String whLocId,
			String channelId, String companyId, String buId, String urpCode, String urpDesc, String userId,
			String dateFrom) {
		// Nine IN values and two OUT values make eleven marks, so Database.call runs "{call
		// urp_jual_putus.map_loc_insert(?,?,?,?,?,?,?,?,?,?,?)}".
		return result("outError", "outMessages", Database.call("map_loc_insert", 2, whId, whLocId, channelId,
				companyId, buId, urpCode, urpDesc, userId, dateFrom));
	}

	public Map<String, Object> InsertUrpMappingLocationExpired(String id, String whId, String whLocId,
			String urpCode, String userId) {
		// Unlike the insert, the expire passes the mapping id first, followed by the warehouse,
		// location, branch code and user.
		return result("outError", "outMessages", Database.call("map_loc_expire", 2, id, whId, whLocId, urpCode, userId));
	}

	/**
	 * out must hold at least two values. The error is stored as text, such as "0", so callers
	 * compare or parse it themselves.
	 */
	private Map<String, Object> result(String errorKey, String messagesKey, String[] out) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(errorKey, out[0]);
		map.put(messagesKey, out[1]);
		return map;
	}
}
