/*
 * Stores level progress in a single table keyed by level pack and level number, along with an
 * unlocked flag and a star value. writeLevelProgress copies a Level's state into a row and
 * replaces any row with the same two keys. readLevelProgress copies the first matching row back
 * into the Level and leaves the Level unchanged when no row matches. Changing VERSION drops and
 * recreates the table.
 */
package com.example.julian.endlessroll.sqlDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.example.julian.endlessroll.levels.Level;
import com.example.julian.endlessroll.main.GameLog;

public class MyDatabase extends DatabaseAdapter {

	/**
	 * Raising or lowering this makes DatabaseAdapter drop and recreate the level table, which
	 * erases all saved progress.
	 */
	private static final int VERSION = 2;
	private static final String DATABASE_NAME = "DATABASE";	
		
	/**
	 * Assigned from createColumns during the superclass constructor; they have no initializers, so
	 * those values survive.
	 */
	private SQLTableColumn levelpackColumn, levelColumn, unlockedColumn, starsColumn;
	private SQLTable levelTable;
		
	public MyDatabase(Context context) {
		
		super(context, DATABASE_NAME, VERSION);
		
	}

	@Override
	protected void createColumns() {
		
		levelpackColumn = new SQLTableColumn("LEVELPACK", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		levelColumn = new SQLTableColumn("LEVEL", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		unlockedColumn = new SQLTableColumn("UNLOCKED", SQLTableColumn.ColumnType.INTEGER, SQLTableColumn.ColumnExtra.NOT_NULL);
		starsColumn = new SQLTableColumn("STARS", SQLTableColumn.ColumnType.TEXT, SQLTableColumn.ColumnExtra.NONE);
	}

	@Override
	protected SQLTable[] createTables() {
		
		// The column order given here is the order that the cursor indices 2 and 3 in
		// readLevelProgress assume: pack, level, unlocked, stars.
		levelTable = new SQLTable("LEVELTABLE", levelpackColumn, levelColumn, unlockedColumn, starsColumn);
		
		return new SQLTable[]{levelTable};
	}
	
	
	
	public void writeLevelProgress(int levelpack_nr, Level level) {
		
		ContentValues values = new ContentValues();
		
		values.put(levelpackColumn.getKey(), levelpack_nr);
		values.put(levelColumn.getKey(), level.getNumber());
		// Stored as 1 or 0 because the column is INTEGER; readLevelProgress treats only 1 as
		// unlocked.
		values.put(unlockedColumn.getKey(), level.isUnlocked() ? 1 : 0);
		values.put(starsColumn.getKey(), level.getCollectedStars());
		
		// Deletes the row for this pack and level number, then inserts the new values, so each key
		// pair ends up with a single row.
		long rowId = super.update(levelTable, values, levelpackColumn, levelpack_nr, levelColumn, level.getNumber());
		GameLog.i("Write leveldata: " + rowId);
	}



	public void readLevelProgress(int levelpack_nr, Level level){
				
		Cursor cursor = super.getCursor(levelTable, levelpackColumn, levelpack_nr, levelColumn, level.getNumber());
		// The break at the end makes this loop act as an if: only the first row is read, and an
		// empty cursor skips the body.
		while(cursor.moveToFirst() != false) {
		
			boolean unlocked = cursor.getInt(2) == 1;
			String starString = cursor.getString(3);
			
			level.setUnlocked(unlocked);
			level.setCollectedStars(starString);
			
			break;
		}
		
		// Closes the cursor on both the found and not-found paths.
		cursor.close();
	}
}
