// Stand-in for Minecraft's AvatarRenderer: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.ElytraModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.player.PlayerCapeModel;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.CapeLayer;
import net.minecraft.client.renderer.entity.layers.HumanoidArmorLayer;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.WingsLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelPart;

/** The player renderer (wide or slim arms): body, then armor, held items, cape and elytra. */
public class AvatarRenderer extends LivingEntityRenderer<AbstractClientPlayer, AvatarRenderState, PlayerModel> {
    public AvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel(LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, slim), 64, 64).bakeRoot(), slim), 0.5F);
        // Only these four layers are added here, unlike the game's player renderer, which also
        // adds layers such as stuck arrows, a worn head item, parrots and ears.
        this.addLayer(new HumanoidArmorLayer<>(this, armorModel(new CubeDeformation(0.5F)), armorModel(new CubeDeformation(1.0F))));
        this.addLayer(new ItemInHandLayer<>(this));
        this.addLayer(new CapeLayer(this, new PlayerCapeModel(PlayerCapeModel.createCapeLayer().bakeRoot())));
        this.addLayer(new WingsLayer<>(this, new ElytraModel(ElytraModel.createLayer().bakeRoot())));
    }

    private static HumanoidModel<AvatarRenderState> armorModel(CubeDeformation deformation) {
        return new HumanoidModel<>(LayerDefinition.create(HumanoidModel.createMesh(deformation, 0.0F), 64, 32).bakeRoot());
    }

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public Identifier getTextureLocation(AvatarRenderState state) {
        return (state.skin != null ? state.skin : DefaultPlayerSkin.getDefaultSkin()).body().texturePath();
    }

    @Override
    public void extractRenderState(AbstractClientPlayer player, AvatarRenderState state, float partialTick) {
        super.extractRenderState(player, state, partialTick);
        // This stub copies far fewer fields than the game's player renderer, which also fills the
        // name tag, parrots and other state.
        HumanoidMobRenderer.extractHumanoidRenderState(player, state, partialTick, this.itemModelResolver);
        state.skin = player.getSkin();
        state.id = player.getId();
        state.isSpectator = player.isSpectator();
        state.showHat = player.isModelPartShown(PlayerModelPart.HAT);
        state.showJacket = player.isModelPartShown(PlayerModelPart.JACKET);
        state.showLeftSleeve = player.isModelPartShown(PlayerModelPart.LEFT_SLEEVE);
        state.showRightSleeve = player.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE);
        state.showLeftPants = player.isModelPartShown(PlayerModelPart.LEFT_PANTS_LEG);
        state.showRightPants = player.isModelPartShown(PlayerModelPart.RIGHT_PANTS_LEG);
        state.showCape = player.isModelPartShown(PlayerModelPart.CAPE);
    }

    /** A spectator's layers are not drawn. */
    @Override
    protected boolean shouldRenderLayers(AvatarRenderState state) {
        return !state.isSpectator;
    }
}
