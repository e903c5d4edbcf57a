// Stand-in for Minecraft's server Main: starts the server on a world folder and reads one console command a line, playing the players' and the client's part too.
package net.minecraft.server;

import dev.ftb.mods.ftbchunks.api.ChunkTeamData;
import dev.ftb.mods.ftbchunks.api.FTBChunksAPI;
import dev.ftb.mods.ftbteams.api.FTBTeamsAPI;
import dev.ftb.mods.ftbteams.api.Team;
import dev.ftb.mods.ftbteams.data.TeamManagerImpl;
import io.github.lightman314.lightmanscurrency.api.capability.money.IMoneyHandler;
import io.github.lightman314.lightmanscurrency.api.money.MoneyAPI;
import io.github.lightman314.lightmanscurrency.api.money.value.builtin.CoinValue;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class Main {
    /**
     * Unlike Minecraft's Main, this reads no server.properties or EULA and starts no server
     * thread; it takes only a --world argument and defaults to the folder named world.
     */
    public static void main(String[] args) throws IOException {
        Path world = Path.of("world");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--world")) world = Path.of(args[i + 1]);
        }
        MinecraftServer server = MinecraftServer.start(world);
        System.out.println("Server started on world " + world.toAbsolutePath().normalize() + "; one command a line, stop to quit");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && execute(server, line)) {
            System.out.flush();
        }
        server.stopServer();
        System.out.println("Server stopped");
    }

    /** Runs one console command; false when it is stop. */
    public static boolean execute(MinecraftServer server, String line) {
        String[] args = line.trim().split("\\s+");
        try {
            switch (args[0]) {
                case "" -> { }
                // A player joins by name alone, with no network connection or login as in
                // Minecraft.
                case "join" -> server.getPlayerList().placeNewPlayer(args[1]);
                case "leave" -> server.getPlayerList().remove(player(server, args[1]));
                case "team" -> {
                    Team team = TeamManagerImpl.INSTANCE.createParty(args[1],
                            Arrays.stream(args, 2, args.length).map(UUIDUtil::createOfflinePlayerUUID).toList());
                    System.out.println("Party " + args[1] + " has " + String.join(", ", Arrays.copyOfRange(args, 2, args.length))
                            + " (" + team.getMembers().size() + " members)");
                }
                case "coins" -> {
                    ServerPlayer player = player(server, args[1]);
                    boolean inventory = args.length > 3 && args[3].equals("inventory");
                    String chain = args.length > 4 ? args[4] : "main";
                    IMoneyHandler handler = inventory ? MoneyAPI.getApi().GetContainersMoneyHandler(player.getInventory(), player)
                            : MoneyAPI.getApi().GetPlayersMoneyHandler(player);
                    handler.insertMoney(CoinValue.fromNumber(chain, Long.parseLong(args[2])), false);
                    System.out.println("Put " + args[2] + " " + chain + " into " + args[1] + "'s " + (inventory ? "inventory" : "wallet"));
                }
                case "setblock" -> {
                    BlockPos pos = pos(args, 1);
                    Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(args[4]));
                    if (block == null) {
                        System.out.println("Unknown block " + args[4]);
                    } else {
                        server.overworld().setBlockAndUpdate(pos, block.defaultBlockState());
                        System.out.println("Placed " + ResourceLocation.parse(args[4]) + " at " + pos);
                    }
                }
                case "tp" -> {
                    player(server, args[1]).setPos(Double.parseDouble(args[2]), Double.parseDouble(args[3]), Double.parseDouble(args[4]));
                    System.out.println("Teleported " + args[1] + " to " + args[2] + " " + args[3] + " " + args[4]);
                }
                case "use" -> {
                    BlockPos pos = pos(args, 2);
                    ServerPlayer player = player(server, args[1]);
                    // As the server does, a click out of reach is ignored.
                    InteractionResult result = !player.canInteractWithBlock(pos, 1.0) ? InteractionResult.PASS
                            : server.overworld().getBlockState(pos).useWithoutItem(server.overworld(), player, new BlockHitResult(pos));
                    if (result == InteractionResult.PASS) System.out.println("Nothing happens");
                }
                case "click" -> click(line.trim().substring("click".length()).trim().replace("\"", ""));
                case "screen" -> printScreen(args.length > 2 ? Integer.parseInt(args[1]) : -1, args.length > 2 ? Integer.parseInt(args[2]) : -1);
                case "tick" -> {
                    int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                    // Ticks happen only through this command, unlike Minecraft's server, which
                    // ticks by itself about twenty times a second.
                    for (int i = 0; i < ticks; i++) server.tickServer();
                    System.out.println(ticks + " tick(s) passed");
                }
                case "respawn" -> {
                    // Only the event is posted, so the same player object keeps its position and
                    // open menu, where Minecraft's respawn replaces the ServerPlayer with a new
                    // one.
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player(server, args[1])));
                    System.out.println(args[1] + " respawned");
                }
                case "dimension" -> {
                    // The player stays in the overworld and the dimension is only printed; the
                    // event names no dimensions, unlike NeoForge's, which carries the ones left
                    // and entered.
                    NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player(server, args[1])));
                    System.out.println(args[1] + " moved to " + ResourceLocation.parse(args[2]));
                }
                case "info" -> info(player(server, args[1]));
                case "stop" -> {
                    return false;
                }
                default -> System.out.println("Unknown command " + args[0]
                        + "; commands: join leave team coins setblock tp use click screen tick respawn dimension info stop");
            }
        } catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
            System.out.println("Bad arguments for " + args[0] + ": " + e.getMessage());
        } catch (IllegalArgumentException | IllegalStateException e) {
            System.out.println(e.getMessage());
        }
        return true;
    }

    private static ServerPlayer player(MinecraftServer server, String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("No player " + name + " is online");
        return player;
    }

    private static BlockPos pos(String[] args, int from) {
        return new BlockPos(Integer.parseInt(args[from]), Integer.parseInt(args[from + 1]), Integer.parseInt(args[from + 2]));
    }

    private static void click(String label) {
        if (Minecraft.getInstance().screen == null) throw new IllegalStateException("No screen is open");
        Button button = Minecraft.getInstance().screen.children().stream()
                .filter(c -> c instanceof Button b && b.getMessage().getString().equals(label)).map(c -> (Button) c)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("No button \"" + label + "\" on the screen"));
        button.onPress();
    }

    private static void printScreen(int mouseX, int mouseY) {
        if (Minecraft.getInstance().screen == null) throw new IllegalStateException("No screen is open");
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, mouseX, mouseY, 0);
        System.out.println("== " + Minecraft.getInstance().screen.getTitle().getString() + " ==");
        if (graphics.blurs() != 1) System.out.println("  (background blurred and dimmed " + graphics.blurs() + " times in one frame)");
        for (GuiGraphics.Drawn drawn : graphics.drawn()) {
            System.out.println(drawn.tooltip() ? "  tooltip: " + drawn.text() : String.format("  %3d,%3d  %s", drawn.x(), drawn.y(), drawn.text()));
        }
    }

    private static void info(ServerPlayer player) {
        Team team = FTBTeamsAPI.api().getManager().getTeamForPlayer(player).orElseThrow();
        ChunkTeamData data = FTBChunksAPI.api().getManager().getOrCreateData(player);
        System.out.println(player.getName().getString() + ": team " + team.getName().getString() + (team.isPlayerTeam() ? " (player team)" : " (party)")
                + "; wallet " + MoneyAPI.getApi().GetPlayersMoneyHandler(player).getStoredMoney().allValues()
                + "; inventory " + MoneyAPI.getApi().GetContainersMoneyHandler(player.getInventory(), player).getStoredMoney().allValues()
                + "; FTB Chunks: extra claims " + data.getExtraClaimChunks() + ", max claims " + data.getMaxClaimChunks()
                + ", extra force-loads " + data.getExtraForceLoadChunks() + ", max force-loads " + data.getMaxForceLoadChunks());
    }
}
