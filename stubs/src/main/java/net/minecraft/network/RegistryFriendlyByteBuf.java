// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer payloads and menu data travel in.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {
    }

    public RegistryFriendlyByteBuf(byte[] bytes) {
        super(bytes);
    }
}
