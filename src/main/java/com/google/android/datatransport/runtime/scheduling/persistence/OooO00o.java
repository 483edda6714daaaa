package com.google.android.datatransport.runtime.scheduling.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;

import java.util.List;
import java.util.Map;

/**
 * Binds a store and two arguments so apply() can run one of three store operations; the argument
 * types must match the chosen mode or apply() throws ClassCastException.
 */
public final class OooO00o implements SQLiteEventStore.Function {
    // Selects which store operation apply() delegates to.
    public final int OooO00o;
    public final SQLiteEventStore OooO00o_5;
    public final Object OooO0O0;
    public final Object OooO00o_6;

    public OooO00o(SQLiteEventStore store, Object first, Object second, int mode) {
        this.OooO00o = mode;
        this.OooO00o_5 = store;
        this.OooO0O0 = first;
        this.OooO00o_6 = second;
    }

    @Override // com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore.Function
    public final Object apply(Object underlying) {
        // Mode 0 expects a database and mode 1 a cursor; any other value, not only 2, takes the
        // metrics branch.
        switch (this.OooO00o) {
            case 0:
                return SQLiteEventStore.o0ooOoO(this.OooO00o_5, (EventInternal) this.OooO0O0, (TransportContext) this.OooO00o_6, (SQLiteDatabase) underlying);
            case 1:
                return SQLiteEventStore.o00oO0o(this.OooO00o_5, (List) this.OooO0O0, (TransportContext) this.OooO00o_6, (Cursor) underlying);
            default:
                return SQLiteEventStore.o0Oo0oo(this.OooO00o_5, (Map) this.OooO0O0, (ClientMetrics.Builder) this.OooO00o_6, (Cursor) underlying);
        }
    }
}
