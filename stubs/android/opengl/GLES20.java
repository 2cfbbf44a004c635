/*
 * Stand-in for Android's OpenGL ES 2.0 binding, since these machines have no GPU: only the calls
 * that MeshObject makes. Each buffer object keeps a copy of the data last sent to it.
 */
package android.opengl;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

public class GLES20 {
	public static final int GL_ARRAY_BUFFER = 0x8892;
	public static final int GL_STATIC_DRAW = 0x88E4;
	private static final Map<Integer, float[]> data = new HashMap<Integer, float[]>();
	private static int lastId;
	private static int bound;

	public static void glGenBuffers(int n, int[] buffers, int offset) {
		for (int i = 0; i < n; i++) {
			buffers[offset + i] = ++lastId;
		}
	}

	/**
	 * This stub ignores the target and keeps one binding for all targets, whereas OpenGL ES keeps
	 * a separate binding per target.
	 */
	public static void glBindBuffer(int target, int buffer) {
		bound = buffer;
	}

	public static void glBufferData(int target, int size, Buffer buffer, int usage) {
		float[] copy = new float[size / 4];
		((FloatBuffer) buffer).duplicate().get(copy);
		data.put(bound, copy);
	}

	/**
	 * Not in the real binding: the data last sent to this buffer object, or null.
	 */
	public static float[] bufferData(int buffer) {
		return data.get(buffer);
	}
}
