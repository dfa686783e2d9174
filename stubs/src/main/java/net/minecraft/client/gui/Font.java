// Stand-in for the game's Font: text is written as it is, nothing is drawn.
package net.minecraft.client.gui;

/**
 * Empty, unlike the game's Font, which measures text width.
 */
public class Font {}
