// Stand-in for Minecraft 1.20.1's client.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import org.joml.Quaternionf;

public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();

    public Minecraft() { instance = this; }
    public static Minecraft m_91087_() { return instance; }
    /**
     * Both return this client, unlike Minecraft's, which return separate objects.
     */
    public Minecraft m_91269_() { return this; }
    public Minecraft m_91290_() { return this; }
    public MultiBufferSource.BufferSource m_110104_() { return new MultiBufferSource.BufferSource(); }
    public Quaternionf m_253208_() { return new Quaternionf(); }
}
