/*
 * Checks SpriteGroup and SpriteItem through their visible results: corner points in the shared
 * points buffer, what onDrawStart sends to the stubbed GL buffers, touch hits, and colors written
 * per invalidate. Each test builds its own group.
 */
package com.cmcm.gl.engine.c3dengine.sprites;

import android.opengl.GLES20;
import com.cmcm.gl.engine.c3dengine.texture.Texture;
import com.cmcm.gl.engine.c3dengine.tween.core.TweenNode;
import com.cmcm.gl.engine.values.Color4;
import com.cmcm.gl.engine.values.Vector3;

import java.nio.FloatBuffer;
import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.*;

public class SpriteGroupTest {
	private static float[] floats(FloatBuffer buffer, int from, int count) {
		float[] values = new float[count];
		for (int i = 0; i < count; i++) {
			values[i] = buffer.get(from + i);
		}
		return values;
	}

	@Test
	public void layoutWritesRotatedPivotMovedCornersAndCollapsesHiddenItems() {
		SpriteGroup group = new SpriteGroup(3, false);
		SpriteItem item = new SpriteItem(group, 2, 4, 1, 0);
		item.localScale.x = 2;
		item.scale = new Vector3(3, 1, 1);
		item.topRightScale = new Vector3(1, 1, 1);
		item.rotation.z = 90;
		item.pivot.x = 10;
		item.pivot.y = 20;
		item.addToGroup();
		// Without VBOs, adding an item is expected to mark the group invalidated.
		assertTrue(group.invalidated);
		// The expected corners, in order, are (8, 20), (8, 24), (12, 20) and (12, 24), all with z
		// 0.
		assertArrayEquals(new float[] {8, 20, 0, 8, 24, 0, 12, 20, 0, 12, 24, 0}, floats(group.points().buffer, 0, 12), 1e-4f);
		assertEquals(12, item.bottomRight.x, 1e-4f);
		assertEquals(32, item.bottomRight.y, 1e-4f);
		assertEquals(24, item.topRight.y, 1e-4f);

		SpriteItem hidden = new SpriteItem(group, 2, 2, 3, 3);
		hidden.visible = false;
		hidden.pivot.x = 5;
		hidden.pivot.y = 6;
		hidden.addToGroup();
		// A hidden item's four corners are expected to collapse onto its pivot (5, 6), so the quad
		// has no area.
		assertArrayEquals(new float[] {5, 6, 0, 5, 6, 0, 5, 6, 0, 5, 6, 0}, floats(group.points().buffer, 12, 12), 0);

		SpriteItem tilted = new SpriteItem(group, 2, 2, 0, 0);
		tilted.rotation.x = 90;
		tilted.rotation.y = 90;
		tilted.addToGroup();
		// Points hold 3 floats each, so the top-right corner starts at index times 3. Rotating 90
		// about both x and y is expected to put it at (1, 0, -1).
		assertArrayEquals(new float[] {1, 0, -1}, floats(group.points().buffer, tilted.topRightIndex * 3, 3), 1e-4f);
	}

	@Test
	public void changedBuffersAreSentOnceAtTheNextDrawStart() {
		SpriteGroup group = new SpriteGroup(1, true);
		SpriteItem item = new SpriteItem(group, 2, 2, 0, 0);
		item.addToGroup();
		// With VBOs, adding an item leaves invalidated false and sends nothing until onDrawStart.
		assertFalse(group.invalidated);
		assertNull(GLES20.bufferData(group.pointsBufferId));
		group.onDrawStart();
		float[] sent = floats(group.points().buffer, 0, 12);
		assertArrayEquals(sent, GLES20.bufferData(group.pointsBufferId), 0);

		// The points change without being invalidated, so the next draw start resends only the
		// uvs, and the points sent earlier stay as they were.
		group.points().set(0, 9, 9, 9);
		group.vertices().uvs().set(0, 0.5f, 0.25f);
		group.invalidateUvs();
		group.onDrawStart();
		assertArrayEquals(sent, GLES20.bufferData(group.pointsBufferId), 0);
		assertArrayEquals(new float[] {0.5f, 0.25f}, Arrays.copyOf(GLES20.bufferData(group.uvsBufferId), 2), 0);
	}

	@Test
	public void touchHitsTexturedItemsOrOnlyTheGroupBox() {
		SpriteGroup group = new SpriteGroup(2, false);
		SpriteItem textured = new SpriteItem(group, 2, 2, 0, 0);
		textured.texture = new Texture();
		textured.addToGroup();
		new SpriteItem(group, 2, 2, 5, 0).addToGroup();
		assertTrue(group.calTouchCollision(1, 1));
		assertFalse(group.calTouchCollision(5, 0));
		assertFalse(group.calTouchCollision(0, 5));

		group.setBoundsOnlyTouch(true);
		// The arguments are max x, y, z, then min x, y, z, so the box spans 9 to 10 on both axes.
		// With bounds-only touch, the textured item at (0, 0) no longer hits, but the edge point
		// (9.5, 10) does.
		group.setAABB(10, 10, 0, 9, 9, 0);
		assertFalse(group.calTouchCollision(0, 0));
		assertTrue(group.calTouchCollision(9.5f, 10));
	}

	@Test
	public void colorsArePremultipliedAndWrittenOncePerInvalidate() {
		SpriteGroup group = new SpriteGroup(1, true);
		SpriteItem item = new SpriteItem(group, 2, 2, 0, 0);
		item.color = new Color4(255, 0, 0, 255);
		item.opacity = 0.5f;
		group.invalidateColors();
		group.onDrawStart();
		// Full red at full alpha with opacity 0.5 gives 255 × 0.5 = 127.5 for red and 1 × 0.5 =
		// 0.5 for alpha, the same in all four corner slots.
		float[] red = {127.5f, 0, 0, 0.5f};
		for (int slot = 0; slot < 4; slot++) {
			assertArrayEquals(red, floats(group.vertices().colors().buffer, slot * 4, 4), 1e-4f);
		}

		item.color = new Color4(0, 255, 0, 255);
		// Changing the color without invalidateColors leaves the written values as they were.
		group.onDrawStart();
		assertArrayEquals(red, floats(group.vertices().colors().buffer, 0, 4), 1e-4f);
		group.invalidateColors();
		group.onDrawStart();
		assertArrayEquals(new float[] {0, 127.5f, 0, 0.5f}, floats(group.vertices().colors().buffer, 0, 4), 1e-4f);
	}

	@Test
	public void itemCarriesItsTween() {
		SpriteItem item = new SpriteItem(new SpriteGroup(1, false), 1, 1, 0, 0);
		TweenNode tween = new TweenNode();
		item.setTweenChild(tween);
		assertSame(tween, item.getTweenChild());
	}
}
