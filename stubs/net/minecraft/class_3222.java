// Stand-in for Minecraft's ServerPlayerEntity: a player online, whose chat is printed with their name.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 {
    public final class_3244 field_13987;
    final MinecraftServer server;
    private final GameProfile profile;

    public class_3222(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
        this.field_13987 = new class_3244(this);
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_43496(class_2561 message) {
        server.out.println("[" + profile.getName() + "] " + message);
    }
}
