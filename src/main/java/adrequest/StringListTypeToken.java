/*
 * Gives Gson the ArrayList<String> type for parsing the string array in admob.json.
 */
package adrequest;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
