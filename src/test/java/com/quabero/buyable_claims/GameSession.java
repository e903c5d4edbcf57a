/*
 * Starts a MinecraftServer on a world folder and collects everything printed to System.out, so
 * tests can read what console commands report. The constructor may first write the mod's server
 * config TOML. run returns only the text printed during that call, restart keeps the folder so
 * saved data is read back, and close stops the server and puts the console back, so use it in
 * try-with-resources.
 */
package com.quabero.buyable_claims;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

/** Runs the stand-in server on a world folder and returns what its console commands print. */
public final class GameSession implements AutoCloseable {
    private static final PrintStream CONSOLE = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Path world;
    public MinecraftServer server;

    public GameSession(Path world, String... serverConfigLines) throws IOException {
        this.world = world;
        if (serverConfigLines.length > 0) {
            Files.createDirectories(world.resolve("serverconfig"));
            Files.writeString(world.resolve("serverconfig/buyable_claims-server.toml"), String.join("\n", serverConfigLines));
        }
        // Autoflush is on, so each println lands in the buffer before run reads it.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        server = MinecraftServer.start(world);
    }

    public String run(String... commands) {
        printed.reset();
        for (String command : commands) Main.execute(server, command);
        return printed.toString(StandardCharsets.UTF_8);
    }

    public void restart() throws IOException {
        server.stopServer();
        server = MinecraftServer.start(world);
    }

    @Override
    public void close() throws IOException {
        server.stopServer();
        System.setOut(CONSOLE);
    }
}
