// Stand-in for Minecraft's AvatarRenderState: only what the mod and the stand-in game use.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.PlayerSkin;

/** The render state of a player. */
public class AvatarRenderState extends HumanoidRenderState {
    public PlayerSkin skin;
    public int id;
    public boolean isSpectator;
    public boolean showHat = true;
    public boolean showJacket = true;
    public boolean showLeftSleeve = true;
    public boolean showRightSleeve = true;
    public boolean showLeftPants = true;
    public boolean showRightPants = true;
    public boolean showCape = true;
    public Component scoreText;
}
