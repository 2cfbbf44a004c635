/*
 * Adds in-place copying, translation by a point and rotation about each axis to Point3's
 * coordinates. Every method changes this vector and returns nothing.
 */
package com.cmcm.gl.engine.values;

/**
 * A 3D vector that is copied, moved and rotated in place.
 */
public class Vector3 extends Point3 {
	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void set(Vector3 other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
	}

	public void translate(Point3 offset) {
		this.x += offset.x;
		this.y += offset.y;
		this.z += offset.z;
	}

	/**
	 * Rotations are right-handed, by an angle in radians.
	 */
	public void rotateX(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		// The new y goes into a temporary because the z line still needs the old y; the other two
		// rotations do the same.
		float y = this.y * cos - this.z * sin;
		this.z = this.y * sin + this.z * cos;
		this.y = y;
	}

	public void rotateY(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		float x = this.x * cos + this.z * sin;
		this.z = this.z * cos - this.x * sin;
		this.x = x;
	}

	public void rotateZ(float angle) {
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		// For example, rotating (1, 0, 0) by π/2 gives x = 1·0 − 0·1 = 0 and y = 1·1 + 0·0 = 1, so
		// (0, 1, 0), up to float rounding.
		float x = this.x * cos - this.y * sin;
		this.y = this.x * sin + this.y * cos;
		this.x = x;
	}
}
