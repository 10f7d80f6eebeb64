/*
 * An event built from either an HTTP-call builder or a network-error builder. It carries a
 * database key that is transient, so Java serialization leaves it out.
 */
package com.valranix.appconnect.sdk.apm;

import com.valranix.appconnect.sdk.core.event.Event;
import com.valranix.appconnect.sdk.network.NullSafe;

import org.jetbrains.annotations.Contract;

@NullSafe
public final class APMRecord extends Event {
    private transient Long recordPK;

    public APMRecord(HttpCallRecordBuilder builder) {
        super(builder);
    }

    public APMRecord(NetworkErrorRecordBuilder builder) {
        super(builder);
    }

    @Contract(pure = true)
    public final Long getRecordPK() {
        return this.recordPK;
    }

    public final void setRecordPK(Long recordPK) {
        this.recordPK = recordPK;
    }
}
