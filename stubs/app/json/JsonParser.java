// Stand-in for Google data transport's backend response reader: the next wait in ms (nextRequestWaitMillis).
package app.json;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {
    private JsonParser() {
    }

    public static Parsed parse(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        int count;
        while ((count = reader.read(buffer)) != -1) {
            text.append(buffer, 0, count);
        }
        try {
            JSONObject json = new JSONObject(text.toString());
            if (!json.has("nextRequestWaitMillis")) {
                throw new IOException("Response is missing nextRequestWaitMillis");
            }
            return new Parsed(Long.parseLong(json.get("nextRequestWaitMillis").toString()));
        } catch (JSONException | NumberFormatException e) {
            throw new IOException("Couldn't parse the response", e);
        }
    }

    public static final class Parsed {
        public final long value;

        public Parsed(long value) {
            this.value = value;
        }
    }
}
