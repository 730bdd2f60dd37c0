/*
 * Holds one shared empty map from strings to string lists; any change to it throws
 * UnsupportedOperationException.
 */
package readonly;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstantMaps {
    public static final Map<String, List<String>> emptyMap;
    static {
        Map<String, List<String>> m = new HashMap<>();
        emptyMap = Collections.unmodifiableMap(m);
    }
}
