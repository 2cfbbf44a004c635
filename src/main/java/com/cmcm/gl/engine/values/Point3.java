/*
 * Three public float coordinates, each 0 until it is set.
 */
package com.cmcm.gl.engine.values;

/**
 * A point in 3D space.
 */
public class Point3 {
	public float x, y, z;
}
