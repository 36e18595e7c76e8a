// Stand-in for Fabric API's PacketSender: only the type of a JOIN parameter.
package net.fabricmc.fabric.api.networking.v1;

public interface PacketSender {
}
