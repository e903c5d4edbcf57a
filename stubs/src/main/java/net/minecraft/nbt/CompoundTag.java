// Stand-in for Minecraft's CompoundTag: named ints and nested compounds.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    final Map<String, Object> entries = new LinkedHashMap<>();

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return entries.keySet();
    }

    public int getInt(String key) {
        // Only an int entry is read; Minecraft also converts other numeric tags here.
        return entries.get(key) instanceof Integer value ? value : 0;
    }

    public void putInt(String key, int value) {
        entries.put(key, value);
    }

    public CompoundTag getCompound(String key) {
        return entries.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public Tag put(String key, Tag tag) {
        return entries.put(key, tag) instanceof Tag previous ? previous : null;
    }
}
