/*
 * Client screen for the claim shop. init asks the server for a data sync and lays out up to three
 * claim buttons and up to three force-loader buttons, and each click sends a PurchasePacket
 * carrying only an action and a count. Every frame, renderLabels reads the values last synced into
 * ClientChunkData, works out prices through BuyableClaimsConfig, and rebuilds the PriceButton
 * hover areas. renderPriceTooltips then reads those areas in the same frame, so renderLabels must
 * run before the tooltip pass. Buttons and price labels share one layout, an offset of 14 and a
 * row y of 65 or 155, that must stay in step.
 */
package com.quabero.buyable_claims.gui;

import com.quabero.buyable_claims.client.ClientChunkData;
import com.quabero.buyable_claims.config.BuyableClaimsConfig;
import com.quabero.buyable_claims.integration.CurrencyHelper;
import com.quabero.buyable_claims.network.ModNetworking;
import com.quabero.buyable_claims.network.PurchasePacket;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Client-side GUI screen for the Claim Shop.
 * Minecraft-style bright buttons with dynamic pricing.
 * Price buttons show tooltips with more precise/full amounts.
 */
public class ClaimShopScreen extends AbstractContainerScreen<ClaimShopMenu> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "buyable_claims", "textures/gui/claim_shop.png");
    
    // GUI dimensions
    private static final int GUI_WIDTH = 280;
    /**
     * Section y values below are offsets from topPos, inside this 280 by 230 box.
     */
    private static final int GUI_HEIGHT = 230;
    
    // Button dimensions - wider to fit text
    private static final int BUTTON_WIDTH = 80;
    private static final int BUTTON_HEIGHT = 20;
    /**
     * Three buttons of 80 plus two gaps of 6 give a row of 252, which leaves 14 on each side of
     * the 280-wide GUI.
     */
    private static final int BUTTON_SPACING = 6;
    
    // Price button tooltip areas - stored for hover detection
    private final List<PriceButton> claimButtons = new ArrayList<>();
    /**
     * Hover areas are kept in GUI-relative coordinates and are cleared and refilled by
     * renderLabels on every frame.
     */
    private final List<PriceButton> forceLoadButtons = new ArrayList<>();
    
    /**
     * A hover rectangle plus the full price text, which the tooltip shows in place of the short
     * form drawn under the button.
     */
    private static class PriceButton {
        int x, y, width, height;
        long price;
        String fullPriceText; // More precise than displayed
        
        /**
         * Instances are built anew each frame, so formatCurrency runs once per visible price
         * button per frame.
         */
        PriceButton(int x, int y, int width, int height, long price) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.price = price;
            this.fullPriceText = CurrencyHelper.formatCurrency(price);
        }
    }
    
    public ClaimShopScreen(ClaimShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // These are set before init, because the vanilla init centers leftPos and topPos from
        // imageWidth and imageHeight.
        this.imageWidth = GUI_WIDTH;
        this.imageHeight = GUI_HEIGHT;
    }
    
    @Override
    protected void init() {
        super.init();
        
        // Hide default labels
        this.titleLabelX = 10000;
        this.inventoryLabelX = 10000;
        
        int x = this.leftPos;
        int y = this.topPos;
        
        // Clear price buttons
        claimButtons.clear();
        // init runs again when the window is resized, so the lists start empty before being
        // refilled.
        forceLoadButtons.clear();
        
        // Request sync from server
        ModNetworking.sendToServer(
            new PurchasePacket(
                PurchasePacket.Action.SYNC_REQUEST, 0));
        
        // Calculate positions - center buttons horizontally
        int totalButtonWidth = BUTTON_WIDTH * 3 + BUTTON_SPACING * 2;
        // With leftPos at 100, startX is 100 + (280 - 252) / 2 = 114.
        int startX = x + (GUI_WIDTH - totalButtonWidth) / 2;
        
        // Claim Chunks section - buttons at about 1/3 of the GUI
        int claimButtonY = y + 65;
        
        // Buy 1 Claim Chunk button
        addRenderableWidget(Button.builder(
                Component.literal("Buy 1 Claim"),
                button -> purchaseClaim(1))
                .bounds(startX, claimButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
        
        // Buy 5 Claim Chunks button
        int pack5 = BuyableClaimsConfig.CONFIG.claimPack5Amount.get();
        // A pack size of 0 or less hides the button, and its slot stays empty instead of the other
        // buttons moving over.
        if (pack5 > 0) {
            addRenderableWidget(Button.builder(
                    Component.literal("Buy " + pack5 + " Claims"),
                    button -> purchaseClaim(pack5))
                    .bounds(startX + BUTTON_WIDTH + BUTTON_SPACING, claimButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
        
        // Buy 10 Claim Chunks button
        int pack10 = BuyableClaimsConfig.CONFIG.claimPack10Amount.get();
        if (pack10 > 0) {
            addRenderableWidget(Button.builder(
                    Component.literal("Buy " + pack10 + " Claims"),
                    button -> purchaseClaim(pack10))
                    .bounds(startX + (BUTTON_WIDTH + BUTTON_SPACING) * 2, claimButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
        
        // Force Load Chunks section - buttons at about 2/3 of the GUI
        int forceLoadButtonY = y + 155;
        
        // Buy 1 Force Load button
        addRenderableWidget(Button.builder(
                Component.literal("Buy 1 Loader"),
                button -> purchaseForceLoad(1))
                .bounds(startX, forceLoadButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                .build());
        
        // Buy 5 Force Loads button
        int flPack5 = BuyableClaimsConfig.CONFIG.forceLoadPack5Amount.get();
        if (flPack5 > 0) {
            addRenderableWidget(Button.builder(
                    Component.literal("Buy " + flPack5 + " Loaders"),
                    button -> purchaseForceLoad(flPack5))
                    .bounds(startX + BUTTON_WIDTH + BUTTON_SPACING, forceLoadButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
        
        int flPack10 = BuyableClaimsConfig.CONFIG.forceLoadPack10Amount.get();
        if (flPack10 > 0) {
            addRenderableWidget(Button.builder(
                    Component.literal("Buy " + flPack10 + " Loaders"),
                    button -> purchaseForceLoad(flPack10))
                    .bounds(startX + (BUTTON_WIDTH + BUTTON_SPACING) * 2, forceLoadButtonY, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .build());
        }
    }
    
    /**
     * Only the action and the count are sent. The price shown on screen is not part of the packet.
     */
    private void purchaseClaim(int amount) {
        ModNetworking.sendToServer(
            new PurchasePacket(
                PurchasePacket.Action.BUY_CLAIM, amount));
    }
    
    private void purchaseForceLoad(int amount) {
        ModNetworking.sendToServer(
            new PurchasePacket(
                PurchasePacket.Action.BUY_FORCE_LOAD, amount));
    }
    
    /**
     * Draw a price string centered at the given X position.
     */
    private void drawPriceCentered(GuiGraphics graphics, String price, int centerX, int y, int color) {
        // With a text width of 31 and a centerX of 54, integer division puts the text at x 54 - 15
        // = 39.
        int textWidth = font.width(price);
        graphics.drawString(font, price, centerX - textWidth / 2, y, color, false);
    }
    
    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        RenderSystem.setShaderTexture(0, TEXTURE);
        
        int x = this.leftPos;
        int y = this.topPos;
        
        // Dark semi-transparent background
        graphics.fill(x, y, x + imageWidth, y + imageHeight, 0xDD1A1A2E);
        
        // Draw border
        int borderColor = 0xFF5A5A8A;
        // Each border strip is 2 pixels thick and lies inside the panel bounds, not around them.
        graphics.fill(x, y, x + imageWidth, y + 2, borderColor); // Top
        graphics.fill(x, y + imageHeight - 2, x + imageWidth, y + imageHeight, borderColor); // Bottom
        graphics.fill(x, y, x + 2, y + imageHeight, borderColor); // Left
        graphics.fill(x + imageWidth - 2, y, x + imageWidth, y + imageHeight, borderColor); // Right
        
        // Draw section divider line
        int dividerY = y + 115;
        // The divider falls between the claim hover areas, which end at 110, and the force-loader
        // header at 125, inset 15 pixels on each side.
        graphics.fill(x + 15, dividerY, x + imageWidth - 15, dividerY + 1, 0xFF4A4A6A);
    }
    
    /**
     * Coordinates here are relative to leftPos and topPos, which is why startX below has no x
     * added.
     */
    @Override
    protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) {
        // Get current data
        int purchasedClaims = ClientChunkData.getPurchasedClaims();
        // All values are read fresh each frame, so a sync reply changes the labels and prices
        // without the screen being reopened.
        int purchasedForceLoads = ClientChunkData.getPurchasedForceLoads();
        int currentClaimLimit = ClientChunkData.getCurrentClaimLimit();
        int currentForceLoadLimit = ClientChunkData.getCurrentForceLoadLimit();
        long playerBalance = ClientChunkData.getPlayerBalance();
        String teamName = ClientChunkData.getTeamName();
        boolean isInTeam = ClientChunkData.isInTeam();
        
        // Clear button lists
        claimButtons.clear();
        // Rebuilding the hover areas every frame keeps them in step with the pack sizes read from
        // config below.
        forceLoadButtons.clear();
        
        // Calculate button center positions for price display
        int totalButtonWidth = BUTTON_WIDTH * 3 + BUTTON_SPACING * 2;
        // With the 14 offset, the button centers come to 54, 140 and 226, and the middle one lines
        // up with imageWidth / 2.
        int startX = (GUI_WIDTH - totalButtonWidth) / 2;
        int button1Center = startX + BUTTON_WIDTH / 2;
        int button2Center = startX + BUTTON_WIDTH + BUTTON_SPACING + BUTTON_WIDTH / 2;
        int button3Center = startX + (BUTTON_WIDTH + BUTTON_SPACING) * 2 + BUTTON_WIDTH / 2;
        
        // Title - gold color like Minecraft shop
        graphics.drawCenteredString(font, 
                Component.literal("§6§l✦ Chunk Shop ✦"), 
                imageWidth / 2, 8, 0xFFFFFF);
        
        // Team/Player info
        if (isInTeam && teamName != null && !teamName.isEmpty()) {
            graphics.drawCenteredString(font, 
                    Component.literal("§7Team: §f" + teamName), 
                    imageWidth / 2, 20, 0xFFFFFF);
        } else {
            graphics.drawCenteredString(font, 
                    Component.literal("§7Solo Player"), 
                    imageWidth / 2, 20, 0xFFFFFF);
        }
        
        // Balance
        String balanceStr = CurrencyHelper.formatCurrency(playerBalance);
        graphics.drawCenteredString(font, 
                Component.literal("§aBalance: §e" + balanceStr), 
                imageWidth / 2, 32, 0xFFFFFF);
        
        // === Claim Chunks Section ===
        graphics.drawCenteredString(font, 
                Component.literal("§b§l═══ Claim Chunks ═══"), 
                imageWidth / 2, 48, 0xFFFFFF);
        graphics.drawCenteredString(font, 
                Component.literal("§7Current: §f" + currentClaimLimit + " §8(+" + purchasedClaims + " bought)"), 
                imageWidth / 2, 58, 0xFFFFFF);
        
        // Draw claim prices below the buttons
        // Claim buttons at y=65, price at ~88, discount at ~98
        int claimPriceY = 88;
        int claimDiscountY = 98;
        
        // Price for 1 claim
        long price1 = BuyableClaimsConfig.getClaimChunkPrice(purchasedClaims);
        // The price depends on the synced count already bought, so it changes after each purchase
        // once a new sync arrives.
        String price1Str = CurrencyHelper.formatCurrencyShort(price1);
        drawPriceCentered(graphics, "§e" + price1Str, button1Center, claimPriceY, 0xFFFFFF);
        // Store button bounds for tooltip (buttons start at y=65)
        claimButtons.add(new PriceButton(startX, 65, BUTTON_WIDTH, 45, price1));
        
        // Price for 5 claims
        int pack5 = BuyableClaimsConfig.CONFIG.claimPack5Amount.get();
        if (pack5 > 0) {
            // The package price is worked out from both the count already bought and the pack size
            // from config.
            long price5 = BuyableClaimsConfig.getClaimPackagePrice(purchasedClaims, pack5);
            String price5Str = CurrencyHelper.formatCurrencyShort(price5);
            drawPriceCentered(graphics, "§e" + price5Str, button2Center, claimPriceY, 0xFFFFFF);
            // The config fraction is scaled to whole percent and truncated, e.g. 0.15 shows 15 and
            // 0.29 shows 29: rounding to hundredths of a percent first drops the floating-point
            // error of 0.29 * 100. Any value under 0.01 gives 0, which hides the discount line.
            int discount5 = (int)(Math.round(BuyableClaimsConfig.CONFIG.claimPack5Discount.get() * 10000) / 100);
            if (discount5 > 0) {
                drawPriceCentered(graphics, "§a-" + discount5 + "% off", button2Center, claimDiscountY, 0xFFFFFF);
            }
            claimButtons.add(new PriceButton(startX + BUTTON_WIDTH + BUTTON_SPACING, 65, BUTTON_WIDTH, 45, price5));
        }
        
        // Price for 10 claims
        int pack10 = BuyableClaimsConfig.CONFIG.claimPack10Amount.get();
        if (pack10 > 0) {
            long price10 = BuyableClaimsConfig.getClaimPackagePrice(purchasedClaims, pack10);
            String price10Str = CurrencyHelper.formatCurrencyShort(price10);
            drawPriceCentered(graphics, "§e" + price10Str, button3Center, claimPriceY, 0xFFFFFF);
            // Same whole-percent truncation as the pack-5 discount above.
            int discount10 = (int)(Math.round(BuyableClaimsConfig.CONFIG.claimPack10Discount.get() * 10000) / 100);
            if (discount10 > 0) {
                drawPriceCentered(graphics, "§a-" + discount10 + "% off", button3Center, claimDiscountY, 0xFFFFFF);
            }
            claimButtons.add(new PriceButton(startX + (BUTTON_WIDTH + BUTTON_SPACING) * 2, 65, BUTTON_WIDTH, 45, price10));
        }
        
        // === Force Load Chunks Section ===
        graphics.drawCenteredString(font, 
                Component.literal("§d§l═══ Force Loaders ═══"), 
                imageWidth / 2, 125, 0xFFFFFF);
        graphics.drawCenteredString(font, 
                Component.literal("§7Current: §f" + currentForceLoadLimit + " §8(+" + purchasedForceLoads + " bought)"), 
                imageWidth / 2, 135, 0xFFFFFF);
        
        // Draw force load prices below the buttons
        // Force load buttons at y=155, price at ~178, discount at ~188
        int flPriceY = 178;
        // These rows mirror the claim section's offsets from 155: price at 155 + 23 and discount
        // 10 pixels lower.
        int flDiscountY = 188;
        
        // Price for 1 force load
        long flPrice1 = BuyableClaimsConfig.getForceLoadChunkPrice(purchasedForceLoads);
        String flPrice1Str = CurrencyHelper.formatCurrencyShort(flPrice1);
        drawPriceCentered(graphics, "§e" + flPrice1Str, button1Center, flPriceY, 0xFFFFFF);
        // Like the claim areas, each spans 45 pixels down from the button top, here from 155 to
        // 200.
        forceLoadButtons.add(new PriceButton(startX, 155, BUTTON_WIDTH, 45, flPrice1));
        
        // Price for 5 force loads
        int flPack5 = BuyableClaimsConfig.CONFIG.forceLoadPack5Amount.get();
        if (flPack5 > 0) {
            long flPrice5 = BuyableClaimsConfig.getForceLoadPackagePrice(purchasedForceLoads, flPack5);
            String flPrice5Str = CurrencyHelper.formatCurrencyShort(flPrice5);
            drawPriceCentered(graphics, "§e" + flPrice5Str, button2Center, flPriceY, 0xFFFFFF);
            int flDiscount5 = (int)(Math.round(BuyableClaimsConfig.CONFIG.forceLoadPack5Discount.get() * 10000) / 100);
            if (flDiscount5 > 0) {
                drawPriceCentered(graphics, "§a-" + flDiscount5 + "% off", button2Center, flDiscountY, 0xFFFFFF);
            }
            forceLoadButtons.add(new PriceButton(startX + BUTTON_WIDTH + BUTTON_SPACING, 155, BUTTON_WIDTH, 45, flPrice5));
        }
        
        // Price for 10 force loads
        int flPack10 = BuyableClaimsConfig.CONFIG.forceLoadPack10Amount.get();
        if (flPack10 > 0) {
            long flPrice10 = BuyableClaimsConfig.getForceLoadPackagePrice(purchasedForceLoads, flPack10);
            String flPrice10Str = CurrencyHelper.formatCurrencyShort(flPrice10);
            drawPriceCentered(graphics, "§e" + flPrice10Str, button3Center, flPriceY, 0xFFFFFF);
            int flDiscount10 = (int)(Math.round(BuyableClaimsConfig.CONFIG.forceLoadPack10Discount.get() * 10000) / 100);
            if (flDiscount10 > 0) {
                drawPriceCentered(graphics, "§a-" + flDiscount10 + "% off", button3Center, flDiscountY, 0xFFFFFF);
            }
            forceLoadButtons.add(new PriceButton(startX + (BUTTON_WIDTH + BUTTON_SPACING) * 2, 155, BUTTON_WIDTH, 45, flPrice10));
        }
        
        // Help text at bottom
        graphics.drawCenteredString(font, 
                Component.literal("§8Hover over prices for details"), 
                imageWidth / 2, imageHeight - 18, 0xFFFFFF);
        // With imageHeight at 230, the two help lines sit at y 212 and 222.
        graphics.drawCenteredString(font, 
                Component.literal("§8Prices increase with each purchase"), 
                imageWidth / 2, imageHeight - 8, 0xFFFFFF);
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Order matters. super.render draws the background (blur, dimming and renderBg) once, then
        // widgets and labels; then the vanilla tooltip. The price tooltip is drawn last so it lies
        // on top.
        super.render(graphics, mouseX, mouseY, partialTick);
        renderTooltip(graphics, mouseX, mouseY);
        
        // Custom tooltips for price buttons
        renderPriceTooltips(graphics, mouseX, mouseY);
    }
    
    /**
     * The mouse position is turned into GUI-relative coordinates to match the PriceButton fields.
     * Claim areas are checked before force-load areas.
     */
    private void renderPriceTooltips(GuiGraphics graphics, int mouseX, int mouseY) {
        int relX = mouseX - leftPos;
        int relY = mouseY - topPos;
        
        // Check claim buttons
        for (PriceButton pb : claimButtons) {
            // The bounds are inclusive at both ends. A mouse at leftPos + 54, topPos + 100 gives
            // 54 and 100, which falls inside the first claim area (x 14 to 94, y 65 to 110).
            if (relX >= pb.x && relX <= pb.x + pb.width && relY >= pb.y && relY <= pb.y + pb.height) {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.literal("§ePrice: §f" + pb.fullPriceText));
                // Optional.empty means the tooltip has no image component, only the single text
                // line, drawn at the mouse.
                graphics.renderTooltip(font, tooltip, Optional.empty(), mouseX, mouseY);
                // Returning at the first hit means at most one price tooltip is drawn per frame.
                return;
            }
        }
        
        // Check force load buttons
        for (PriceButton pb : forceLoadButtons) {
            // Same inclusive test against the force-load areas, whose y range is 155 to 200.
            if (relX >= pb.x && relX <= pb.x + pb.width && relY >= pb.y && relY <= pb.y + pb.height) {
                List<Component> tooltip = new ArrayList<>();
                tooltip.add(Component.literal("§ePrice: §f" + pb.fullPriceText));
                graphics.renderTooltip(font, tooltip, Optional.empty(), mouseX, mouseY);
                return;
            }
        }
    }
}
