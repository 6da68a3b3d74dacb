// Stand-in for Minecraft 1.20.1's GameRenderer: a shader is only its name.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static String m_172811_() { return "position_color"; }
}
