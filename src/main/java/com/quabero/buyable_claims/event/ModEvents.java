package com.quabero.buyable_claims.event;

import com.quabero.buyable_claims.BuyableClaims;
import com.quabero.buyable_claims.gui.ClaimShopMenu;
import com.quabero.buyable_claims.integration.ClaimIntegration;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Event handler for mod events.
 */
@EventBusSubscriber(modid = "buyable_claims")
public class ModEvents {
    
    // Map of player UUID -> tick when they logged in
    private static final Map<UUID, Integer> pendingRestores = new ConcurrentHashMap<>();
    // Delay before restoring chunks (40 ticks = 2 seconds)
    private static final int RESTORE_DELAY_TICKS = 40;
    /**
     * Counts only server ticks seen since this class loaded and is never persisted. Login times
     * are compared against this counter, not wall time.
     */
    private static int currentTick = 0;
    
    /**
     * When player opens the container menu, sync their data.
     */
    @SubscribeEvent
    public static void onContainerOpen(PlayerContainerEvent.Open event) {
        // Only the server side syncs, and only when the shop menu opens.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            // Check if it's our shop menu
            if (event.getContainer() instanceof ClaimShopMenu) {
                ClaimIntegration.syncDataToPlayer(serverPlayer);
            }
        }
    }
    
    /**
     * Restore player's earned and purchased chunks when they log in.
     * Scheduled with a delay instead of running immediately.
     */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            BuyableClaims.LOGGER.info("Player {} logged in, scheduling chunk restore...",
                serverPlayer.getName().getString());
            
            // Schedule restore with delay
            pendingRestores.put(serverPlayer.getUUID(), currentTick);
        }
    }
    
    /**
     * Process pending restores after delay.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Incremented before the check. A login at tick 100 is restored when the counter reaches
        // 140.
        currentTick++;
        
        if (pendingRestores.isEmpty()) return;
        
        // removeIf over a ConcurrentHashMap view can run while login or logout events change the
        // map.
        pendingRestores.entrySet().removeIf(entry -> {
            UUID playerId = entry.getKey();
            int loginTick = entry.getValue();
            
            // Check if enough time has passed
            if (currentTick - loginTick >= RESTORE_DELAY_TICKS) {
                // Get the player from server
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                // An entry past the delay is removed even when the server or player is gone, so an
                // absent player is dropped without a restore.
                if (server != null) {
                    ServerPlayer player = server.getPlayerList().getPlayer(playerId);
                    if (player != null) {
                        BuyableClaims.LOGGER.debug("Processing delayed restore for {}",
                            player.getName().getString());
                        ClaimIntegration.onPlayerLogin(player);
                    }
                }
                return true; // Remove from pending
            }
            return false; // Keep waiting
        });
    }
    
    /**
     * Logging in again schedules a fresh restore.
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Remove from pending if they log out before being processed
        pendingRestores.remove(event.getEntity().getUUID());
    }
    
    /**
     * When player respawns, sync their data.
     */
    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // Respawn and dimension change both resend the player's data to the client.
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            ClaimIntegration.syncDataToPlayer(serverPlayer);
        }
    }
    
    /**
     * Handle player changing dimensions.
     */
    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (event.getEntity() instanceof ServerPlayer serverPlayer) {
            ClaimIntegration.syncDataToPlayer(serverPlayer);
        }
    }
}
