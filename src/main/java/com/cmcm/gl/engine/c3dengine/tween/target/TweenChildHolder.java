/*
 * Lets an object store one TweenNode and give back that same node.
 */
package com.cmcm.gl.engine.c3dengine.tween.target;

import com.cmcm.gl.engine.c3dengine.tween.core.TweenNode;

/**
 * Something that carries a tween.
 */
public interface TweenChildHolder {
	TweenNode getTweenChild();

	void setTweenChild(TweenNode child);
}
