/*
 * Wraps SQLiteOpenHelper so that a subclass only declares its columns and tables, while this class
 * creates them, rebuilds them when the version changes, and runs row reads and writes. The
 * constructor calls createColumns before createTables, so tables can be built from columns that
 * are already set. The resulting array drives onCreate and onUpgrade. open must run before any
 * protected data method, since they all use the database field it assigns. Rows are picked by two
 * integer key columns, and update replaces matching rows by deleting them and then inserting.
 */
package com.example.julian.endlessroll.sqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.julian.endlessroll.main.GameLog;

/** This class manages a SQL database and its tables **/
public abstract class DatabaseAdapter extends SQLiteOpenHelper {
	
	/**
	 * Null until open() is called.
	 */
	private SQLiteDatabase database;
	private SQLTable[] tables;
	
	public DatabaseAdapter(Context context, String database_name, int database_version) {
		
		super(context, database_name, null, database_version);
		// This runs inside the superclass constructor, so subclass fields set here must have no
		// initializers, or Java resets them after this constructor returns.
		createColumns();
		tables = createTables(); 
	}
	
	protected abstract void createColumns();
	protected abstract SQLTable[] createTables();
	
	@Override
	public void onCreate(SQLiteDatabase sql_database) {
		
		GameLog.i("DATABASE CREATE");
		
		// Uses the database passed in by the framework, because this runs during
		// getWritableDatabase, before the database field is assigned.
		for (SQLTable table:tables)
			sql_database.execSQL(table.getSqlCreateTable());
	}

	// Drops all tables and creates them anew
	@Override
	public void onUpgrade(SQLiteDatabase database, int downgrade_to, int upgrade_to) {
		
		for (SQLTable table:tables)
			database.execSQL(table.getSqlDeleteTable());
		
		onCreate(database);
	}

	/**
	 * Sends downgrades through the same drop-and-recreate path, since SQLiteOpenHelper's default
	 * onDowngrade throws; any version change therefore erases the stored rows.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase database, int upgrade_to, int downgrade_to) {
		
		onUpgrade(database, upgrade_to, downgrade_to);
	}
	
	
	public void open() throws SQLException 
	{
		// The first open, or an open after a version change, triggers onCreate or onUpgrade from
		// inside this call.
		database = this.getWritableDatabase();
	}
		
	protected void deleteTableEntry(SQLTable table, SQLTableColumn mainKey1, int value1, SQLTableColumn mainKey2, int value2) {
		
		database.execSQL("DELETE FROM " + table.getName() + " WHERE " +
				mainKey1.getKey() + " = " + value1 + " AND " + mainKey2.getKey() + " = " + value2);
	}
		
	protected void clearTable(SQLTable table) {
		database.execSQL(table.getSqlClearTable());
	}

	protected long insertData(SQLTable table, ContentValues insert_data){
		
		// Returns the new row id, or -1 if the insert fails.
		return database.insert(table.getName(), null, insert_data);
	}
		
	// Replaces the rows matching both keys with the given data
	protected long update(SQLTable table, ContentValues insert_data, 
			SQLTableColumn first_key, int first_select, SQLTableColumn second_key, int second_select) {
					
		// Returns the number of rows deleted, which is 0 when no row matches, so update also
		// inserts rows for key pairs that did not exist yet.
		int reached = database.delete(table.getName(), first_key.getKey() + "=" + first_select + " and " + second_key.getKey() + "=" + second_select, null);
		GameLog.i("REACHED: " + reached);
		
		return insertData(table, insert_data);
	}


	protected Cursor getCursor(SQLTable table) {
					
		return database.rawQuery(table.getSqlGetCursor(), null);
	}

	/**
	 * Adds a filter on both key values to the table's select, for example LEVELPACK=1 and LEVEL=3.
	 */
	protected Cursor getCursor(SQLTable table, SQLTableColumn primary_key, int primary_value, SQLTableColumn secondary_key, int secondary_value) {
					
		return database.rawQuery(table.getSqlGetCursor() + " where " + primary_key.getKey()
				+ "=" + primary_value + " and " + secondary_key.getKey() + "=" + secondary_value, null);
	}
}
