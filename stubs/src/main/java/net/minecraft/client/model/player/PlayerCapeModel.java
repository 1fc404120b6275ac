// Stand-in for Minecraft's PlayerCapeModel: only what the mod and the stand-in game use.
package net.minecraft.client.model.player;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/**
 * Unlike Minecraft's, this cape has no cubes and never swings; setupAnim only resets it.
 */
public class PlayerCapeModel extends EntityModel<AvatarRenderState> {
    public PlayerCapeModel(ModelPart root) {
        super(root, RenderTypes::entitySolid);
    }

    public static LayerDefinition createCapeLayer() {
        MeshDefinition mesh = new MeshDefinition();
        mesh.getRoot().addOrReplaceChild("cape", PartPose.offset(0.0F, 0.0F, 2.0F));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
