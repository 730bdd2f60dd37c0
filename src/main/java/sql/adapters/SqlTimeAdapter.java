/*
 * Converts java.sql.Time to and from JSON strings in a 12-hour "hh:mm:ss a" form with an AM/PM
 * marker. FACTORY answers only for the exact raw type java.sql.Time and returns null for any other
 * type, so Gson keeps searching. Parsing and formatting share one SimpleDateFormat, so both hold
 * this instance's lock. A JSON null maps to a null Time in both directions.
 */
package sql.adapters;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * {@link TypeAdapter } for {@link java.sql.Time }
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
    /**
     * The pattern has no date fields, so a parsed value carries only a time of day, read in the
     * JVM's default zone and locale.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
            @SuppressWarnings("unchecked")
            TypeAdapter<T> timeAdapter = type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
            return timeAdapter;
        }
    };

    private SqlTimeAdapter() {
    }

    @Override
    public Time read(final com.google.gson.stream.JsonReader in) throws IOException {
        // Serialises use of the shared formatter, which is not safe for concurrent use.
        synchronized (this) {
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                final Date date = format.parse(in.nextString());
                // The parsed java.util.Date is wrapped by its epoch milliseconds.
                return new Time(date.getTime());
            } catch (final ParseException e) {
                // Pattern mismatches surface as JsonSyntaxException so callers see the usual Gson
                // error type.
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Time value) throws IOException {
        synchronized (this) {
            out.value(value == null ? null : format.format(value));
        }
    }
}
