/*
 * Adapts an Android SQLiteStatement, handing it to the base program class and keeping its own
 * typed reference to the same statement.
 */
package app.database;

import android.database.sqlite.SQLiteStatement;

import app.storage.DatabaseProgram;

public final class SqliteStatementWrapper extends SqliteProgramBase implements DatabaseProgram {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
