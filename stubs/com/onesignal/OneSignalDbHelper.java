// Stand-in for OneSignal's OneSignalDbHelper (outside SDK): only delete(table, where, args), which
// deletes nothing here.
package com.onesignal;

public class OneSignalDbHelper {
    public void delete(String table, String whereClause, String[] whereArgs) {
    }
}
