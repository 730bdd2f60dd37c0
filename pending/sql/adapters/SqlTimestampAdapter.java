package sql.adapters;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import m7.b0_2;
import m7.c0_2;
import m7.i_2;

/**
 * {@link b0_2 } for {@link java.sql.Timestamp }, delegating to the {@link java.util.Date } adapter
 */
public class SqlTimestampAdapter extends b0_2<Timestamp> {

    public final b0_2<Date> dateAdapter;

    public static final c0_2 FACTORY = new c0_2() {
        @Override
        public <T> b0_2<T> c(i_2 gson, t7.a_2<T> typeToken) {
            if (typeToken.a != Timestamp.class) {
                return null;
            }
            // The Date adapter is looked up once, when the factory runs, and reused for every
            // value.
            final b0_2<Date> dateAdapter = gson.d(new t7.a_2<Date>(Date.class));
            @SuppressWarnings("unchecked")
            b0_2<T> ts = (b0_2<T>) new SqlTimestampAdapter(dateAdapter);
            return ts;
        }
    };

    private SqlTimestampAdapter(final b0_2<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp a(u7.a_2 in) throws IOException {
        final Date date = dateAdapter.a(in);
        // Only the millisecond instant of the parsed Date is carried over; a null read stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void b(u7.c_2 out, Timestamp value) throws IOException {
        // A Timestamp is written as a plain Date, so only what the Date adapter emits survives.
        dateAdapter.b(out, value);
    }

}
