/*
 * Wraps another class_11659 and pins the int it passes to method_73529 to one fixed value, so
 * every call made through the wrapper reaches the sub-target the delegate returns for that value.
 * forLayer chooses between two preset values, while atOrder accepts any value. Each forwarding
 * method asks the delegate for that sub-target via target() and then passes its own arguments
 * through unchanged, so the wrapper keeps no state beyond the delegate and the int.
 */
package com.dranoro.translucentarmor;

import java.util.List;

import net.minecraft.class_10017;
import net.minecraft.class_10444;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_11659;
import net.minecraft.class_11683;
import net.minecraft.class_11785;
import net.minecraft.class_11791;
import net.minecraft.class_12075;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_327;
import net.minecraft.class_3879;
import net.minecraft.class_4587;
import net.minecraft.class_5481;
import net.minecraft.class_630;
import net.minecraft.class_777;
import net.minecraft.class_811;

import org.joml.Quaternionf;

public final class OrderedItemRenderCommandQueue implements class_11659 {
  /**
   * Preset that forLayer uses when aboveSkin is true; it is 21 greater than the other preset
   * (1_000_020 against 999_999).
   */
  public static final int HELD_ITEM_OVER_SKIN_ORDER = 1_000_020;
  public static final int HELD_ITEM_BETWEEN_ARMOR_AND_SKIN_ORDER = 999_999;

  /**
   * The wrapper does no work of its own; every call ends up on a sub-target obtained from this
   * object.
   */
  private final class_11659 delegate;
  /**
   * Fixed for the wrapper's lifetime and used in place of any value a caller passes to
   * method_73529.
   */
  private final int order;

  private OrderedItemRenderCommandQueue(class_11659 delegate, int order) {
    this.delegate = delegate;
    this.order = order;
  }

  /**
   * Example: forLayer(q, true) gives a wrapper whose order is 1_000_020, and forLayer(q, false)
   * gives one whose order is 999_999; both keep q as the delegate.
   */
  public static class_11659 forLayer(class_11659 queue, boolean aboveSkin) {
    return new OrderedItemRenderCommandQueue(
        queue,
        aboveSkin
            ? HELD_ITEM_OVER_SKIN_ORDER
            : HELD_ITEM_BETWEEN_ARMOR_AND_SKIN_ORDER);
  }

  /**
   * Accepts any int, including negative ones, without checking; use it when neither preset fits.
   */
  public static class_11659 atOrder(class_11659 queue, int order) {
    return new OrderedItemRenderCommandQueue(queue, order);
  }

  // The requested order is replaced by this queue's fixed order.
  @Override
  public class_11785 method_73529(int ignoredOrder) {
    return this.delegate.method_73529(this.order);
  }

  /**
   * The sub-target is looked up again on every call rather than stored, always with the same fixed
   * order as the public override above.
   */
  private class_11785 target() {
    return this.delegate.method_73529(this.order);
  }

  /**
   * Every method from here to the end follows one pattern: fetch the sub-target, then pass all
   * arguments along in the same order. A new forwarding method should do the same so that it also
   * reaches the fixed-order sub-target.
   */
  public void method_73479(class_4587 matrices, float radius, List<class_10017.class_11680> pieces) {
    target().method_73479(matrices, radius, pieces);
  }

  public void method_73482(class_4587 matrices, class_243 position, int verticalOffset, class_2561 label,
      boolean seeThrough, int light, double distance, class_12075 camera) {
    target().method_73482(matrices, position, verticalOffset, label, seeThrough, light, distance, camera);
  }

  public void method_73478(class_4587 matrices, float x, float y, class_5481 text, boolean shadow,
      class_327.class_6415 layerType, int backgroundColor, int color, int light,
      int overlay) {
    target().method_73478(matrices, x, y, text, shadow, layerType, backgroundColor, color, light, overlay);
  }

  public void method_73488(class_4587 matrices, class_10017 state,
      Quaternionf rotation) {
    target().method_73488(matrices, state, rotation);
  }

  public void method_73486(class_4587 matrices, class_10017.class_10018 state) {
    target().method_73486(matrices, state);
  }

  public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices,
      class_1921 layer, int light, int overlay, int color, class_1058 sprite, int outlineColor,
      class_11683.class_11792 crumblingOverlay) {
    target().method_73490(model, state, matrices, layer, light, overlay, color, sprite, outlineColor, crumblingOverlay);
  }

  public void method_73494(class_630 part, class_4587 matrices, class_1921 layer, int light, int overlay,
      class_1058 sprite, boolean hasFoil, boolean useEntityColor, int color,
      class_11683.class_11792 crumblingOverlay, int outlineColor) {
    target().method_73494(part, matrices, layer, light, overlay, sprite, hasFoil, useEntityColor, color, crumblingOverlay, outlineColor);
  }

  public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int color) {
    target().method_73481(matrices, state, light, overlay, color);
  }

  public void method_73485(class_4587 matrices, class_11791 state) {
    target().method_73485(matrices, state);
  }

  public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green,
      float blue, int light, int overlay, int outlineColor) {
    target().method_73484(matrices, layer, model, red, green, blue, light, overlay, outlineColor);
  }

  public void method_73480(class_4587 matrices, class_811 displayContext, int light, int overlay, int outlineColor,
      int[] tints, List<class_777> quads, class_1921 layer, class_10444.class_10445 glint) {
    target().method_73480(matrices, displayContext, light, overlay, outlineColor, tints, quads, layer, glint);
  }

  public void method_73483(class_4587 matrices, class_1921 layer, class_11659.class_11660 renderer) {
    target().method_73483(matrices, layer, renderer);
  }

  /**
   * This method takes only one argument, but it still goes through target(), so it reaches the
   * fixed-order sub-target and not the delegate itself.
   */
  public void method_74315(class_11659.class_11947 renderer) {
    target().method_74315(renderer);
  }
}
