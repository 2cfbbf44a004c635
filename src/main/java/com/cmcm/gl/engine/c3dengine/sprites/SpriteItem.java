package com.cmcm.gl.engine.c3dengine.sprites;

import com.cmcm.gl.engine.c3dengine.tween.core.TweenNode;
import com.cmcm.gl.engine.c3dengine.tween.target.TweenChildHolder;
import com.cmcm.gl.engine.values.Point3;
import com.cmcm.gl.engine.values.Vector3;

public class SpriteItem implements TweenChildHolder {
	public com.cmcm.gl.engine.values.Color4 color;
	public float opacity;
	private float width, height;
	public Point3 pivot;
	/**
	 * These are vertex slots in the group's buffers. Layout and color writes overwrite whatever is
	 * stored at them.
	 */
	public int topLeftIndex, topRightIndex, bottomLeftIndex, bottomRightIndex;
	public Vector3 topLeft, topRight, bottomLeft, bottomRight, scale, bottomRightPos, bottomLeftPos, topRightPos, topLeftPos, topRightScale, topLeftScale, bottomRightScale, bottomLeftScale;
	public Vector3 localScale;
	private TweenNode tweenChild;
	public Vector3 rotation;
	/**
	 * When false, layout collapses this item's quad onto its pivot.
	 */
	public boolean visible;
	private float posY;
	private float posX;
	public com.cmcm.gl.engine.c3dengine.texture.Texture texture;
	private SpriteGroup group;

	public float getPosY() {
		return posY;
	}

	public float getPosX() {
		return posX;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	@Override
	public TweenNode getTweenChild() {
		return this.tweenChild;
	}

	@Override
	public void setTweenChild(TweenNode child) {
		this.tweenChild = child;
	}

	/**
	 * Runs a full layout and writes the corners into the group's point buffer.
	 */
	public void addToGroup() {
		this.group.addItem(this);
	}

	public boolean isVisible() {
		return visible;
	}
}
