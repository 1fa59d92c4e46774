package lib.common.json;

import java.util.HashMap;

/**
 * A JSON object built by put(key, value); Gson writes it as a plain object inside a request body.
 */
public class JsonData extends HashMap<String, Object> {
}
