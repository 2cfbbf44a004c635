/*
 * Creates the three parallel per-vertex lists of one mesh, all with the same vertex count, so
 * index i in each list describes the same vertex.
 */
package com.cmcm.gl.engine.c3dengine.objects;

/**
 * The per-vertex buffers of a mesh: points (3 floats), uvs (2) and colors (4).
 */
public class Vertices {
	private final BufferList points, uvs, colors;

	public Vertices(int count) {
		this.points = new BufferList(count, 3);
		this.uvs = new BufferList(count, 2);
		this.colors = new BufferList(count, 4);
	}

	public BufferList points() {
		return this.points;
	}

	public BufferList uvs() {
		return this.uvs;
	}

	public BufferList colors() {
		return this.colors;
	}
}
