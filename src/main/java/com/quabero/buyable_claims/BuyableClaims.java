package com.quabero.buyable_claims;

import com.quabero.buyable_claims.block.ModBlocks;
import com.quabero.buyable_claims.block.entity.ModBlockEntities;
import com.quabero.buyable_claims.client.ClientChunkData;
import com.quabero.buyable_claims.config.BuyableClaimsConfig;
import com.quabero.buyable_claims.gui.ClaimShopScreen;
import com.quabero.buyable_claims.gui.ModMenuTypes;
import com.quabero.buyable_claims.network.ModNetworking;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point, constructed by NeoForge with the mod event bus. Game-bus listeners live in
 * ModEvents, which registers itself through @EventBusSubscriber.
 */
@Mod(BuyableClaims.MOD_ID)
public class BuyableClaims {
    public static final String MOD_ID = "buyable_claims";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BuyableClaims(IEventBus modEventBus, ModContainer modContainer) {
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        modEventBus.addListener(ModNetworking::register);

        // SERVER values are synced to clients, so the screen prices from what the server charges.
        modContainer.registerConfig(ModConfig.Type.SERVER, BuyableClaimsConfig.SPEC);

        if (FMLEnvironment.dist.isClient()) {
            modEventBus.addListener(RegisterMenuScreensEvent.class,
                    event -> event.register(ModMenuTypes.CLAIM_SHOP.get(), ClaimShopScreen::new));
            // Cached shop data belongs to the server just left.
            NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class,
                    event -> ClientChunkData.reset());
        }
    }
}
