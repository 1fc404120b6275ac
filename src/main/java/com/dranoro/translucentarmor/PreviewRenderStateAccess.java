/*
 * Lets an object carry a preview config and totem count, set together by davids$setPreviewData.
 */
package com.dranoro.translucentarmor;

public interface PreviewRenderStateAccess {
	TranslucentArmorConfig davids$getPreviewConfig();

	int davids$getPreviewTotemCount();

	boolean davids$isPreviewState();

	void davids$setPreviewData(TranslucentArmorConfig config, int totemCount);
}
