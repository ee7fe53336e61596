// Stand-in for Titanium's Ti.Database: SQLite through sqlite-jdbc, one file per database in the app's data folder
// (JVM property ti.data.dir, else "appdata" in the working directory).
package org.appcelerator.titanium;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

final class TiDatabase {
   private TiDatabase() {
   }

   /**
    * Only open is defined here; Titanium's Ti.Database also offers install.
    */
   static Scriptable module(Context cx, Scriptable scope) {
      Scriptable database = cx.newObject(scope);
      TiFunction.define(database, "open", (c, s, self, args) -> open(c, s, Context.toString(TiFunction.arg(args, 0))));
      return database;
   }

   private static Scriptable open(Context cx, Scriptable scope, String name) {
      File dir = new File(System.getProperty("ti.data.dir", "appdata"));
      dir.mkdirs();
      Connection conn;
      try {
         conn = DriverManager.getConnection("jdbc:sqlite:" + new File(dir, name + ".sqlite").getPath());
      } catch (SQLException e) {
         throw Context.reportRuntimeError("Ti.Database.open: " + e.getMessage());
      }
      // The returned object has just execute and close, without Titanium's lastInsertRowId and
      // rowsAffected properties.
      Scriptable db = cx.newObject(scope);
      TiFunction.define(db, "execute", (c, s, self, args) -> {
         try (PreparedStatement statement = conn.prepareStatement(Context.toString(TiFunction.arg(args, 0)))) {
            for (int i = 1; i < args.length; i++) {
               Object value = args[i];
               statement.setObject(i, value instanceof Number || value instanceof String ? value : TiFunction.str(value));
            }
            if (!statement.execute()) {
               return null;
            }
            return resultSet(c, s, statement.getResultSet());
         } catch (SQLException e) {
            throw Context.reportRuntimeError("Ti.Database: " + e.getMessage());
         }
      });
      TiFunction.define(db, "close", (c, s, self, args) -> {
         try {
            conn.close();
         } catch (SQLException e) {
            throw Context.reportRuntimeError("Ti.Database: " + e.getMessage());
         }
         return null;
      });
      return db;
   }

   private static Scriptable resultSet(Context cx, Scriptable scope, ResultSet rs) throws SQLException {
      ResultSetMetaData meta = rs.getMetaData();
      List<String> names = new ArrayList<>();
      for (int i = 1; i <= meta.getColumnCount(); i++) {
         names.add(meta.getColumnLabel(i));
      }
      List<Object[]> rows = new ArrayList<>();
      while (rs.next()) {
         Object[] row = new Object[names.size()];
         for (int i = 0; i < row.length; i++) {
            Object value = rs.getObject(i + 1);
            row[i] = value instanceof Number ? (Object) ((Number) value).doubleValue() : value;
         }
         rows.add(row);
      }
      int[] at = {0};
      Scriptable set = cx.newObject(scope);
      TiFunction.define(set, "isValidRow", (c, s, self, args) -> at[0] < rows.size());
      TiFunction.define(set, "next", (c, s, self, args) -> ++at[0] < rows.size());
      TiFunction.define(set, "fieldByName", (c, s, self, args) -> rows.get(at[0])[names.indexOf(Context.toString(TiFunction.arg(args, 0)))]);
      // Closing a result set does nothing in this stub, unlike Titanium, which releases it; all
      // rows were already read into memory.
      TiFunction.define(set, "close", (c, s, self, args) -> null);
      return set;
   }
}
