// Stand-in for Minecraft's ServerPlayNetworkHandler: a player's connection.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public class_3222 method_32311() {
        return player;
    }

    /**
     * Unlike the game, sends the player no disconnect packet.
     */
    public void method_14367(class_2561 reason) {
        if (player.server.method_3760().method_14571().remove(player)) {
            player.server.out.println(player.method_7334().getName() + " was disconnected: " + reason);
        }
    }
}
