/*
 * Holds one display: its device, display mode, id and bounds. The bounds are stored as four ints,
 * so getBounds builds a fresh Rectangle on every call, and changing that Rectangle does not alter
 * this screen.
 */
package org.brilador.libs;

import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.Rectangle;

public class EGL_Screen {

	String id;
	int x,y,w,h;
	GraphicsDevice device;
	DisplayMode mode;
	
	public EGL_Screen(GraphicsDevice device, DisplayMode mode, String name, int posX, int posY, int width, int height)
	{
		this.id = name;
		this.x = posX;
		this.y = posY;
		this.w = width;
		this.h = height;
		this.device = device;
		this.mode = mode;
	}
	
	/**
	 * The rectangle's fields are copied, so later changes to rect do not reach this object.
	 */
	public EGL_Screen(GraphicsDevice device, DisplayMode mode, String name, Rectangle rect)
	{
		this.id = name;
		this.x = rect.x;
		this.y = rect.y;
		this.w = rect.width;
		this.h = rect.height;
		this.device = device;
		this.mode = mode;
	}	
	
	public String getId()
	{
		return id;
	}
	
	public int getX()
	{
		return x;
	}
	
	public int getY()
	{
		return y;
	}	
	
	public int getWidth()
	{
		return w;
	}
	
	public int getHeight()
	{
		return h;
	}
	
	public GraphicsDevice getDevice()
	{
		return device;
	}
	
	public DisplayMode getMode()
	{
		return mode;
	}
	
	public Rectangle getBounds()
	{
		return new Rectangle(x, y, w, h);
	}
}
