// Stand-in for Blaze3D's RenderSystem: nothing is rendered; a texture missing from the resources is reported.
package com.mojang.blaze3d.systems;

import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void setShaderTexture(int shaderTexture, ResourceLocation textureId) {
        if (RenderSystem.class.getResource("/assets/" + textureId.getNamespace() + "/" + textureId.getPath()) == null) {
            System.out.println("[client] missing texture " + textureId);
        }
    }
}
