// Stand-in for the app's server: one request as a handler sees it. A JSON body, the text parts of a
// multipart/form-data body and the query of a GET all land in fields(); file parts in files().
package com.lansavo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A file part: the file name the client gave, its type and bytes. */
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        public Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String path;
    private final JsonObject fields = new JsonObject();
    private final Map<String, Upload> files = new LinkedHashMap<>();

    private Request(String path) {
        this.path = path;
    }

    static Request read(HttpExchange exchange, String path) throws IOException {
        Request request = new Request(path);
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                request.fields.addProperty(name, value);
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type != null && type.startsWith("multipart/") && boundary.find()) {
            request.readMultipart(body, boundary.group(1));
        } else if (body.length > 0) {
            JsonElement json;
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new StubServer.Fail(Errors.MISSING_DETAILS, "the body is not JSON");
            }
            if (!json.isJsonObject()) {
                throw new StubServer.Fail(Errors.MISSING_DETAILS, "the body is not a JSON object");
            }
            json.getAsJsonObject().entrySet().forEach(e -> request.fields.add(e.getKey(), e.getValue()));
        }
        return request;
    }

    private void readMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headersEnd = indexOf(body, headerEnd, start);
            if (headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headersEnd + headerEnd.length, Math.max(headersEnd + headerEnd.length, next - 2));
            String name = header(headers, "name");
            String fileName = header(headers, "filename");
            Matcher partType = Pattern.compile("(?im)^Content-Type:\\s*(.+?)\\s*$").matcher(headers);
            if (name != null && fileName != null) {
                files.put(name, new Upload(fileName, partType.find() ? partType.group(1) : null, content));
            } else if (name != null) {
                fields.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String header(String headers, String attribute) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + attribute + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Everything sent as fields: JSON keys, multipart text parts and query parameters. */
    public JsonObject fields() {
        return fields;
    }

    /** The file parts by form field name. */
    public Map<String, Upload> files() {
        return files;
    }

    /** A field as text (numbers and booleans as written), or null when absent or JSON null. */
    public String text(String key) {
        JsonElement value = fields.get(key);
        if (value == null || value.isJsonNull()) {
            return null;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A field that must be there and not empty; else the request is refused. */
    public String required(String key) {
        String value = text(key);
        if (value == null || value.trim().isEmpty()) {
            throw new StubServer.Fail(Errors.MISSING_DETAILS, "missing " + key);
        }
        return value.trim();
    }

    /** The provider named by provider_id whose token is the one sent; else the request is refused. */
    public Provider provider() {
        return provider("provider_id");
    }

    /** The same with the provider's id sent under idKey (card and wallet calls send user_id). */
    public Provider provider(String idKey) {
        Provider provider = Store.get().authenticate(text(idKey), text("token"));
        if (provider == null) {
            throw new StubServer.Fail(Errors.SESSION_EXPIRED, "no provider " + text(idKey) + " with that token");
        }
        return provider;
    }
}
