package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Reads with the wrapped adapter. Writes with the adapter for the value's runtime type
 * when that type is more specific than the declared one.
 */
final class RuntimeTypeAdapter extends TypeAdapter {
    private final Gson context;
    private final TypeAdapter delegate;
    private final Type type;

    RuntimeTypeAdapter(Gson context, TypeAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        return delegate.read(reader);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(type, value);
        // Identity check is enough here: getRuntimeTypeIfMoreSpecific returns either type itself or value.getClass(), and Class
        // objects are unique per class, so a match on the declared class keeps the wrapped
        // adapter.
        if (runtimeType != type) {
            chosen = context.getAdapter(TypeToken.get(runtimeType));
            // Fall back to the wrapped adapter when the runtime one is a ReflectiveTypeAdapterFactory.Adapter and the wrapped one is not
            if (chosen instanceof ReflectiveTypeAdapterFactory.Adapter && !isReflective(this.delegate)) {
                chosen = this.delegate;
            }
        }
        chosen.write(out, value);
    }

    /**
     * Finds a compatible runtime type if it is more specific
     */
    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Only a raw Class or a type variable is replaced, so parameterized, array and wildcard
        // declared types keep their type arguments; a null value keeps the declared type.
        if (value != null && (type instanceof Class || (type instanceof TypeVariable<?>))) {
            type = value.getClass();
        }
        return type;
    }

    // Unwraps SerializationDelegatingTypeAdapter adapters until a fixed point, then checks for ReflectiveTypeAdapterFactory.Adapter
    private static boolean isReflective(TypeAdapter adapter) {
        while (adapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter next = ((SerializationDelegatingTypeAdapter) adapter).getSerializationDelegate();
            // Stops when getSerializationDelegate() hands back the same adapter, so a self-referencing delegate cannot loop
            // forever.
            if (next == adapter) {
                break;
            }
            adapter = next;
        }
        return adapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
