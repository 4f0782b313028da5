package com.google.gson.internal.bind;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.junit.Test;

public class RuntimeTypeAdapterTest {
    static class Station {
        String name = "Melody FM";
    }

    /** The declared type's adapter: writes a marker so the test sees when it is chosen. */
    static class Declared extends TypeAdapter<Object> {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.value("declared");
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return in.nextString();
        }
    }

    @Test
    public void writesAnObjectWithTheAdapterOfItsRuntimeType() throws IOException {
        TypeAdapter adapter = new RuntimeTypeAdapter(new Gson(), new Declared(), Object.class);
        assertEquals("7", adapter.toJson(7));
        assertEquals("[\"a\"]", adapter.toJson(new String[]{"a"}));
        // A reflective runtime adapter loses to a declared adapter that is not reflective.
        assertEquals("\"declared\"", adapter.toJson(new Station()));
        assertEquals("\"declared\"", adapter.toJson(null));
        assertEquals("x", adapter.fromJson("\"x\""));
    }
}
