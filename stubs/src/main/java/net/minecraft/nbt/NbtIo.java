// Stand-in for Minecraft's NbtIo: gzipped NBT files, with the int and compound tags the mod uses.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private static final int END = 0, INT = 3, COMPOUND = 10;

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
            if (in.readByte() != COMPOUND) throw new IOException("Root tag must be a compound");
            in.readUTF();
            return readCompound(in);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(Files.newOutputStream(file)))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            writeCompound(tag, out);
        }
    }

    private static CompoundTag readCompound(DataInputStream in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (int type = in.readByte(); type != END; type = in.readByte()) {
            String key = in.readUTF();
            switch (type) {
                case INT -> tag.putInt(key, in.readInt());
                case COMPOUND -> tag.put(key, readCompound(in));
                // Any tag type but int and compound is rejected, where Minecraft's reader handles
                // every NBT type.
                default -> throw new IOException("Unsupported tag type " + type);
            }
        }
        return tag;
    }

    private static void writeCompound(CompoundTag tag, DataOutputStream out) throws IOException {
        for (Map.Entry<String, Object> entry : tag.entries.entrySet()) {
            out.writeByte(entry.getValue() instanceof Integer ? INT : COMPOUND);
            out.writeUTF(entry.getKey());
            if (entry.getValue() instanceof Integer value) out.writeInt(value);
            else writeCompound((CompoundTag) entry.getValue(), out);
        }
        out.writeByte(END);
    }
}
