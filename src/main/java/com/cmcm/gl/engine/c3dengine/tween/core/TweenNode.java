/*
 * Has no members; a sprite stores one and returns it unchanged.
 */
package com.cmcm.gl.engine.c3dengine.tween.core;

public class TweenNode {
}
