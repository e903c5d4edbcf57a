/*
 * Keeps, for each player or team UUID, two running counts of bought chunks, one for claim chunks
 * and one for force-load chunks, in two maps. get() fetches the single instance from the
 * overworld's data storage; storage calls load when saved data exists and the no-argument
 * constructor otherwise. Every add and set method marks the data dirty, so storage later writes it
 * out through save. save and load use the same two compound tag names, one entry per UUID string.
 */
package com.quabero.buyable_claims.data;

import com.quabero.buyable_claims.BuyableClaims;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Stores the cumulative purchase data for each player/team.
 * This persists across server restarts to track how many chunks each entity has bought.
 * Persists to the overworld data storage (shared across all dimensions).
 */
public class PurchaseData extends SavedData {
    /**
     * Storage looks the data up under this name, so renaming it makes get() start from an empty
     * instance and ignore earlier saved counts.
     */
    private static final String DATA_NAME = "buyable_claims_purchases";
    
    // Map: UUID (player or team) -> number of purchased claim chunks
    private final Map<UUID, Integer> purchasedClaimChunks = new HashMap<>();
    // Map: UUID (player or team) -> number of purchased force-load chunks
    private final Map<UUID, Integer> purchasedForceLoadChunks = new HashMap<>();
    
    /**
     * Rebuilds both maps from the tags written by save. A missing section leaves that map empty. A
     * key that is not a UUID is logged and skipped while the other entries still load.
     */
    public static PurchaseData load(CompoundTag tag, HolderLookup.Provider provider) {
        PurchaseData data = new PurchaseData();
        
        // Load claim chunks
        if (tag.contains("claimChunks")) {
            CompoundTag claimTag = tag.getCompound("claimChunks");
            for (String key : claimTag.getAllKeys()) {
                try {
                    // UUID.fromString throws IllegalArgumentException on a malformed key, and the
                    // catch keeps one bad key from aborting the whole load.
                    UUID uuid = UUID.fromString(key);
                    data.purchasedClaimChunks.put(uuid, claimTag.getInt(key));
                } catch (IllegalArgumentException e) {
                    BuyableClaims.LOGGER.warn("Invalid UUID in claim chunks data: {}", key);
                }
            }
        }
        
        // Load force-load chunks
        if (tag.contains("forceLoadChunks")) {
            CompoundTag flTag = tag.getCompound("forceLoadChunks");
            for (String key : flTag.getAllKeys()) {
                try {
                    UUID uuid = UUID.fromString(key);
                    data.purchasedForceLoadChunks.put(uuid, flTag.getInt(key));
                } catch (IllegalArgumentException e) {
                    BuyableClaims.LOGGER.warn("Invalid UUID in force-load chunks data: {}", key);
                }
            }
        }
        
        // Logs the number of entries per map, not the chunk totals.
        BuyableClaims.LOGGER.info("Loaded purchase data: {} claim entries, {} force-load entries", 
            data.purchasedClaimChunks.size(), data.purchasedForceLoadChunks.size());
        
        return data;
    }
    
    /**
     * Writes each map as a compound keyed by the UUID string with an int count, under the tag
     * names that load reads back.
     */
    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider provider) {
        // Save claim chunks
        CompoundTag claimTag = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : purchasedClaimChunks.entrySet()) {
            claimTag.putInt(entry.getKey().toString(), entry.getValue());
        }
        tag.put("claimChunks", claimTag);
        
        // Save force-load chunks
        CompoundTag flTag = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : purchasedForceLoadChunks.entrySet()) {
            flTag.putInt(entry.getKey().toString(), entry.getValue());
        }
        tag.put("forceLoadChunks", flTag);
        
        return tag;
    }
    
    // Getters
    public int getPurchasedClaimChunks(UUID id) {
        // An id with no entry counts as 0 bought.
        return purchasedClaimChunks.getOrDefault(id, 0);
    }
    
    public int getPurchasedForceLoadChunks(UUID id) {
        return purchasedForceLoadChunks.getOrDefault(id, 0);
    }
    
    // Setters
    public void addPurchasedClaimChunks(UUID id, int amount) {
        // The amount is added as given, with no check, so a negative amount lowers the count, and
        // an entry that reaches 0 stays in the map.
        int current = purchasedClaimChunks.getOrDefault(id, 0);
        purchasedClaimChunks.put(id, current + amount);
        // Without setDirty, storage would not know to write the change, so the update could be
        // lost on restart.
        setDirty();
    }
    
    public void addPurchasedForceLoadChunks(UUID id, int amount) {
        int current = purchasedForceLoadChunks.getOrDefault(id, 0);
        purchasedForceLoadChunks.put(id, current + amount);
        setDirty();
    }
    
    public void setPurchasedClaimChunks(UUID id, int amount) {
        // A zero or negative amount removes the entry, so the getters then return 0 and save omits
        // that id.
        if (amount <= 0) {
            purchasedClaimChunks.remove(id);
        } else {
            purchasedClaimChunks.put(id, amount);
        }
        setDirty();
    }
    
    public void setPurchasedForceLoadChunks(UUID id, int amount) {
        if (amount <= 0) {
            purchasedForceLoadChunks.remove(id);
        } else {
            purchasedForceLoadChunks.put(id, amount);
        }
        setDirty();
    }
    
    /**
     * Get or create the PurchaseData from the server's overworld data storage.
     */
    public static PurchaseData get(MinecraftServer server) {
        // Always uses the overworld's storage, so one shared instance serves every dimension.
        DimensionDataStorage storage = server.overworld().getDataStorage();
        // Returns the cached instance if there is one, else loads it from disk through load, else
        // builds an empty one.
        return storage.computeIfAbsent(
            new SavedData.Factory<>(PurchaseData::new, PurchaseData::load),
            DATA_NAME
        );
    }
}
