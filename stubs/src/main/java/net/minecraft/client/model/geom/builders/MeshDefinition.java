// Stand-in for Minecraft's MeshDefinition: only what the mod and the stand-in game use.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public final class MeshDefinition {
    private final PartDefinition root = new PartDefinition(PartPose.ZERO);

    public PartDefinition getRoot() {
        return this.root;
    }
}
