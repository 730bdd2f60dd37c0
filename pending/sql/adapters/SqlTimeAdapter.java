package sql.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import m7.b0_2;
import m7.c0_2;
import m7.i_2;
import m7.w_2;

/**
 * {@link b0_2 } for {@link java.sql.Time }
 */
public final class SqlTimeAdapter extends b0_2<Time> {
    /**
     * 12-hour clock with an AM/PM marker, so "01:00:00 PM" and "01:00:00 AM" differ only in the
     * marker. The format is shared and not thread-safe, hence the synchronized blocks.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");
    public static final c0_2 FACTORY = new c0_2() {

        @Override
        public <T> b0_2<T> c(i_2 gson, t7.a_2<T> type) {
            @SuppressWarnings("unchecked")
            b0_2<T> timeAdapter = type.a == Time.class ? (b0_2<T>) new SqlTimeAdapter() : null;
            return timeAdapter;
        }
    };

    private SqlTimeAdapter() {
    }

    @Override
    public Time a(final u7.a_2 in) throws IOException {
        synchronized (this) {
            if (in.y0() == u7.b_2.NULL) {
                in.u0();
                return null;
            }
            try {
                // A time-only pattern leaves the date part at the epoch day, so only the time of
                // day is meaningful.
                final Date date = format.parse(in.w0());
                return new Time(date.getTime());
            } catch (final ParseException e) {
                throw new w_2(e);
            }
        }
    }

    @Override
    public void b(u7.c_2 out, Time value) throws IOException {
        synchronized (this) {
            out.u0(value == null ? null : format.format(value));
        }
    }
}
