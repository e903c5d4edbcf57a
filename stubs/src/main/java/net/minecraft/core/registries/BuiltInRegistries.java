// Stand-in for Minecraft's BuiltInRegistries: the registries the host fills through RegisterEvent.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();

    static {
        // Only air is preregistered; Minecraft's block registry holds every vanilla block.
        BLOCK.register(ResourceLocation.withDefaultNamespace("air"), Blocks.AIR);
    }
}
