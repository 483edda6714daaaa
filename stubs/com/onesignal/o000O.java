// Stand-in for OneSignal's obfuscated notification data source o000O (outside SDK): OooO00o is its
// database, whose OooO0oo(table, where, args) deletes rows. No notifications are stored here.
package com.onesignal;

public class o000O {
    public final Db OooO00o = new Db();

    public static class Db {
        public void OooO0oo(String table, String whereClause, String[] whereArgs) {
        }
    }
}
