// Stand-in for Minecraft 1.20.1's ServerPlayer: keeps its chat and the messages it gets.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.scores.Team;

public class ServerPlayer {
    public final MinecraftServer f_8924_;
    private final Team team;
    private final UUID uuid = UUID.randomUUID();
    public final List<Component> chat = new ArrayList<>();
    public final List<Object> kept = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, Team team) {
        this.f_8924_ = server; this.team = team;
        // Joins the list on construction; Minecraft adds players when they log in.
        server.m_11314_().add(this);
    }

    public Team m_5647_() { return team; }
    public UUID m_20148_() { return uuid; }
    public void m_213846_(Component message) { chat.add(message); }
}
