package sql.adapters;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import m7.b0_2;
import m7.c0_2;
import m7.i_2;
import m7.w_2;

public final class SqlDateAdapter extends b0_2<Date> {
    /**
     * SimpleDateFormat is not thread-safe, so every use below runs inside synchronized(this). The
     * pattern has no explicit locale, so month names follow the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public static final c0_2 FACTORY = new c0_2() {
        @Override public <T> b0_2<T> c(i_2 gson, t7.a_2<T> type) {
            @SuppressWarnings("unchecked")
            b0_2<T> dateAdapter = type.a == Date.class ? (b0_2<T>) new SqlDateAdapter() : null;
            return dateAdapter;
        }
    };

    private SqlDateAdapter() { }

    @Override
    public Date a(final u7.a_2 in) throws IOException {
        synchronized (this) {
            // A NULL token is consumed and read as null rather than parsed.
            if (in.y0() == u7.b_2.NULL) {
                in.u0();
                return null;
            }
            try {
                final long utilDate = format.parse(in.w0()).getTime();
                return new Date(utilDate);
            } catch (final ParseException e) {
                // Unparseable text is rethrown wrapped in w_2.
                throw new w_2(e);
            }
        }
    }

    @Override
    public void b(u7.c_2 out, Date value) throws IOException {
        synchronized (this) {
            out.u0(value == null ? null : format.format(value));
        }
    }
}
