// Stand-in for Minecraft's EntityRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

/** What a renderer needs of an entity, taken from it when it is extracted. */
public class EntityRenderState {
    public EntityType<?> entityType;
    public double x;
    public double y;
    public double z;
    public float ageInTicks;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public float eyeHeight;
    public double distanceToCameraSq;
    public boolean isInvisible;
    public int lightCoords = 15728880;
    public int outlineColor;

    public static final class ShadowPiece {
    }

    public static final class LeashState {
    }
}
