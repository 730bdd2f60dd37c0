/*
 * Converts java.sql.Date to and from JSON strings using the "MMM d, yyyy" pattern. FACTORY
 * supplies a new adapter only when the requested raw type is exactly java.sql.Date and returns
 * null otherwise, so Gson goes on to its other factories. Reads and writes lock the adapter
 * instance because they share one SimpleDateFormat.
 */
package sql.adapters;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class SqlDateAdapter extends TypeAdapter<Date> {
    /**
     * Built without a locale or time zone, so month names and parsing follow the JVM defaults.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> type) {
            @SuppressWarnings("unchecked")
            TypeAdapter<T> dateAdapter = type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
            return dateAdapter;
        }
    };

    private SqlDateAdapter() { }

    @Override
    public Date read(final com.google.gson.stream.JsonReader in) throws IOException {
        // SimpleDateFormat keeps mutable state during parse and format, so every use holds this
        // instance's lock.
        synchronized (this) {
            // A JSON null is consumed and mapped to a null Date, so the reader advances past it.
            if (in.peek() == com.google.gson.stream.JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            try {
                final long utilDate = format.parse(in.nextString()).getTime();
                return new Date(utilDate);
            } catch (final ParseException e) {
                // A string that fails the pattern is rethrown as Gson's JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Date value) throws IOException {
        synchronized (this) {
            // A null value is written as JSON null.
            out.value(value == null ? null : format.format(value));
        }
    }
}
