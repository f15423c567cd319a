package com.example.julian.endlessroll.sqlDatabase;

/** A column of a SQLTable: its key, type and extra constraint **/
public class SQLTableColumn {

	public enum ColumnType { INTEGER, TEXT }

	public enum ColumnExtra {
		NOT_NULL(" NOT NULL"), NONE("");

		private String sql;

		ColumnExtra(String sql) {
			this.sql = sql;
		}
	}

	private String key;
	private ColumnType type;
	private ColumnExtra extra;

	public SQLTableColumn(String key, ColumnType type, ColumnExtra extra) {
		this.key = key;
		this.type = type;
		this.extra = extra;
	}

	public String getKey() {
		return key;
	}

	// This column's part of the create statement, e.g. "LEVEL INTEGER NOT NULL"
	public String getSqlDefinition() {
		return key + " " + type.name() + extra.sql;
	}
}
