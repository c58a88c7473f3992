package app.lifecycle;

import z3.r_2;
import z3.u_2;

/**
 * Forwards each Boolean it receives to the owner. Both kinds take the same path, so kind changes
 * nothing here.
 */
public final class BooleanResultAction implements o3.l_2 {
    public final int kind;
    public final r_2 owner;

    public BooleanResultAction(r_2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
    @Override
    public final Object n(Object p0) {
        int kind = this.kind;
        u_2 owner = this.owner;
        Boolean value = (Boolean) p0;
        // A null value throws a NullPointerException here, before anything is sent.
        value.getClass();
        switch (kind) {
            case 0:
                {
                    // when the non-blocking send fails, the value is sent again in a blocking call
                    Object sendResult = owner.p(value);
                    // The blocking resend runs only when the first result is a z3.h_2.b_2. Its
                    // outcome is discarded, and unit is returned either way.
                    if (!(sendResult instanceof z3.h_2.b_2)) {
                        e3.h_2 sent = (e3.h_2) sendResult;
                        e3.h_2 unit = e3.h_2.a;
                    } else {
                        Object inner = ((z3.h_2) u2.b_2.q(new z3.j_2(owner, value, null))).a;
                    }
                    return e3.h_2.a;
                }
            default:
                {
                    Object sendResult = owner.p(value);
                    if (!(sendResult instanceof z3.h_2.b_2)) {
                        e3.h_2 sent = (e3.h_2) sendResult;
                        e3.h_2 unit = e3.h_2.a;
                    } else {
                        Object inner = ((z3.h_2) u2.b_2.q(new z3.j_2(owner, value, null))).a;
                    }
                    return e3.h_2.a;
                }
        }
    }
}
