// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Instances of the classes that fabric.mod.json names for this entrypoint. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        try (Reader in = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            List<T> entrypoints = new ArrayList<>();
            // Only one fabric.mod.json is read, and each entry is built with a no-argument
            // constructor. Fabric Loader gathers entrypoints from every mod.
            for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
            return entrypoints;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the " + key + " entrypoints", e);
        }
    }
}
