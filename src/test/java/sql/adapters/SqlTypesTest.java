/*
 * Checks the Gson type adapter factories in SqlTypes for java.sql Date, Time and Timestamp. Each
 * factory writes a value to JSON and reads back an equal one, and returns null when asked for a
 * type other than its own. The Time adapter writes and reads JSON null as null, and rejects
 * unparseable text with JsonSyntaxException. Each adapter comes from calling the factory directly
 * with a new Gson.
 */
package sql.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import org.junit.Test;

public class SqlTypesTest {
    /**
     * A factory returns null for a type it does not handle, which the null assertions below rely
     * on.
     */
    private static <T> TypeAdapter<T> adapter(TypeAdapterFactory factory, Class<T> type) {
        return factory.create(new Gson(), TypeToken.get(type));
    }

    private static <T> T roundTrip(TypeAdapterFactory factory, Class<T> type, T value) throws Exception {
        TypeAdapter<T> adapter = adapter(factory, type);
        // Writes the value to a JSON string, then parses it back with the same adapter.
        return adapter.fromJson(adapter.toJson(value));
    }

    @Test
    public void factoriesWriteAndReadTheirOwnType() throws Exception {
        Date date = Date.valueOf("2021-03-04");
        Time time = Time.valueOf("13:05:09");
        Timestamp stamp = Timestamp.valueOf("2021-03-04 13:05:09");
        assertEquals(date, roundTrip(SqlTypes.SQL_DATE_FACTORY, Date.class, date));
        assertEquals(time, roundTrip(SqlTypes.SQL_TIME_FACTORY, Time.class, time));
        assertEquals(stamp, roundTrip(SqlTypes.TIMESTAMP_FACTORY, Timestamp.class, stamp));
        // Each factory is tied to its own class: the date factory gives nothing for Time, and the
        // timestamp factory nothing for Date.
        assertNull(adapter(SqlTypes.SQL_DATE_FACTORY, Time.class));
        assertNull(adapter(SqlTypes.TIMESTAMP_FACTORY, Date.class));
    }

    @Test
    public void nullsPassAndBadTextFails() throws Exception {
        TypeAdapter<Time> time = adapter(SqlTypes.SQL_TIME_FACTORY, Time.class);
        assertEquals("null", time.toJson(null));
        assertNull(time.fromJson("null"));
        // 25 o'clock is not a valid time, so reading it fails with Gson's syntax exception instead
        // of returning null.
        assertThrows(JsonSyntaxException.class, () -> time.fromJson("\"25 o'clock\""));
    }
}
