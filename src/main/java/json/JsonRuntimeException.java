package json;

import com.google.gson.JsonParseException;

/**
 * Stands for Gson's JsonIOException (a JSON write that failed), which is final, so this extends
 * the base that Gson's own errors share.
 */
public class JsonRuntimeException extends JsonParseException {
    public JsonRuntimeException(Throwable cause) {
        super(cause);
    }
}
