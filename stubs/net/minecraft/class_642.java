// Stand-in for Minecraft's ServerInfo.
package net.minecraft;

public record class_642(String name, String address, boolean local) {
}
