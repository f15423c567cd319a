package com.example.julian.endlessroll.sqlDatabase;

/** A table's name and columns, and the SQL statements built from them **/
public class SQLTable {

	private String name;
	private SQLTableColumn[] columns;

	public SQLTable(String name, SQLTableColumn... columns) {
		this.name = name;
		this.columns = columns;
	}

	public String getName() {
		return name;
	}

	public String getSqlCreateTable() {
		return "CREATE TABLE " + name + " (" + listColumns(true) + ")";
	}

	public String getSqlDeleteTable() {
		return "DROP TABLE IF EXISTS " + name;
	}

	public String getSqlClearTable() {
		return "DELETE FROM " + name;
	}

	// Selects the columns in their given order, so a cursor's index is the column's place
	public String getSqlGetCursor() {
		return "SELECT " + listColumns(false) + " FROM " + name;
	}

	// The columns' keys, or their definitions, separated by commas
	private String listColumns(boolean definitions) {
		StringBuilder list = new StringBuilder();
		for (SQLTableColumn column : columns) {
			if (list.length() > 0) list.append(", ");
			list.append(definitions ? column.getSqlDefinition() : column.getKey());
		}
		return list.toString();
	}
}
