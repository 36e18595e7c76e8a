// Stand-in for authlib's GameProfile: a player's profile.
package com.mojang.authlib;

public record GameProfile(String name) {
    public String getName() {
        return name;
    }
}
