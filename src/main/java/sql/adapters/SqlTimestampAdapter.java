/*
 * Handles java.sql.Timestamp by passing the work to whatever java.util.Date adapter the Gson
 * instance has, so the JSON form matches that instance's ordinary dates. FACTORY looks that
 * adapter up at creation time and returns null for every other type. Reading turns the resulting
 * date into a Timestamp by its epoch milliseconds.
 */
package sql.adapters;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;

/**
 * {@link TypeAdapter } for {@link java.sql.Timestamp }, delegating to the {@link java.util.Date } adapter
 */
public class SqlTimestampAdapter extends TypeAdapter<Timestamp> {

    /**
     * Fetched from Gson in FACTORY, so it reflects that Gson instance's date settings.
     */
    public final TypeAdapter<Date> dateAdapter;

    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
            // Only the exact Timestamp raw type is handled; null lets Gson try other factories.
            if (typeToken.getRawType() != Timestamp.class) {
                return null;
            }
            final TypeAdapter<Date> dateAdapter = gson.getAdapter(Date.class);
            @SuppressWarnings("unchecked")
            TypeAdapter<T> ts = (TypeAdapter<T>) new SqlTimestampAdapter(dateAdapter);
            return ts;
        }
    };

    private SqlTimestampAdapter(final TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(com.google.gson.stream.JsonReader in) throws IOException {
        // Precision stops at the milliseconds held by the Date the delegate returns, and a null
        // result stays null.
        final Date date = dateAdapter.read(in);
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(com.google.gson.stream.JsonWriter out, Timestamp value) throws IOException {
        // Timestamp extends java.util.Date, so the value goes to the delegate without conversion.
        dateAdapter.write(out, value);
    }

}
