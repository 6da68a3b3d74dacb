// Stand-in for Minecraft 1.20.1's RenderSystem: no GPU, only the depth test and blend flags.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
    public static boolean depthTest = true, blend;

    public static void disableDepthTest() { depthTest = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() {}
    public static void setShader(Supplier<?> shader) {}
}
