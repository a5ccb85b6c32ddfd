package com.k3.gasoline.adapters;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.k3.gasoline.models.FuelType;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson type adapters shared by the proxy and tankkaus Gson instances.
 */
public final class Adapters {
    public static final Adapters INSTANCE = new Adapters();
    /**
     * The type of a fuel type list.
     */
    public static final Type FUEL_TYPE = new TypeToken<List<FuelType>>() {}.getType();

    private Adapters() {
    }

    /**
     * A JSON null reads as "", so the models' non-null strings stay non-null.
     */
    public static final class StringAdapter extends TypeAdapter<String> {
        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                // For example, {"name": null} reads as name = "".
                return "";
            }
            return in.nextString();
        }

        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // A null value is written as "", so output from this adapter never holds a JSON null
            // string.
            out.value(value == null ? "" : value);
        }
    }

    /**
     * Reads a fuel type under its JSON names: id, name, min_price and max_price.
     */
    public static final class FuelTypeAdapter<T> implements JsonDeserializer<T> {
        @Override
        @SuppressWarnings("unchecked")
        public T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A missing key makes get return null, so the getAs call throws NullPointerException.
            // A JSON null value throws UnsupportedOperationException.
            JsonObject o = json.getAsJsonObject();
            return (T) new FuelType(o.get("id").getAsInt(), o.get("name").getAsString(),
                    o.get("min_price").getAsDouble(), o.get("max_price").getAsDouble());
        }
    }

    /**
     * Reads a list item by item, leaving out null entries.
     */
    public static final class EnumAdapter<T> implements JsonDeserializer<List<T>> {
        @Override
        public List<T> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // typeOfT must be parameterized, like FUEL_TYPE, whose item type is FuelType. A raw
            // List type throws ClassCastException here.
            Type itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            List<T> list = new ArrayList<>();
            // For example, [{...}, null, {...}] gives a list of two. Anything other than an array
            // throws IllegalStateException.
            for (JsonElement item : json.getAsJsonArray()) {
                if (!item.isJsonNull()) {
                    list.add(context.<T>deserialize(item, itemType));
                }
            }
            return list;
        }
    }
}
