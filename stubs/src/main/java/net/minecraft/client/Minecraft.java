// Stand-in for Minecraft's client: one client, playing one player, with the screen it has open.
package net.minecraft.client;

import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    /** The GUI-scaled window: 1280x720 at scale 3. */
    private static final int GUI_WIDTH = 427, GUI_HEIGHT = 240;
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public LocalPlayer player;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null && screen == null) System.out.println("[client] screen closed: " + this.screen.getTitle().getString());
        this.screen = screen;
        if (screen != null) {
            System.out.println("[client] screen opened: " + screen.getTitle().getString());
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    /** Host: whether the client is playing the player with this id. */
    public boolean isPlaying(UUID uuid) {
        return player != null && player.getUUID().equals(uuid);
    }

    /** Host: the client joins the server as this player. */
    public void connect(UUID uuid, String name) {
        player = new LocalPlayer(new Level(true), uuid, name);
        System.out.println("[client] playing as " + name);
    }

    /** Host: the client leaves the server. */
    public void disconnect() {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        screen = null;
        player = null;
    }
}
