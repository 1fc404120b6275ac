// Stand-in for Minecraft's Sheets: only what the mod and the stand-in game use.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.renderer.rendertype.LayeringTransform;
import net.minecraft.client.renderer.rendertype.OutputTarget;
import net.minecraft.client.renderer.rendertype.RenderSetup;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.Identifier;

/** The render types of the texture atlases (sheets). */
public final class Sheets {
    /**
     * Unlike Minecraft's Sheets, only the armor-trim render types and the item and block item
     * sheets are defined here; the other atlas render types the game keeps in this class do not
     * exist in this stub.
     */
    public static final Identifier ARMOR_TRIMS_SHEET = Identifier.withDefaultNamespace("textures/atlas/armor_trims.png");
    private static final RenderType ARMOR_TRIMS_SHEET_TYPE = armorSheet("armor_cutout_no_cull", RenderPipelines.ARMOR_CUTOUT_NO_CULL);
    private static final RenderType ARMOR_TRIMS_DECAL_SHEET_TYPE = armorSheet("armor_decal_cutout_no_cull", RenderPipelines.ARMOR_DECAL_CUTOUT_NO_CULL);
    private static final RenderType CUTOUT_ITEM_SHEET = itemSheet("cutout_item_sheet", RenderPipelines.ITEM_CUTOUT, TextureAtlas.LOCATION_ITEMS, false);
    private static final RenderType TRANSLUCENT_ITEM_SHEET = itemSheet("translucent_item_sheet", RenderPipelines.ITEM_TRANSLUCENT, TextureAtlas.LOCATION_ITEMS, true);
    private static final RenderType CUTOUT_BLOCK_SHEET = itemSheet("cutout_block_sheet", RenderPipelines.ITEM_CUTOUT, TextureAtlas.LOCATION_BLOCKS, false);
    private static final RenderType TRANSLUCENT_BLOCK_ITEM_SHEET = itemSheet("translucent_block_item_sheet", RenderPipelines.ITEM_TRANSLUCENT, TextureAtlas.LOCATION_BLOCKS, true);

    private Sheets() {
    }

    public static RenderType armorTrimsSheet(boolean decal) {
        return decal ? ARMOR_TRIMS_DECAL_SHEET_TYPE : ARMOR_TRIMS_SHEET_TYPE;
    }

    public static RenderType cutoutItemSheet() {
        return CUTOUT_ITEM_SHEET;
    }

    public static RenderType translucentItemSheet() {
        return TRANSLUCENT_ITEM_SHEET;
    }

    public static RenderType cutoutBlockSheet() {
        return CUTOUT_BLOCK_SHEET;
    }

    public static RenderType translucentBlockItemSheet() {
        return TRANSLUCENT_BLOCK_ITEM_SHEET;
    }

    private static RenderType armorSheet(String name, RenderPipeline pipeline) {
        return RenderType.create(name, RenderSetup.builder(pipeline)
                .withTexture("Sampler0", ARMOR_TRIMS_SHEET)
                .useLightmap()
                .useOverlay()
                .setLayeringTransform(LayeringTransform.VIEW_OFFSET_Z_LAYERING)
                .affectsCrumbling()
                .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE)
                .createRenderSetup());
    }

    private static RenderType itemSheet(String name, RenderPipeline pipeline, Identifier atlas, boolean translucent) {
        RenderSetup.RenderSetupBuilder builder = RenderSetup.builder(pipeline)
                .withTexture("Sampler0", atlas)
                .useLightmap()
                .useOverlay()
                .affectsCrumbling()
                .setOutline(RenderSetup.OutlineProperty.AFFECTS_OUTLINE);
        if (translucent) {
            builder.sortOnUpload().setOutputTarget(OutputTarget.ITEM_ENTITY_TARGET);
        }
        return RenderType.create(name, builder.createRenderSetup());
    }
}
