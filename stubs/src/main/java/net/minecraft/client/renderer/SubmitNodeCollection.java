// Stand-in for Minecraft's SubmitNodeCollection: only what the mod and the stand-in game use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.StringJoiner;

import net.irisshaders.iris.api.v0.IrisApi;
import net.irisshaders.iris.api.v0.IrisProgram;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.block.MovingBlockRenderState;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.gizmos.DrawableGizmoPrimitives;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.QuadParticleRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import org.joml.Quaternionf;
import traben.entity_model_features.models.animation.state.EMFSubmitData;

/**
 * The submits of one order. Nothing is drawn: each submit is kept as a line, with what it had
 * at submit time (the model's visible parts, the colour, light and overlay handed in).
 */
public class SubmitNodeCollection implements OrderedSubmitNodeCollector {
    private final int order;
    private final List<String> lines = new ArrayList<>();

    public SubmitNodeCollection(int order) {
        this.order = order;
    }

    public List<String> lines() {
        return this.lines;
    }

    private void add(String format, Object... args) {
        this.lines.add("order=" + this.order + " " + String.format(Locale.ROOT, format, args));
    }

    private static String describe(RenderType renderType) {
        if (renderType == null) {
            return "type=- texture=- pipeline=- iris=-";
        }
        Identifier texture = renderType.setup().textures.get("Sampler0");
        IrisProgram program = IrisApi.getInstance().getProgram(renderType.pipeline());
        return "type=" + renderType.name()
                + " texture=" + (texture == null ? "-" : texture)
                + " pipeline=" + renderType.pipeline().getLocation()
                + " iris=" + (program == null ? "-" : program.name());
    }

    @Override
    public void submitShadow(PoseStack poseStack, float radius, List<EntityRenderState.ShadowPiece> pieces) {
        this.add("shadow radius=%.2f pieces=%d", radius, pieces.size());
    }

    @Override
    public void submitNameTag(PoseStack poseStack, Vec3 position, int verticalOffset, Component text, boolean seeThrough, int light, CameraRenderState camera) {
        this.add("name_tag \"%s\" light=%d", text.getString(), light);
    }

    @Override
    public void submitText(PoseStack poseStack, float x, float y, FormattedCharSequence text, boolean dropShadow, Font.DisplayMode displayMode, int backgroundColor, int color, int light, int packedOverlay) {
        this.add("text color=%08X light=%d", color, light);
    }

    @Override
    public void submitFlame(PoseStack poseStack, EntityRenderState state, Quaternionf rotation) {
        this.add("flame");
    }

    @Override
    public void submitLeash(PoseStack poseStack, EntityRenderState.LeashState state) {
        this.add("leash");
    }

    /**
     * The pose stack, outline colour and crumbling overlay are ignored here, and only a line is
     * kept, whereas the game's collection keeps each model submit, with its state, to draw later.
     */
    @Override
    public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light, int overlay, int color, TextureAtlasSprite sprite, int outlineColor, ModelFeatureRenderer.CrumblingOverlay crumblingOverlay) {
        this.add("model=%s[%s] %s color=%08X light=%d overlay=%d pose=%s%s",
                model.getClass().getSimpleName(), String.join(",", model.visiblePartNames()), describe(renderType),
                color, light, overlay, EMFSubmitData.AWAITING_bipedPose != null ? "staged" : "-",
                sprite == null ? "" : " sprite=" + sprite.name());
    }

    @Override
    public void submitMovingBlock(PoseStack poseStack, MovingBlockRenderState state, int light) {
        this.add("moving_block light=%d", light);
    }

    @Override
    public void submitBlockModel(PoseStack poseStack, RenderType renderType, List<BlockStateModelPart> parts, int[] tints, int light, int overlay, int outlineColor) {
        this.add("block_model %s light=%d overlay=%d", describe(renderType), light, overlay);
    }

    @Override
    public void submitBreakingBlockModel(PoseStack poseStack, List<BlockStateModelPart> parts, int overlay) {
        this.add("breaking_block overlay=%d", overlay);
    }

    @Override
    public void submitShapeOutline(PoseStack poseStack, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean offset) {
        this.add("shape_outline %s color=%08X", describe(renderType), color);
    }

    /**
     * The pose stack, display context, outline colour and foil type are ignored here, and only the
     * first quad's sprite is printed, whereas the game's collection keeps the item submit to draw
     * later.
     */
    @Override
    public void submitItem(PoseStack poseStack, ItemDisplayContext displayContext, int light, int overlay, int outlineColor, int[] tints, List<BakedQuad> quads, ItemStackRenderState.FoilType foilType) {
        // A run of equal tints prints once with its length, e.g. 66FFFFFF*256.
        StringJoiner tintText = new StringJoiner(",", "[", "]");
        for (int i = 0, run; i < tints.length; i += run) {
            run = 1;
            while (i + run < tints.length && tints[i + run] == tints[i]) {
                run++;
            }
            tintText.add(String.format(Locale.ROOT, "%08X", tints[i]) + (run > 1 ? "*" + run : ""));
        }
        StringJoiner quadText = new StringJoiner(",", "[", "]");
        for (BakedQuad quad : quads) {
            quadText.add(quad.materialInfo().tintIndex() + ":" + quad.materialInfo().itemRenderType().name());
        }
        String sprite = quads.isEmpty() ? "-" : quads.get(0).materialInfo().sprite().name().toString();
        this.add("item sprite=%s tints=%s quads=%s light=%d overlay=%d", sprite, tintText, quadText, light, overlay);
    }

    @Override
    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, SubmitNodeCollector.CustomGeometryRenderer renderer) {
        this.add("custom_geometry %s", describe(renderType));
    }

    @Override
    public void submitQuadParticleGroup(QuadParticleRenderState state) {
        this.add("particles");
    }

    @Override
    public void submitGizmoPrimitives(DrawableGizmoPrimitives.Group group, CameraRenderState camera, boolean depthTest) {
        this.add("gizmos depth_test=%s", depthTest);
    }
}
