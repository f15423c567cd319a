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
		StringBuilder definitions = new StringBuilder();
		for (SQLTableColumn column : columns) {
			if (definitions.length() > 0) definitions.append(", ");
			definitions.append(column.getSqlDefinition());
		}
		return "CREATE TABLE " + name + " (" + definitions + ")";
	}

	public String getSqlDeleteTable() {
		return "DROP TABLE IF EXISTS " + name;
	}

	public String getSqlClearTable() {
		return "DELETE FROM " + name;
	}

	// Selects the columns in their given order, so a cursor's index is the column's place
	public String getSqlGetCursor() {
		StringBuilder keys = new StringBuilder();
		for (SQLTableColumn column : columns) {
			if (keys.length() > 0) keys.append(", ");
			keys.append(column.getKey());
		}
		return "SELECT " + keys + " FROM " + name;
	}
}
