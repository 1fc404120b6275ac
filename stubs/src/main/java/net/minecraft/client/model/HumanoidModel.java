// Stand-in for Minecraft's HumanoidModel: only what the mod and the stand-in game use.
package net.minecraft.client.model;

import java.util.function.Function;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;

/**
 * Unlike Minecraft's HumanoidModel, setupAnim here applies only the head turn and the walking
 * swing of arms and legs; crouching, riding, swimming, held-item arm poses and attack swings are
 * never applied, so those states leave the parts at their reset pose plus the walk swing.
 */
public class HumanoidModel<T extends HumanoidRenderState> extends EntityModel<T> {
    private static final float DEG_TO_RAD = (float) (Math.PI / 180.0);

    public final ModelPart head;
    public final ModelPart hat;
    public final ModelPart body;
    public final ModelPart rightArm;
    public final ModelPart leftArm;
    public final ModelPart rightLeg;
    public final ModelPart leftLeg;

    public HumanoidModel(ModelPart root) {
        this(root, RenderTypes::entityCutoutNoCull);
    }

    protected HumanoidModel(ModelPart root, Function<Identifier, RenderType> renderType) {
        super(root, renderType);
        this.head = root.getChild("head");
        this.hat = this.head.getChild("hat");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    /** Head (with hat), body, arms and legs; the deformation would grow the cubes, which the stand-in does not keep. */
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", PartPose.offset(0.0F, yOffset, 0.0F)).addOrReplaceChild("hat", PartPose.ZERO);
        root.addOrReplaceChild("body", PartPose.offset(0.0F, yOffset, 0.0F));
        root.addOrReplaceChild("right_arm", PartPose.offset(-5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_arm", PartPose.offset(5.0F, 2.0F + yOffset, 0.0F));
        root.addOrReplaceChild("right_leg", PartPose.offset(-1.9F, 12.0F + yOffset, 0.0F));
        root.addOrReplaceChild("left_leg", PartPose.offset(1.9F, 12.0F + yOffset, 0.0F));
        return mesh;
    }

    /** The head looks where the state looks; arms and legs swing with the walk. */
    @Override
    public void setupAnim(T state) {
        super.setupAnim(state);
        this.head.yRot = state.yRot * DEG_TO_RAD;
        this.head.xRot = state.xRot * DEG_TO_RAD;
        float swing = state.walkAnimationPos * 0.6662F;
        float speed = state.walkAnimationSpeed;
        this.rightArm.xRot = (float) Math.cos(swing + Math.PI) * speed;
        this.leftArm.xRot = (float) Math.cos(swing) * speed;
        this.rightLeg.xRot = (float) Math.cos(swing) * 1.4F * speed;
        this.leftLeg.xRot = (float) Math.cos(swing + Math.PI) * 1.4F * speed;
    }

    public void setAllVisible(boolean visible) {
        this.head.visible = visible;
        this.hat.visible = visible;
        this.body.visible = visible;
        this.rightArm.visible = visible;
        this.leftArm.visible = visible;
        this.rightLeg.visible = visible;
        this.leftLeg.visible = visible;
    }
}
