/*
 * Stores fixed-size float elements in a direct, native-order buffer that can be handed to OpenGL,
 * and writes them by absolute index.
 */
package com.cmcm.gl.engine.c3dengine.objects;

import com.cmcm.gl.engine.values.Vector3;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * A list of elements of a few floats each (a point, a uv, a color) over one direct FloatBuffer.
 */
public class BufferList {
	public final FloatBuffer buffer;
	private final int size;

	public BufferList(int count, int size) {
		this.size = size;
		this.buffer = ByteBuffer.allocateDirect(count * size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void set(int index, Vector3 value) {
		this.set(index, value.x, value.y, value.z);
	}

	public void set(int index, float... values) {
		for (int i = 0; i < values.length; i++) {
			// An absolute put never moves the buffer's position, and a write past the capacity
			// throws IndexOutOfBoundsException.
			this.buffer.put(index * this.size + i, values[i]);
		}
	}
}
