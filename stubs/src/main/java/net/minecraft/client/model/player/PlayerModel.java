// Stand-in for Minecraft's PlayerModel: only what the mod and the stand-in game use.
package net.minecraft.client.model.player;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;

/** The humanoid model with the skin's outer layer: jacket, sleeves and pants (the hat is the humanoid's). */
public class PlayerModel extends HumanoidModel<AvatarRenderState> {
    public final ModelPart jacket;
    public final ModelPart leftSleeve;
    public final ModelPart rightSleeve;
    public final ModelPart leftPants;
    public final ModelPart rightPants;

    public PlayerModel(ModelPart root, boolean slim) {
        super(root, RenderTypes::entityTranslucent);
        this.jacket = this.body.getChild("jacket");
        this.leftSleeve = this.leftArm.getChild("left_sleeve");
        this.rightSleeve = this.rightArm.getChild("right_sleeve");
        this.leftPants = this.leftLeg.getChild("left_pants");
        this.rightPants = this.rightLeg.getChild("right_pants");
    }

    /** Slim arms are three pixels wide and sit half a pixel lower. */
    public static MeshDefinition createMesh(CubeDeformation deformation, boolean slim) {
        MeshDefinition mesh = HumanoidModel.createMesh(deformation, 0.0F);
        PartDefinition root = mesh.getRoot();
        float armY = slim ? 2.5F : 2.0F;
        root.getChild("body").addOrReplaceChild("jacket", PartPose.ZERO);
        root.addOrReplaceChild("left_arm", PartPose.offset(5.0F, armY, 0.0F)).addOrReplaceChild("left_sleeve", PartPose.ZERO);
        root.addOrReplaceChild("right_arm", PartPose.offset(-5.0F, armY, 0.0F)).addOrReplaceChild("right_sleeve", PartPose.ZERO);
        root.getChild("left_leg").addOrReplaceChild("left_pants", PartPose.ZERO);
        root.getChild("right_leg").addOrReplaceChild("right_pants", PartPose.ZERO);
        return mesh;
    }

    /** A spectator shows only the head; the outer layer follows the skin customisation. */
    @Override
    public void setupAnim(AvatarRenderState state) {
        boolean notSpectator = !state.isSpectator;
        this.body.visible = notSpectator;
        this.rightArm.visible = notSpectator;
        this.leftArm.visible = notSpectator;
        this.rightLeg.visible = notSpectator;
        this.leftLeg.visible = notSpectator;
        this.hat.visible = state.showHat;
        this.jacket.visible = state.showJacket;
        this.leftSleeve.visible = state.showLeftSleeve;
        this.rightSleeve.visible = state.showRightSleeve;
        this.leftPants.visible = state.showLeftPants;
        this.rightPants.visible = state.showRightPants;
        super.setupAnim(state);
    }
}
