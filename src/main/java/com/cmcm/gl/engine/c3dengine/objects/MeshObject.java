/*
 * Owns a mesh's point, uv and color buffers, which can be mirrored in two GPU buffer objects, plus
 * a flat box for touch tests. Callers fill the buffers, then updatePointsVBO or updateUvsVBO sends
 * a whole buffer to its GPU buffer object. invalidate only sets a flag for the renderer.
 */
package com.cmcm.gl.engine.c3dengine.objects;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * A mesh of vertex buffers, drawn by the renderer, with an axis-aligned box for touch tests.
 */
public class MeshObject {
	private final Vertices vertices;
	private final boolean useVBO;
	private float maxX, maxY, minX, minY;
	/**
	 * Set by invalidate(): the renderer draws the mesh again from its buffers.
	 */
	public boolean invalidated;
	/**
	 * The GPU buffer objects of the points and the uvs, when useVBO.
	 */
	public int pointsBufferId, uvsBufferId;

	public MeshObject(int vertexCount, boolean useVBO) {
		this.vertices = new Vertices(vertexCount);
		this.useVBO = useVBO;
		// Without VBOs, nothing is generated and both ids stay 0.
		if (useVBO) {
			int[] ids = new int[2];
			GLES20.glGenBuffers(2, ids, 0);
			this.pointsBufferId = ids[0];
			this.uvsBufferId = ids[1];
		}
	}

	public Vertices vertices() {
		return this.vertices;
	}

	public BufferList points() {
		return this.vertices.points();
	}

	public boolean useVBO() {
		return this.useVBO;
	}

	public void invalidate() {
		this.invalidated = true;
	}

	/**
	 * The box that calTouchCollision tests; the touch test is flat, so z is not kept.
	 */
	public void setAABB(float maxX, float maxY, float maxZ, float minX, float minY, float minZ) {
		this.maxX = maxX;
		this.maxY = maxY;
		this.minX = minX;
		this.minY = minY;
	}

	/**
	 * True when the point lies in the box, edges included.
	 */
	public boolean calTouchCollision(float eventX, float eventY) {
		// Until setAABB is called, all four bounds are 0, so only the point (0, 0) hits.
		return eventX >= this.minX && eventX <= this.maxX && eventY >= this.minY && eventY <= this.maxY;
	}

	/**
	 * Called by the renderer before the mesh is drawn.
	 */
	public void onDrawStart() {
	}

	public void updatePointsVBO() {
		this.upload(this.pointsBufferId, this.points().buffer);
	}

	public void updateUvsVBO() {
		this.upload(this.uvsBufferId, this.vertices.uvs().buffer);
	}

	private void upload(int bufferId, FloatBuffer buffer) {
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
		// The byte count is the capacity times 4 bytes per float, so every element is sent, not
		// just the changed ones.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, buffer.capacity() * 4, buffer, GLES20.GL_STATIC_DRAW);
	}
}
