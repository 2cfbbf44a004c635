/*
 * Has no members; a sprite only holds a reference to one.
 */
package com.cmcm.gl.engine.c3dengine.texture;

public class Texture {
}
