/*
 * Holds one sprite's state for a SpriteGroup: size, position, color, opacity, scale, rotation,
 * pivot and texture, together with the corner vectors and vertex indices that the group fills in.
 * The constructor registers the item with its group straight away, claiming four vertex slots.
 * addToGroup then has the group lay out the corners and write them into its points buffer. The
 * item also stores a tween node for the tween system.
 */
package com.cmcm.gl.engine.c3dengine.sprites;

import com.cmcm.gl.engine.c3dengine.texture.Texture;
import com.cmcm.gl.engine.c3dengine.tween.core.TweenNode;
import com.cmcm.gl.engine.c3dengine.tween.target.TweenChildHolder;
import com.cmcm.gl.engine.values.Color4;
import com.cmcm.gl.engine.values.Point3;
import com.cmcm.gl.engine.values.Vector3;

public class SpriteItem implements TweenChildHolder {
	public Color4 color;
	public float opacity;
	private float width, height;
	public Point3 pivot;
	/**
	 * Assigned by SpriteGroup.register as four consecutive vertex slots.
	 */
	public int topLeftIndex, topRightIndex, bottomLeftIndex, bottomRightIndex;
	/**
	 * The Pos vectors are what the group writes as points, and the plain corners are scaled copies
	 * used for touch bounds. The per-corner scales stay null unless set, and then the group uses
	 * scale instead.
	 */
	public Vector3 topLeft, topRight, bottomLeft, bottomRight, scale, bottomRightPos, bottomLeftPos, topRightPos, topLeftPos, topRightScale, topLeftScale, bottomRightScale, bottomLeftScale;
	public Vector3 localScale;
	private TweenNode tweenChild;
	public Vector3 rotation;
	public boolean visible;
	private float posY;
	private float posX;
	/**
	 * An item with a null texture never matches a per-item touch test.
	 */
	public Texture texture;
	private SpriteGroup group;

	/**
	 * A visible, opaque, white item at its own scale, registered in the group's next four slots.
	 */
	public SpriteItem(SpriteGroup group, float width, float height, float posX, float posY) {
		this.group = group;
		this.width = width;
		this.height = height;
		this.posX = posX;
		this.posY = posY;
		this.visible = true;
		this.opacity = 1f;
		this.color = new Color4(255, 255, 255, 255);
		this.scale = new Vector3(1, 1, 1);
		this.localScale = new Vector3(1, 1, 1);
		this.rotation = new Vector3();
		this.pivot = new Point3();
		this.topLeft = new Vector3();
		this.topRight = new Vector3();
		this.bottomLeft = new Vector3();
		this.bottomRight = new Vector3();
		this.topLeftPos = new Vector3();
		this.topRightPos = new Vector3();
		this.bottomLeftPos = new Vector3();
		this.bottomRightPos = new Vector3();
		// Because registration happens here, every constructed item takes four slots even if
		// addToGroup is never called.
		group.register(this);
	}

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

	public void addToGroup() {
		// Call this again after changing layout fields, so that this item's points are rewritten.
		this.group.addItem(this);
	}

	public boolean isVisible() {
		return visible;
	}
}
