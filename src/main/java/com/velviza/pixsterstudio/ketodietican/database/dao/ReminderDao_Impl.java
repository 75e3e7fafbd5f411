/*
 * Stores and reads reminder rows in the NOTIFICATIONS table through Room, turning each Reminder
 * into twelve bound columns on write and each cursor row back into a Reminder on read. The
 * constructor prepares one insert adapter, one delete adapter and three reusable statements, all
 * tied to one RoomDatabase. The five write methods suspend the caller and run their statement
 * inside a transaction through CoroutinesRoom.execute. The seven read methods return Flows from
 * CoroutinesRoom.createFlow that observe NOTIFICATIONS, so a committed write re-runs every
 * collected query. The column order used for binding and the column names used for reading must
 * stay in step with the Reminder constructor.
 */
package com.velviza.pixsterstudio.ketodietican.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velviza.pixsterstudio.ketodietican.database.model.Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every field is final and set once in the constructor; the only state is the database handle and
 * the prepared statement objects that the methods below borrow and hand back.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReminderDao_Impl implements ReminderDao {
  // Shared by every adapter, statement and Flow below: transactions are begun and ended on it, and
  // CoroutinesRoom uses it both to choose the executor for writes and to watch NOTIFICATIONS for
  // changes.
  private final RoomDatabase __db;

  // Writes a whole Reminder with INSERT OR REPLACE; insertReminder is its only user, and it binds
  // the object through the bind override set up in the constructor.
  private final EntityInsertionAdapter<Reminder> __insertionAdapterOfReminder;

  // Deletes the row matched by the Reminder's ID alone; the other eleven fields of the passed
  // object take no part in choosing the row.
  private final EntityDeletionOrUpdateAdapter<Reminder> __deletionAdapterOfReminder;

  // Reusable compiled DELETE for deleteReminderWithId; pairing acquire with release lets later
  // calls reuse the compiled statement instead of preparing the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteReminderWithId;

  // Reusable compiled UPDATE for updateReminder, which changes only the FOREVER column of one row.
  private final SharedSQLiteStatement __preparedStmtOfUpdateReminder;

  // Reusable compiled DELETE with no parameters, used by deleteAllNotification to clear the table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllNotification;

  // Only builds the adapter and statement objects; the SQL text from each createQuery is compiled
  // when a statement is first acquired, not here, so constructing this object does no database
  // work.
  public ReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter: createQuery supplies the SQL, bind fills its placeholders from one Reminder
    // each time insert is called.
    this.__insertionAdapterOfReminder = new EntityInsertionAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique key is removed and
        // this row written in its place, so storing a Reminder whose ID is already present
        // overwrites that row if ID is the table's key. The twelve placeholders are filled by bind
        // below in exactly this column order.
        return "INSERT OR REPLACE INTO `NOTIFICATIONS` (`ID`,`TITLE`,`CONTENT`,`DATE_AND_TIME`,`REPEAT_TYPE`,`FOREVER`,`NUMBER_TO_SHOW`,`NUMBER_SHOWN`,`ICON`,`COLOUR`,`TYPE`,`INTERVAL`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        // A null ID is bound as NULL, leaving it to the column's own definition what value the
        // stored row ends up with.
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getID());
        }
        if (value.getTITLE() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTITLE());
        }
        if (value.getCONTENT() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCONTENT());
        }
        // DATE_AND_TIME is the one field kept as a Long end to end; the Integer fields are widened
        // to long for binding and read back with getInt.
        if (value.getDATE_AND_TIME() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDATE_AND_TIME());
        }
        if (value.getREPEAT_TYPE() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getREPEAT_TYPE());
        }
        // FOREVER is stored as text; getNotificationList compares it with the literal 'true', so
        // only that exact text counts there, and a value such as "TRUE" or "1" would not match.
        if (value.getFOREVER() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFOREVER());
        }
        if (value.getNUMBER_TO_SHOW() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getNUMBER_TO_SHOW());
        }
        if (value.getNUMBER_SHOWN() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getNUMBER_SHOWN());
        }
        if (value.getICON() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getICON());
        }
        if (value.getCOLOUR() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCOLOUR());
        }
        // TYPE is bound as a string, and the read queries test it against quoted literals such as
        // '1' and '3', so rows match those filters only when TYPE holds the corresponding text.
        if (value.getTYPE() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTYPE());
        }
        if (value.getINTERVAL() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getINTERVAL());
        }
      }
    };
    // Delete adapter: its bind uses only the ID, so any Reminder carrying the right ID removes the
    // stored row even if its other fields differ.
    this.__deletionAdapterOfReminder = new EntityDeletionOrUpdateAdapter<Reminder>(__db) {
      @Override
      public String createQuery() {
        // Backticked names here and unquoted names in the statements below refer to the same table
        // and column; quoting changes nothing for these identifiers.
        return "DELETE FROM `NOTIFICATIONS` WHERE `ID` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminder value) {
        if (value.getID() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getID());
        }
      }
    };
    // Same row selection as the delete adapter but keyed by a plain int, so callers holding only
    // an id need not build a Reminder.
    this.__preparedStmtOfDeleteReminderWithId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM NOTIFICATIONS WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateReminder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only FOREVER changes; every other column, including both shown counters, keeps its
        // value. Placeholder 1 is FOREVER and placeholder 2 is ID, the order updateReminder binds
        // them in.
        final String _query = "UPDATE NOTIFICATIONS SET FOREVER = ? WHERE ID = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row in NOTIFICATIONS is removed whatever its TYPE or counters.
        final String _query = "DELETE FROM NOTIFICATIONS";
        return _query;
      }
    };
  }

  @Override
  public Object insertReminder(final Reminder reminder, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Acquires the adapter's shared statement, binds the Reminder through bind above and
          // executes it; the row id the insert produces is not handed back, and the call completes
          // with Unit.
          __insertionAdapterOfReminder.insert(reminder);
          // Marking success must come after the insert and before endTransaction; if insert
          // throws, this line is skipped and the transaction is rolled back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // In finally so the transaction is always closed, committing only if
          // setTransactionSuccessful was reached; an unclosed transaction would block later writes
          // on this database.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteReminder(final Reminder reminder, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the ID and runs the DELETE; its affected-row count is dropped, so
          // deleting a Reminder that is not stored completes normally and changes nothing.
          __deletionAdapterOfReminder.handle(reminder);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteReminderWithId(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement when it is free, otherwise a fresh one;
        // whichever it returns must go back through release, which the finally block below does
        // even when execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReminderWithId.acquire();
        int _argIndex = 1;
        // Binding happens before the transaction opens; the int id is widened to long for the
        // single placeholder.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows were removed, 0 or more; that count is not
          // used, and the method completes the same way either way.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the shared statement is offered for reuse only once
          // this call has completely finished with it.
          __preparedStmtOfDeleteReminderWithId.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object updateReminder(final String forever, final int id,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateReminder.acquire();
        int _argIndex = 1;
        // A null forever binds NULL, and NULL = 'true' is never true in SQL, so such a row then
        // depends only on the counter test in getNotificationList.
        if (forever == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, forever);
        }
        // Index 2 is the WHERE ID placeholder; the two indexes must match the order of the ? marks
        // in the UPDATE text.
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateReminder.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteAllNotification(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // There are no arguments to bind, so the shared statement is executed as acquired.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllNotification.acquire();
        __db.beginTransaction();
        try {
          // A single DELETE removes all rows at once; its row count is not used.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Given back in finally, as in the other statement-based writes, so the next call can
          // reuse the compiled DELETE.
          __preparedStmtOfDeleteAllNotification.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<Reminder>> getDefaultWaterNotification() {
    // A row passes if its shown count is below its target or its TYPE is the text '1'; results are
    // in ascending ID order. Example: shown 2 of 3 passes whatever TYPE is, while 3 of 3 passes
    // only with TYPE '1'. If either counter is NULL the comparison yields NULL, so that row needs
    // the TYPE match.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '1' ORDER BY ID";
    // Zero bound arguments. The pooled query object is kept for the life of the Flow because the
    // Callable runs it again on every change; it goes back to the pool in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction. The table array is what the Flow
    // watches; writes to any table not listed here would not trigger a re-query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Runs the SQL on the thread the Flow uses for the query; false means the cursor is not
        // first copied into memory, and the null cancellation signal means the query cannot be
        // interrupted midway.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are found by name once per run, not per row; if a column were
          // missing, getColumnIndexOrThrow throws and the exception reaches the Flow's collector
          // instead of an emission.
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // Presized from getCount so the list need not grow; no matching rows gives an empty
          // list, never null.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once, in the
          // ORDER BY order.
          while(_cursor.moveToNext()) {
            final Reminder _item;
            final Integer _tmpID;
            // Every column is checked with isNull before reading because primitive getters such as
            // getInt cannot report SQL NULL; the boxed temporaries keep NULL as null in the
            // Reminder.
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            // DATE_AND_TIME is read with getLong, matching the bindLong used when writing it, so
            // large timestamp-sized values keep their full range.
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Arguments follow the Reminder constructor's order, which is also the INSERT column
            // order, so a row written by insertReminder reads back field for field.
            _item = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a column lookup or a row mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Reminder>> getCustomWaterNotification() {
    // Second condition is TYPE '2', and rows come in ascending DATE_AND_TIME order; SQLite sorts
    // NULL before any value, so rows without a time come first, and rows with equal times have no
    // guaranteed order among themselves.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '2' ORDER BY DATE_AND_TIME";
    // As in the other readers, the statement takes no arguments and is released only by finalize
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches NOTIFICATIONS, so an insert, delete or FOREVER update re-runs this query and emits a
    // fresh list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Each emission opens a new cursor; the list returned is built anew every time, so earlier
        // emitted lists are not changed in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Same name-based lookups as the other readers; the twelve names must match the columns
          // selected by SELECT *.
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // An empty result still emits, as an empty list.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reminder _item;
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              // ID is read as an int even though it was bound with bindLong; the Reminder holds it
              // as an Integer.
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Reminder built in constructor order, identical to the other list readers.
            _item = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor closed per run; the pooled query object outlives it and is released separately.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Gives the pooled query back once the Callable is collected, as in the other Flow
        // readers.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Reminder>> getNotificationList() {
    // Here the second condition is FOREVER equal to the text 'true' instead of a TYPE match.
    // Example: a row shown 5 of 5 with FOREVER 'false' is dropped, while the same row with FOREVER
    // 'true' stays listed; a row shown 1 of 5 is listed whatever FOREVER holds.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR FOREVER = 'true' ORDER BY DATE_AND_TIME";
    // No arguments are bound; the object is kept until finalize because the Flow may run the query
    // many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any committed change to NOTIFICATIONS, including updateReminder flipping FOREVER, re-runs
    // this query.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<List<Reminder>>() {
      @Override
      public List<Reminder> call() throws Exception {
        // Query executes without a surrounding transaction, as the false passed to createFlow
        // requests.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // Presized from the row count; an empty table yields an empty list.
          final List<Reminder> _result = new ArrayList<Reminder>(_cursor.getCount());
          // Rows are appended in ascending DATE_AND_TIME order, so the list keeps the SQL
          // ordering.
          while(_cursor.moveToNext()) {
            final Reminder _item;
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              // FOREVER comes back as the same text that was bound, so a caller can compare it
              // with "true" the way the WHERE clause does.
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Same field order as the INSERT and the constructor.
            _item = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Released per run even when mapping throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Pooled query returned only after the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Reminder> getDefaultBreakfastNotification() {
    // Same filter shape with TYPE '3'. Rows meeting the counter test match regardless of TYPE, so
    // the emitted row is the lowest ID meeting either test. Example: ID 1 with TYPE '1' shown 0 of
    // 2 comes before ID 4 with TYPE '3', so ID 1 is emitted.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '3' ORDER BY ID";
    // Zero arguments; kept in the closure for re-runs and released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Callable's type is Reminder rather than a list, so each re-query emits one value.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<Reminder>() {
      @Override
      public Reminder call() throws Exception {
        // The whole matching set is queried, but only the first row is read below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // Declared final and assigned exactly once on each branch: a Reminder when a row exists,
          // otherwise null.
          final Reminder _result;
          // moveToFirst reads only the first row and ignores any further matches; with no matching
          // rows it returns false and the Flow emits null, so collectors must handle null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Built from the first row in constructor order, exactly as the list readers build
            // each item.
            _result = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
          } else {
            // Null is emitted, not an exception, when nothing matches, including after
            // deleteAllNotification.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor closed whether a row was mapped or not.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Reminder> getDefaultLaunchNotification() {
    // Lowest ID first; a row with shows remaining is picked ahead of a TYPE '4' row with a higher
    // ID, the same way as in the TYPE '3' query.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '4' ORDER BY ID";
    // No arguments; kept for the life of the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries whenever NOTIFICATIONS is written, emitting the new first row or null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<Reminder>() {
      @Override
      public Reminder call() throws Exception {
        // Opens a fresh cursor on each re-run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // Holds the single emitted value: a Reminder or null.
          final Reminder _result;
          // Only the first matching row is mapped; an empty result falls through to null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Fields in the same order the insert adapter binds them.
            _result = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
          } else {
            // No matching row makes this emission null.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally after the single row is read.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Pooled query released on collection of the Callable.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Reminder> getDefaultDinnerNotification() {
    // First row by ascending ID that either has shows left or has TYPE '5'; a NULL counter leaves
    // only the TYPE test.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '5' ORDER BY ID";
    // Zero arguments; released in finalize rather than after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches NOTIFICATIONS and emits again after each committed write.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<Reminder>() {
      @Override
      public Reminder call() throws Exception {
        // Each emission runs the query anew against the current table contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          final Reminder _result;
          // Reads just the first row; later matches are not seen by collectors.
          if(_cursor.moveToFirst()) {
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Mapped in constructor order, matching the write side.
            _result = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
          } else {
            // Emits null when the table has no matching row.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor closed in finally.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Pooled query goes back when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<Reminder> getDefaultWeightNotification() {
    // Same selection rule as the other single-row queries: lowest ID among rows with shows left or
    // with TYPE '6'. Example: a table holding only ID 9 with TYPE '6' shown 2 of 2 emits ID 9
    // through the TYPE test.
    final String _sql = "SELECT * FROM NOTIFICATIONS WHERE NUMBER_SHOWN < NUMBER_TO_SHOW OR TYPE = '6' ORDER BY ID";
    // No arguments; the object lives as long as the Flow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits a fresh value or null after every committed change to NOTIFICATIONS.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"NOTIFICATIONS"}, new Callable<Reminder>() {
      @Override
      public Reminder call() throws Exception {
        // Query runs outside a transaction on each emission.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfID = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
          final int _cursorIndexOfTITLE = CursorUtil.getColumnIndexOrThrow(_cursor, "TITLE");
          final int _cursorIndexOfCONTENT = CursorUtil.getColumnIndexOrThrow(_cursor, "CONTENT");
          final int _cursorIndexOfDATEANDTIME = CursorUtil.getColumnIndexOrThrow(_cursor, "DATE_AND_TIME");
          final int _cursorIndexOfREPEATTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "REPEAT_TYPE");
          final int _cursorIndexOfFOREVER = CursorUtil.getColumnIndexOrThrow(_cursor, "FOREVER");
          final int _cursorIndexOfNUMBERTOSHOW = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_TO_SHOW");
          final int _cursorIndexOfNUMBERSHOWN = CursorUtil.getColumnIndexOrThrow(_cursor, "NUMBER_SHOWN");
          final int _cursorIndexOfICON = CursorUtil.getColumnIndexOrThrow(_cursor, "ICON");
          final int _cursorIndexOfCOLOUR = CursorUtil.getColumnIndexOrThrow(_cursor, "COLOUR");
          final int _cursorIndexOfTYPE = CursorUtil.getColumnIndexOrThrow(_cursor, "TYPE");
          final int _cursorIndexOfINTERVAL = CursorUtil.getColumnIndexOrThrow(_cursor, "INTERVAL");
          // Assigned once: the mapped first row or null.
          final Reminder _result;
          // An empty cursor returns false here, sending control to the null branch.
          if(_cursor.moveToFirst()) {
            final Integer _tmpID;
            if (_cursor.isNull(_cursorIndexOfID)) {
              _tmpID = null;
            } else {
              _tmpID = _cursor.getInt(_cursorIndexOfID);
            }
            final String _tmpTITLE;
            if (_cursor.isNull(_cursorIndexOfTITLE)) {
              _tmpTITLE = null;
            } else {
              _tmpTITLE = _cursor.getString(_cursorIndexOfTITLE);
            }
            final String _tmpCONTENT;
            if (_cursor.isNull(_cursorIndexOfCONTENT)) {
              _tmpCONTENT = null;
            } else {
              _tmpCONTENT = _cursor.getString(_cursorIndexOfCONTENT);
            }
            final Long _tmpDATE_AND_TIME;
            if (_cursor.isNull(_cursorIndexOfDATEANDTIME)) {
              _tmpDATE_AND_TIME = null;
            } else {
              _tmpDATE_AND_TIME = _cursor.getLong(_cursorIndexOfDATEANDTIME);
            }
            final Integer _tmpREPEAT_TYPE;
            if (_cursor.isNull(_cursorIndexOfREPEATTYPE)) {
              _tmpREPEAT_TYPE = null;
            } else {
              _tmpREPEAT_TYPE = _cursor.getInt(_cursorIndexOfREPEATTYPE);
            }
            final String _tmpFOREVER;
            if (_cursor.isNull(_cursorIndexOfFOREVER)) {
              _tmpFOREVER = null;
            } else {
              _tmpFOREVER = _cursor.getString(_cursorIndexOfFOREVER);
            }
            final Integer _tmpNUMBER_TO_SHOW;
            if (_cursor.isNull(_cursorIndexOfNUMBERTOSHOW)) {
              _tmpNUMBER_TO_SHOW = null;
            } else {
              _tmpNUMBER_TO_SHOW = _cursor.getInt(_cursorIndexOfNUMBERTOSHOW);
            }
            final Integer _tmpNUMBER_SHOWN;
            if (_cursor.isNull(_cursorIndexOfNUMBERSHOWN)) {
              _tmpNUMBER_SHOWN = null;
            } else {
              _tmpNUMBER_SHOWN = _cursor.getInt(_cursorIndexOfNUMBERSHOWN);
            }
            final String _tmpICON;
            if (_cursor.isNull(_cursorIndexOfICON)) {
              _tmpICON = null;
            } else {
              _tmpICON = _cursor.getString(_cursorIndexOfICON);
            }
            final String _tmpCOLOUR;
            if (_cursor.isNull(_cursorIndexOfCOLOUR)) {
              _tmpCOLOUR = null;
            } else {
              _tmpCOLOUR = _cursor.getString(_cursorIndexOfCOLOUR);
            }
            final String _tmpTYPE;
            if (_cursor.isNull(_cursorIndexOfTYPE)) {
              _tmpTYPE = null;
            } else {
              _tmpTYPE = _cursor.getString(_cursorIndexOfTYPE);
            }
            final Integer _tmpINTERVAL;
            if (_cursor.isNull(_cursorIndexOfINTERVAL)) {
              _tmpINTERVAL = null;
            } else {
              _tmpINTERVAL = _cursor.getInt(_cursorIndexOfINTERVAL);
            }
            // Built in the same constructor order used throughout.
            _result = new Reminder(_tmpID,_tmpTITLE,_tmpCONTENT,_tmpDATE_AND_TIME,_tmpREPEAT_TYPE,_tmpFOREVER,_tmpNUMBER_TO_SHOW,_tmpNUMBER_SHOWN,_tmpICON,_tmpCOLOUR,_tmpTYPE,_tmpINTERVAL);
          } else {
            // Null is the emitted value when nothing matches.
            _result = null;
          }
          return _result;
        } finally {
          // Closed in finally whether or not a row was read.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query when the Callable is collected.
        _statement.release();
      }
    });
  }

  // Reports the type converters this DAO needs; the list is empty because every column is handled
  // as String, Integer or Long, which the cursor and statement methods above read and bind
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
