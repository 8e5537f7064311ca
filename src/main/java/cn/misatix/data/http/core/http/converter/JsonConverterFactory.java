/*
 * Converts Retrofit bodies with one shared Gson instance, built only through create(). Responses
 * are read by the Gson adapter for the declared type, with one special case: a raw BaseResponse is
 * parsed as BaseResponse<JsonElement>, and a primitive data value is then swapped for its string.
 * Requests are written as UTF-8 JSON into an okio Buffer and sent with the application/json media
 * type. Each converter closes or finishes its stream before returning.
 */
package cn.misatix.data.http.core.http.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import cn.misatix.data.http.core.bean.BaseResponse;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter for Retrofit. A raw BaseResponse (no type argument) keeps its data as a
 * JsonElement, or as the String when data is one, so data.toString() is the JSON text that callers
 * parse with JSONObject.
 */
public class JsonConverterFactory extends Converter.Factory {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static JsonConverterFactory create() {
        return new JsonConverterFactory(new Gson());
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Only the exact raw class matches. A declared BaseResponse<Foo> arrives as a
        // parameterized type and is parsed straight into Foo.
        boolean raw = type == BaseResponse.class;
        if (raw) {
            type = TypeToken.getParameterized(BaseResponse.class, JsonElement.class).getType();
        }
        // The adapter is looked up once, when the converter is made, and is then reused for every
        // response at that call site.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return (Converter<ResponseBody, Object>) value -> {
            try {
                Object result = adapter.read(gson.newJsonReader(value.charStream()));
                // Example: {"data":"abc"} first gives JsonPrimitive "abc", which getAsString turns
                // into the String abc, so toString() carries no quotes. Objects and arrays stay
                // JsonElement.
                if (raw && ((BaseResponse) result).getData() instanceof JsonPrimitive) {
                    BaseResponse response = (BaseResponse) result;
                    response.setData(((JsonPrimitive) response.getData()).getAsString());
                }
                return result;
            } finally {
                // The finally block releases the response body even when parsing throws.
                value.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(TypeToken.get(type));
        return (Converter<Object, RequestBody>) value -> {
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), Charset.forName("UTF-8"));
            adapter.write(gson.newJsonWriter(writer), value);
            // Closing the OutputStreamWriter flushes its buffered characters into the Buffer;
            // reading the bytes before this would lose the tail of the JSON.
            writer.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        };
    }
}
