/*
 * Plain holder of four int fields, all zero after construction.
 */
package com.zenvotor.game.racing.core;

public final class Quad{
	public int first,second,third,fourth;
	
	public Quad (){}
}
