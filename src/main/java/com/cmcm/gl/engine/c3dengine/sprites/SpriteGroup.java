/*
 * Batches many rectangular sprites into one mesh, with four vertices for each item. Each
 * SpriteItem registers itself when constructed and receives the next block of vertex slots.
 * addItem then lays out that item's corners and writes them into the points buffer. With a VBO,
 * point and uv changes are only flagged and are uploaded in the next onDrawStart, which also
 * rewrites colors; without a VBO, the mesh is invalidated at once. Touch tests use either the
 * group bounds or each item's scaled corners in turn.
 */
package com.cmcm.gl.engine.c3dengine.sprites;

import com.cmcm.gl.engine.c3dengine.objects.MeshObject;

import java.util.ArrayList;
import java.util.Iterator;

public class SpriteGroup extends MeshObject {
	/**
	 * Kept in registration order, so the item at index i owns vertices 4i to 4i+3.
	 */
	private ArrayList<SpriteItem> items;
	/**
	 * Advanced by register to choose the next free block; findItemAt loops up to this count rather
	 * than the list size.
	 */
	private int itemCount;
	/**
	 * Set by addItem when a VBO is in use; onDrawStart uploads the points and then clears it.
	 */
	private boolean pointsDirty;
	/**
	 * Set by invalidateUvs when a VBO is in use; onDrawStart uploads the uvs and then clears it.
	 */
	private boolean uvsDirty;
	/**
	 * While this is true, updateItemColor writes colors; onDrawStart clears it only after its pass
	 * over the items.
	 */
	private boolean colorDirty;
	/**
	 * When true, touch uses the group's own bounding box instead of testing item by item.
	 */
	private boolean boundsOnlyTouch;

	/**
	 * A mesh of four vertices an item.
	 */
	public SpriteGroup(int maxItems, boolean useVBO) {
		// The vertex capacity is four times maxItems; for example, 10 items give 40 vertices.
		super(maxItems * 4, useVBO);
		this.items = new ArrayList<SpriteItem>();
	}

	/**
	 * Gives the item the next four vertex slots and adds it to the group.
	 */
	void register(SpriteItem item) {
		// Example: with two items already registered, the third gets first = 8 and slots 8, 9, 10
		// and 11 for top-left, top-right, bottom-left and bottom-right.
		int first = this.itemCount * 4;
		item.topLeftIndex = first;
		item.topRightIndex = first + 1;
		item.bottomLeftIndex = first + 2;
		item.bottomRightIndex = first + 3;
		this.items.add(item);
		this.itemCount++;
	}

	public void setBoundsOnlyTouch(boolean boundsOnlyTouch) {
		this.boundsOnlyTouch = boundsOnlyTouch;
	}

	/**
	 * The next onDrawStart rewrites every item's color.
	 */
	public void invalidateColors() {
		this.colorDirty = true;
	}

	/**
	 * For a caller that has written the uvs buffer: with a VBO they are sent at the next
	 * onDrawStart; without one, the mesh is invalidated right away.
	 */
	public void invalidateUvs() {
		if (this.useVBO()) {
			this.uvsDirty = true;
		} else {
			this.invalidate();
		}
	}

	@Override
	public boolean calTouchCollision(float eventX, float eventY) {
		if (this.boundsOnlyTouch) {
			return super.calTouchCollision(eventX, eventY);
		}
		return this.findItemAt(eventX, eventY) != null;
	}

	/**
	 * Calculate what item the user touched at this position.
	 */
	private SpriteItem findItemAt(float eventX, float eventY) {
		SpriteItem spriteItem;
		for (int i = 0; i < this.itemCount; i++) {
			spriteItem = this.items.get(i);
			// Replaces the group's AABB with this item's box, built from its scaled top-right and
			// bottom-left corners, so the inherited test checks only this item; afterwards the box
			// is left set to the last item tested.
			setAABB(spriteItem.topRight.x, spriteItem.topRight.y, spriteItem.topRight.z, spriteItem.bottomLeft.x, spriteItem.bottomLeft.y, spriteItem.bottomLeft.z);
			// Items with no texture are skipped, and the first hit in registration order wins
			// where items overlap.
			if (super.calTouchCollision(eventX, eventY) && spriteItem.texture != null) {
				return spriteItem;
			}
		}
		return null;
	}

	@Override
	public void onDrawStart() {
		if (this.pointsDirty) {
			this.updatePointsVBO();
			this.pointsDirty = false;
		}
		if (this.uvsDirty) {
			this.updateUvsVBO();
			this.uvsDirty = false;
		}
		if (this.colorDirty) {
			Iterator<SpriteItem> iterator = this.items.iterator();
			while (iterator.hasNext()) {
				SpriteItem item = iterator.next();
				// A draw opacity of 1 means only the item's own color and opacity decide the
				// result.
				this.updateItemColor(item, 1.0f);
			}
			// This must stay after the loop, because updateItemColor writes nothing once the flag
			// is false.
			this.colorDirty = false;
		}
	}

	/**
	 * Update the color/alpha of this item. Can be used to fade it in/out and
	 * recolor it.
	 */
	private void updateItemColor(SpriteItem item, float drawOpacity) {
		if (this.colorDirty) {
			// color channels are premultiplied by the resulting alpha
			float alpha = ((item.color.alpha * item.opacity) / 255f) * drawOpacity;
			float red = alpha * item.color.red;
			float green = alpha * item.color.green;
			float blue = alpha * item.color.blue;
			// All four vertices get the same value, so each item is tinted uniformly.
			this.vertices().colors().set(item.bottomRightIndex, red, green, blue, alpha);
			this.vertices().colors().set(item.bottomLeftIndex, red, green, blue, alpha);
			this.vertices().colors().set(item.topRightIndex, red, green, blue, alpha);
			this.vertices().colors().set(item.topLeftIndex, red, green, blue, alpha);
		}
	}

	/**
	 * Recalculate the corners of the item and write them into the points buffer.
	 */
	public void addItem(SpriteItem item) {
		this.layoutItem(item);
		this.points().set(item.bottomRightIndex, item.bottomRightPos);
		this.points().set(item.bottomLeftIndex, item.bottomLeftPos);
		this.points().set(item.topRightIndex, item.topRightPos);
		this.points().set(item.topLeftIndex, item.topLeftPos);
		if (this.useVBO()) {
			this.pointsDirty = true;
		} else {
			this.invalidate();
		}
	}

	/**
	 * Layout an item from the attributes we have in the class.
	 */
	private void layoutItem(SpriteItem item) {
		// Corners are centred on (posX, posY) in the z = 0 plane; for example, width 10, height 4,
		// posX 2 and posY 0 give bottom-right (7, -2) and top-left (-3, 2).
		float halfWidth = item.getWidth() / 2;
		float halfHeight = item.getHeight() / 2;
		item.bottomRightPos.x = halfWidth + item.getPosX();
		item.bottomRightPos.y = -halfHeight + item.getPosY();
		item.bottomRightPos.z = 0f;
		item.bottomLeftPos.x = -halfWidth + item.getPosX();
		item.bottomLeftPos.y = -halfHeight + item.getPosY();
		item.bottomLeftPos.z = 0f;
		item.topRightPos.x = halfWidth + item.getPosX();
		item.topRightPos.y = halfHeight + item.getPosY();
		item.topRightPos.z = 0f;
		item.topLeftPos.x = -halfWidth + item.getPosX();
		item.topLeftPos.y = halfHeight + item.getPosY();
		item.topLeftPos.z = 0f;
		// localScale multiplies coordinates that already include the offset, so it scales the
		// position too; with localScale.x 2 the bottom-right x above becomes 14. A hidden item
		// collapses all four corners to the origin.
		if (item.isVisible()) {
			item.bottomRightPos.x = item.bottomRightPos.x * item.localScale.x;
			item.bottomLeftPos.x = item.bottomLeftPos.x * item.localScale.x;
			item.topRightPos.x = item.topRightPos.x * item.localScale.x;
			item.topLeftPos.x = item.topLeftPos.x * item.localScale.x;
			item.bottomRightPos.y = item.bottomRightPos.y * item.localScale.y;
			item.bottomLeftPos.y = item.bottomLeftPos.y * item.localScale.y;
			item.topRightPos.y = item.topRightPos.y * item.localScale.y;
			item.topLeftPos.y = item.topLeftPos.y * item.localScale.y;
		} else {
			item.bottomRightPos.x = 0f;
			item.bottomLeftPos.x = 0f;
			item.topRightPos.x = 0f;
			item.topLeftPos.x = 0f;
			item.bottomRightPos.y = 0f;
			item.bottomLeftPos.y = 0f;
			item.topRightPos.y = 0f;
			item.topLeftPos.y = 0f;
			item.bottomRightPos.z = 0f;
			item.bottomLeftPos.z = 0f;
			item.topRightPos.z = 0f;
			item.topLeftPos.z = 0f;
		}
		// The corner vectors start as copies of the laid-out positions and then get the scale;
		// they feed the touch box in findItemAt. Only the Pos vectors reach the points buffer, so
		// scale affects the touch bounds and not the written points.
		item.bottomRight.set(item.bottomRightPos);
		item.bottomLeft.set(item.bottomLeftPos);
		item.topRight.set(item.topRightPos);
		item.topLeft.set(item.topLeftPos);
		// A per-corner scale, when set, replaces item.scale for that corner, and only x and y are
		// scaled.
		if (item.bottomRightScale != null) {
			item.bottomRight.x = item.bottomRight.x * item.bottomRightScale.x;
			item.bottomRight.y = item.bottomRight.y * item.bottomRightScale.y;
		} else {
			item.bottomRight.x = item.bottomRight.x * item.scale.x;
			item.bottomRight.y = item.bottomRight.y * item.scale.y;
		}

		if (item.bottomLeftScale != null) {
			item.bottomLeft.x = item.bottomLeft.x * item.bottomLeftScale.x;
			item.bottomLeft.y = item.bottomLeft.y * item.bottomLeftScale.y;
		} else {
			item.bottomLeft.x = item.bottomLeft.x * item.scale.x;
			item.bottomLeft.y = item.bottomLeft.y * item.scale.y;
		}
		if (item.topRightScale != null) {
			item.topRight.x = item.topRight.x * item.topRightScale.x;
			item.topRight.y = item.topRight.y * item.topRightScale.y;
		} else {
			item.topRight.x = item.topRight.x * item.scale.x;
			item.topRight.y = item.topRight.y * item.scale.y;
		}

		if (item.topLeftScale != null) {
			item.topLeft.x = item.topLeft.x * item.topLeftScale.x;
			item.topLeft.y = item.topLeft.y * item.topLeftScale.y;
		} else {
			item.topLeft.x = item.topLeft.x * item.scale.x;
			item.topLeft.y = item.topLeft.y * item.scale.y;
		}
		// Rotation is given in degrees; for example, 90 becomes about 1.5708 radians.
		float rotateX = (float) (item.rotation.x * Math.PI / 180f);
		float rotateY = (float) (item.rotation.y * Math.PI / 180f);
		float rotateZ = (float) (item.rotation.z * Math.PI / 180f);

		// Both sets of corners are turned about X, then Y, then Z, so swapping these blocks
		// changes the result when angles are combined.
		item.bottomRightPos.rotateX(rotateX);
		item.bottomLeftPos.rotateX(rotateX);
		item.topRightPos.rotateX(rotateX);
		item.topLeftPos.rotateX(rotateX);
		item.bottomRight.rotateX(rotateX);
		item.bottomLeft.rotateX(rotateX);
		item.topRight.rotateX(rotateX);
		item.topLeft.rotateX(rotateX);

		item.bottomRightPos.rotateY(rotateY);
		item.bottomLeftPos.rotateY(rotateY);
		item.topRightPos.rotateY(rotateY);
		item.topLeftPos.rotateY(rotateY);
		item.bottomRight.rotateY(rotateY);
		item.bottomLeft.rotateY(rotateY);
		item.topRight.rotateY(rotateY);
		item.topLeft.rotateY(rotateY);

		item.bottomRightPos.rotateZ(rotateZ);
		item.bottomLeftPos.rotateZ(rotateZ);
		item.topRightPos.rotateZ(rotateZ);
		item.topLeftPos.rotateZ(rotateZ);
		item.bottomRight.rotateZ(rotateZ);
		item.bottomLeft.rotateZ(rotateZ);
		item.topRight.rotateZ(rotateZ);
		item.topLeft.rotateZ(rotateZ);
		// The pivot is added last, after rotation, shifting all eight corners by the same offset.
		item.bottomRightPos.translate(item.pivot);
		item.bottomLeftPos.translate(item.pivot);
		item.topRightPos.translate(item.pivot);
		item.topLeftPos.translate(item.pivot);
		item.bottomRight.translate(item.pivot);
		item.bottomLeft.translate(item.pivot);
		item.topRight.translate(item.pivot);
		item.topLeft.translate(item.pivot);
	}

}
