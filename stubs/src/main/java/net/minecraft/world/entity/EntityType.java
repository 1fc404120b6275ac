// Stand-in for Minecraft's EntityType: only what the mod and the stand-in game use.
package net.minecraft.world.entity;

public final class EntityType<T extends Entity> {
    private final String id;
    private final float width;
    private final float height;
    private final float eyeHeight;

    /**
     * Takes sizes directly, whereas the game builds types with EntityType.Builder into
     * EntityDimensions.
     */
    public EntityType(String id, float width, float height, float eyeHeight) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
    }

    public float getWidth() {
        return this.width;
    }

    public float getHeight() {
        return this.height;
    }

    public float getEyeHeight() {
        return this.eyeHeight;
    }

    @Override
    public String toString() {
        return this.id;
    }
}
