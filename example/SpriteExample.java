/*
 * Builds one sprite group that uploads through GPU buffers and gives each sprite uvs covering the
 * whole texture. It then probes touches, runs one draw start and prints what the stubbed GL layer
 * received. Each SpriteItem is set up before addToGroup. invalidateUvs and invalidateColors mark
 * data to be sent, and onDrawStart is the call that sends it.
 */
import android.opengl.GLES20;
import com.cmcm.gl.engine.c3dengine.sprites.SpriteGroup;
import com.cmcm.gl.engine.c3dengine.sprites.SpriteItem;
import com.cmcm.gl.engine.c3dengine.texture.Texture;
import com.cmcm.gl.engine.c3dengine.tween.core.TweenNode;
import com.cmcm.gl.engine.values.Color4;

import java.util.Arrays;

/**
 * Lays out three sprites in one group, hit-tests touches and does the renderer's part of a frame.
 */
public class SpriteExample {
	public static void main(String[] args) {
		SpriteGroup group = new SpriteGroup(3, true);
		SpriteItem turned = new SpriteItem(group, 2, 1, 0, 0);
		turned.rotation.z = 30;
		turned.texture = new Texture();
		SpriteItem hidden = new SpriteItem(group, 1, 1, 3, 0);
		hidden.visible = false;
		hidden.texture = new Texture();
		SpriteItem plain = new SpriteItem(group, 1, 1, 0, 0);
		plain.pivot.x = -3;
		for (SpriteItem item : new SpriteItem[] {turned, hidden, plain}) {
			item.addToGroup();
			// Each quad's corners get the whole texture, from (0, 0) at top left to (1, 1) at
			// bottom right.
			group.vertices().uvs().set(item.topLeftIndex, 0, 0);
			group.vertices().uvs().set(item.topRightIndex, 1, 0);
			group.vertices().uvs().set(item.bottomLeftIndex, 0, 1);
			group.vertices().uvs().set(item.bottomRightIndex, 1, 1);
		}
		group.invalidateUvs();
		// The four probes hit the rotated textured sprite, the hidden one, the untextured one
		// whose pivot sits at x -3, and a point that no sprite covers.
		System.out.println("touch rotated (0, 0): " + group.calTouchCollision(0, 0));
		System.out.println("touch hidden (3, 0): " + group.calTouchCollision(3, 0));
		System.out.println("touch untextured (-3, 0): " + group.calTouchCollision(-3, 0));
		System.out.println("touch empty (0, 5): " + group.calTouchCollision(0, 5));

		group.invalidateColors();
		plain.color = new Color4(255, 0, 0, 255);
		plain.opacity = 0.5f;
		group.onDrawStart();
		// There are three sprites of four corners, each corner four floats; reading through
		// duplicate() leaves the shared buffer's position where it was.
		float[] colors = new float[3 * 4 * 4];
		group.vertices().colors().buffer.duplicate().get(colors);
		System.out.println("points sent: " + Arrays.toString(GLES20.bufferData(group.pointsBufferId)));
		System.out.println("uvs sent: " + Arrays.toString(GLES20.bufferData(group.uvsBufferId)));
		System.out.println("colors: " + Arrays.toString(colors));

		TweenNode tween = new TweenNode();
		turned.setTweenChild(tween);
		System.out.println("tween read back: " + (turned.getTweenChild() == tween));
	}
}
