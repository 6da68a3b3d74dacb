// Stand-in for Minecraft 1.20.1's BufferBuilder: keeps each vertex as {x, y, z, r, g, b, a}.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder {
    public final List<float[]> vertices = new ArrayList<>();
    private final float[] vertex = new float[7];

    /**
     * Ignores mode and format and never throws when already building, unlike Minecraft's.
     */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) { vertices.clear(); }

    public BufferBuilder m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector3f p = pose.transformPosition(x, y, z, new Vector3f());
        vertex[0] = p.x; vertex[1] = p.y; vertex[2] = p.z;
        return this;
    }

    public BufferBuilder m_85950_(float r, float g, float b, float a) {
        vertex[3] = r; vertex[4] = g; vertex[5] = b; vertex[6] = a;
        return this;
    }

    public void m_5752_() { vertices.add(vertex.clone()); }
}
