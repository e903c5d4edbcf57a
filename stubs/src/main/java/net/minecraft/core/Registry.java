// Stand-in for Minecraft's Registry: the values registered under one registry, by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new HashMap<>();

    public T get(ResourceLocation id) {
        return byId.get(id);
    }

    public void register(ResourceLocation id, T value) {
        byId.put(id, value);
    }
}
