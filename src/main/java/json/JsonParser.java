package json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Type;

/**
 * Gson under the names the start flow and the ad managers call it by. The app details are stored
 * as its JSON and read back through it everywhere.
 */
public class JsonParser {
    public final Gson gson = new Gson();

    /**
     * Null for a null string, so a missing "app_details" reads as no details.
     */
    public <T> T parse(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * Writes src as JSON; Gson reports a failed write as its JsonIOException.
     */
    public void serialize(Object src, Type type, JsonWriter writer) {
        gson.toJson(src, type, writer);
    }

    public JsonWriter createWriter(Writer writer) throws IOException {
        return gson.newJsonWriter(writer);
    }
}
