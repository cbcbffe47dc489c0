package id.my.berkah.util.controller;

import id.my.berkah.util.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Window;

/**
 * List of values dialog (/fnd/lov/lov.zul). A quoted text holding "?" in the query and in queryTotal
 * is sent as a parameter with the search text in place of "?" ("%" before and after it, so a blank
 * search lists all); "param1" and "param2" become the first and last row number of the shown page,
 * and a query without them is paged here. queryTotal sizes the pager. Picking a row writes the
 * selected columns, in order, into the transfer textboxes and closes the dialog; hidden columns are
 * not shown but are still transferred.
 */
public class LovController extends SelectorComposer<Window> {

	/**
	 * Matches one quoted literal holding "?". With search text "ab", 'X?' is bound as "X%ab%" and
	 * 'X?Y' as "X%ab%Y". Quoted texts without "?" stay in the SQL as they are.
	 */
	private static final Pattern SEARCH = Pattern.compile("'([^']*)\\?([^']*)'");

	/**
	 * These are set through the setters before the window is composed, because doAfterCompose
	 * reads them.
	 */
	private String query, queryTotal, title, width, height;
	private int[] selectedColumn, hiddenColumn;
	private Textbox[] componentTransferData;
	private int pageSize;

	@Wire
	Textbox txtSearch;
	@Wire
	Listbox listbox;
	@Wire
	Paging paging;

	@Override
	public void doAfterCompose(Window window) throws Exception {
		super.doAfterCompose(window);
		window.setTitle(title);
		window.setWidth(width);
		window.setHeight(height);
		paging.setPageSize(pageSize);
		search();
	}

	@Listen("onClick = #find; onOK = #txtSearch")
	public void search() throws SQLException {
		// Row 0 of the result is the label row, so the count is the first column of the first
		// result row. queryTotal must return at least one row with a whole number there.
		paging.setTotalSize(Integer.parseInt(rows(queryTotal).get(1)[0]));
		// A new search goes back to the first page, since the old page may lie past the new total.
		paging.setActivePage(0);
		show(0);
	}

	@Listen("onPaging = #paging")
	public void page() throws SQLException {
		show(paging.getActivePage());
	}

	@Listen("onSelect = #listbox")
	public void pick() {
		// The row kept on the item holds every column, hidden ones too, so selectedColumn counts
		// all query columns from 0.
		String[] row = listbox.getSelectedItem().getValue();
		for (int i = 0; i < selectedColumn.length; i++) {
			// Transfer textbox i receives column selectedColumn[i], so componentTransferData must
			// be at least as long as selectedColumn.
			componentTransferData[i].setValue(row[selectedColumn[i]]);
		}
		getSelf().detach();
	}

	private void show(int page) throws SQLException {
		// Rows are counted from 1: page 2 with a page size of 10 gives rows 21 to 30.
		int first = page * pageSize + 1;
		int last = first + pageSize - 1;
		// This is a plain text replace, so every "param1" and "param2" in the query is swapped,
		// even inside a longer name.
		List<String[]> rows = rows(query.replace("param1", String.valueOf(first)).replace("param2", String.valueOf(last)));
		// Clearing also drops the old Listhead, so the header is built again for each page.
		listbox.getChildren().clear();
		Listhead head = new Listhead();
		listbox.appendChild(head);
		// The label row exists even when nothing matches, so the header still shows on an empty
		// result.
		for (int c = 0; c < rows.get(0).length; c++) {
			if (!isHidden(c)) {
				head.appendChild(new Listheader(rows.get(0)[c]));
			}
		}
		for (int r = 1; r < rows.size(); r++) {
			// Without param1 the query returns every row. r counts from 1 like first and last, so
			// only the shown page's rows are kept.
			if (!query.contains("param1") && (r < first || r > last)) {
				continue;
			}
			Listitem item = new Listitem();
			item.setValue(rows.get(r));
			for (int c = 0; c < rows.get(r).length; c++) {
				if (!isHidden(c)) {
					item.appendChild(new Listcell(rows.get(r)[c]));
				}
			}
			listbox.appendChild(item);
		}
	}

	/**
	 * hiddenColumn must be set, to an empty array if nothing is hidden. Its indexes count query
	 * columns from 0.
	 */
	private boolean isHidden(int column) {
		for (int hidden : hiddenColumn) {
			if (hidden == column) {
				return true;
			}
		}
		return false;
	}

	/** The column labels, then one row of texts a result row. */
	private List<String[]> rows(String sql) throws SQLException {
		Matcher matcher = SEARCH.matcher(sql);
		StringBuffer parameterized = new StringBuffer();
		List<String> values = new ArrayList<String>();
		while (matcher.find()) {
			// The search box is read on every run, so paging uses its current text even if find
			// was not pressed after a change.
			values.add(matcher.group(1) + "%" + txtSearch.getValue() + "%" + matcher.group(2));
			// Values are added in match order, so the nth "?" placed here is bound to the nth
			// value below.
			matcher.appendReplacement(parameterized, "?");
		}
		matcher.appendTail(parameterized);
		List<String[]> rows = new ArrayList<String[]>();
		try (Connection connection = Database.getConnection();
				PreparedStatement statement = connection.prepareStatement(parameterized.toString())) {
			for (int i = 0; i < values.size(); i++) {
				// Only the placeholders made above are bound, so the query must hold no other "?".
				statement.setString(i + 1, values.get(i));
			}
			try (ResultSet rs = statement.executeQuery()) {
				String[] labels = new String[rs.getMetaData().getColumnCount()];
				for (int c = 0; c < labels.length; c++) {
					labels[c] = rs.getMetaData().getColumnLabel(c + 1);
				}
				rows.add(labels);
				while (rs.next()) {
					String[] row = new String[labels.length];
					for (int c = 0; c < labels.length; c++) {
						row[c] = rs.getString(c + 1);
					}
					rows.add(row);
				}
			}
		}
		return rows;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public void setQueryTotal(String queryTotal) {
		this.queryTotal = queryTotal;
	}

	public void setSelectedColumn(int[] selectedColumn) {
		this.selectedColumn = selectedColumn;
	}

	public void setComponentTransferData(Textbox[] componentTransferData) {
		this.componentTransferData = componentTransferData;
	}

	public void setHiddenColumn(int[] hiddenColumn) {
		this.hiddenColumn = hiddenColumn;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
