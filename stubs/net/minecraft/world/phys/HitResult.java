// Stand-in for Minecraft 1.20.1's HitResult; as itself, a miss.
package net.minecraft.world.phys;

public class HitResult {
    public enum Type { MISS, BLOCK }

    public Type m_6662_() { return Type.MISS; }
}
