// Stand-in for Minecraft's LanServerInfo: a world's MOTD (method_4813) and address with port (method_4812).
package net.minecraft;

public record class_1131(String method_4813, String method_4812) {
}
