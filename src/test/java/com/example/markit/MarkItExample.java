/*
 * Drives the mod without a game: construction loads it, subscribes its event classes and builds
 * three players, and press and frame post the input and render events that its handlers react to.
 * main marks each x,y,z argument with a pause between presses, renders every stage and prints what
 * resulted.
 */
package com.example.markit;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import java.util.List;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import org.lwjgl.glfw.GLFW;

/**
 * Plays Forge's and Minecraft's part around the mod: load, press and frame are also the tests' steps.
 */
public class MarkItExample {
    /**
     * The Forge bus carries input and render events, the mod bus carries registration events.
     */
    final EventBus forgeBus = new EventBus(), modBus = new EventBus();
    /**
     * you and mate share one Team object, which makes them allies because Team.m_83536_ compares
     * by identity; rival is on a team of its own.
     */
    final ServerPlayer you, mate, rival;
    final Minecraft client = new Minecraft();

    /** Load: you and a teammate on a team of yourColor (none when null), a rival on blue. */
    MarkItExample(ChatFormatting yourColor) {
        new MarkIt();
        // Classes without the annotation are skipped; the annotation's bus decides where their
        // static listeners go.
        for (Class<?> c : List.of(ClientEvents.class, ClientEvents.ModBusEvents.class)) {
            Mod.EventBusSubscriber s = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (s != null) (s.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(c);
        }
        // controls is static and outlives each instance, so it is emptied first, or every new game
        // would add the key again.
        KeyMapping.controls.clear();
        modBus.post(new RegisterKeyMappingsEvent());
        MinecraftServer server = new MinecraftServer();
        Team yours = yourColor == null ? null : new Team(yourColor);
        you = new ServerPlayer(server, yours);
        mate = new ServerPlayer(server, yours);
        rival = new ServerPlayer(server, new Team(ChatFormatting.BLUE));
        // The eye at (0.5, 65.6, 0.5) is where reach and label distances are measured from.
        client.f_91074_ = new LocalPlayer(new Vec3(0.5, 65.6, 0.5), you);
    }

    /** Press: puts the block under the crosshair and presses M. */
    void press(BlockPos block) {
        client.f_91074_.target = block;
        // The click must come first: it queues a press on every control bound to M, so the press
        // is pending when the key event reaches the listener.
        KeyMapping.click(GLFW.GLFW_KEY_M);
        forgeBus.post(new InputEvent.Key(GLFW.GLFW_KEY_M));
    }

    /**
     * Sleeps 1.1 s so that a following press is not dropped as coming too soon after the last one.
     */
    static void waitOutCooldown() throws InterruptedException {
        Thread.sleep(1100);
    }

    /** Frame: posts a RenderLevelStageEvent seen from your eye for each stage. */
    void frame(RenderLevelStageEvent.Stage... stages) {
        for (RenderLevelStageEvent.Stage stage : stages)
            forgeBus.post(new RenderLevelStageEvent(stage, new PoseStack(), new Camera(client.f_91074_.eye)));
    }

    public static void main(String[] args) throws InterruptedException {
        MarkItExample game = new MarkItExample(ChatFormatting.RED);
        for (String arg : args) {
            String[] xyz = arg.split(",");
            game.press(new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2])));
            waitOutCooldown();
        }
        game.frame(RenderLevelStageEvent.Stage.values());
        for (KeyMapping k : KeyMapping.controls) System.out.println("control: " + k.name + " on key " + k.keyCode + " in " + k.category);
        for (ClientMarkerManager.Marker m : ClientMarkerManager.getMarkers())
            System.out.printf("your marker: %s #%06x%n", m.pos.m_123344_(), m.color);
        // Each marker box adds 24 vertices to the shared buffer, so this counts boxes.
        System.out.println("boxes drawn: " + Tesselator.m_85913_().m_85915_().vertices.size() / 24);
        for (String label : game.client.f_91062_.texts) System.out.println("label: " + label);
        show("teammate", game.mate);
        show("rival", game.rival);
    }

    /**
     * Prints the chat lines and the decoded messages that a non-local player received.
     */
    private static void show(String who, ServerPlayer player) {
        System.out.println(who + ": " + player.chat.size() + " chat lines, " + player.kept.size() + " messages");
        player.chat.forEach(c -> System.out.println("  chat: " + c.text() + " in " + c.style()));
        player.kept.forEach(m -> System.out.println("  message: " + m.getClass().getSimpleName()));
    }
}
