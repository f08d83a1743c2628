/*
 * Builds a vertical chain of collapsible panels, each with a titled header and a content area, and
 * a click on a header toggles it open or closed. Each panel links to the one below through next,
 * and every move or resize cascades down that link so the panels stay stacked. All panels register
 * in the static allPanels list, which one shared background thread walks to animate heights toward
 * open or closed and then resize the parent container. The thread is created with the first panel
 * but runs only after startThread is called.
 */
package org.brilador.widgets;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class ChainedPanel extends JPanel implements MouseListener,LayoutManager {

	private static final long serialVersionUID = 1L;
	String Name;
	JPanel contentPane;
	Paint backgroundPaint;
	/**
	 * Applies the paint to this panel and to every panel below it in the chain.
	 */
	public void setBackgroundPaint(Paint BGPaint) {
		backgroundPaint=BGPaint;
		if (next!=null) next.setBackgroundPaint(BGPaint);
	}
	/**
	 * H is the full open height; the 20-pixel header is what stays visible when closed.
	 */
	public ChainedPanel(String name,int H) {
		Name=name;
		setBackgroundPaint(Color.white);
		Htarget = H;
		addMouseListener(this);
		if (animationThread==null) CreateThread();
		allPanels.add(this);
		
		setLayout(this);
		contentPane=new JPanel();
		// super.add is needed because add below sends children into contentPane instead of this
		// panel.
		super.add(contentPane);
		contentPane.setBackground(Color.white);
		contentPane.setLayout(null);
	}
	public Component add(Component c) {
		contentPane.add(c);
		return c;
	}
	static Paint gpC = new GradientPaint(0, 0, Color.lightGray, 0, 22, Color.white);
	static Paint gpO = new GradientPaint(0, 0, Color.lightGray, 0, 22, Color.white);
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setPaint(backgroundPaint);
		g2.fillRect( 0,0,getWidth(),getHeight());
		g2.setColor(Color.white);
		g2.fillRoundRect( 2,2,getWidth()-5,getHeight()-5,15,15);
		g2.setPaint(gpC);
		g2.fillRoundRect(2,2,getWidth()-5,15,15,15);
		// The second header fill fades in as coefS goes from 0 to 1.
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, coefS));
		g2.setPaint(gpO);
		g2.fillRoundRect(2,2,getWidth()-5,15,15,15);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.f));
		g2.setColor(Color.lightGray);
		g2.setStroke(S15);
		g2.drawRoundRect(2,2,getWidth()-5,getHeight()-5,15,15);
		g2.setColor(Color.darkGray);
		g2.setStroke(S10);
		g2.drawString(Name,20,15);

		// The arrow is drawn only when the panel can open beyond its header; it turns from
		// pointing right when closed (coefS 0) to pointing down when open (coefS 1), blue if
		// enabled and red if not.
		if (Htarget>20) {
			g2.translate(10, 10);
			g2.rotate(coefS*Math.PI/2);
			if (this.isEnabled()) g2.setColor(Color.BLUE);
			else g2.setColor(Color.RED);
			g2.fill(arrow);
			g2.setColor(Color.BLACK);
			g2.draw(arrow);
			g2.rotate(-coefS*Math.PI/2);
			g2.translate(-10, -10);
		}
	}
	final static BasicStroke S15 = new BasicStroke(1.5f);
	final static BasicStroke S10 = new BasicStroke(1);
	static Polygon arrow = new Polygon(new int[] {-2,-2,3}, new int[] {4,-4,0}, 3);

	/**
	 * Target state set by clicks or setOpen; the visible height follows it through coef over
	 * several animation steps.
	 */
	boolean open=false;
	public void setOpen(boolean newOpen) {
		this.open=newOpen;
	}
	int Htarget=20;
	/**
	 * coef moves linearly from 0 (closed) to 1 (open); coefS is its eased form used for height,
	 * fade and arrow angle.
	 */
	float coef=0.f;
	float coefS;

	ChainedPanel next;

	static Vector<ChainedPanel> allPanels= new Vector<ChainedPanel>();
	static Thread animationThread=null;
	
	/**
	 * coefS = (1-cos(coef*PI))/2 eases the motion at both ends; with Htarget 220 and coef .5,
	 * coefS is .5 and the height becomes 20+200*.5 = 120.
	 */
	protected void recomputeHeight() {
		coef = Math.max(0, Math.min(1, coef));
		coefS = (float) (.5+.5*Math.sin(-Math.PI/2+coef*Math.PI));
		setSize(getWidth(),(int)(20+ (Htarget-20)*coefS));
	}
	

	/**
	 * Links and places the panel below this one, unlike addPanel, without adding it to the
	 * container.
	 */
	public void setNext(ChainedPanel chainedPanel, int h) {
		next=chainedPanel;
		next.setBounds(getX(),getHeight()+getY(),getWidth(),h );
	}

	/**
	 * Walks to the end of the chain and appends there; the last panel must already have a parent,
	 * which receives the new one.
	 */
	public void addPanel(ChainedPanel chainedPanel, int h) {
		if (next==null) {
			next=chainedPanel;
			next.setBounds(getX(),getHeight()+getY(),getWidth(),h );
			this.getParent().add(next);
		}
		else next.addPanel(chainedPanel, h);
	}

	/**
	 * The next panel moves to sit just below this one and keeps its own height, and its own
	 * override carries the change further down.
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		layoutContainer(this);
		if (next!=null) next.setBounds(x, y+h, w, next.getHeight());
	}
	public void setLocation(int x,int y) {
		super.setLocation(x,y);
		layoutContainer(this);
		if (next!=null) next.setLocation(x, y+getHeight());
	}
	public void setSize(int w,int h) {
		super.setSize(w, h);
		layoutContainer(this);
		if (next!=null) next.setBounds(getX(), getY()+h,w,next.getHeight());
	}
	@Override
	public void mouseClicked(MouseEvent e) {	}
	@Override
	public void mouseEntered(MouseEvent e) { }
	@Override
	public void mouseExited(MouseEvent e) {	}
	@Override
	public void mousePressed(MouseEvent e) {
		// Only a press in the top 15 pixels, the header strip, toggles the panel.
		if (e.getY()<15) open=!open;
	}
	@Override
	public void mouseReleased(MouseEvent e) {	}

	static void CreateThread() {
		animationThread = new Thread() {
			public void run() {
				while(true) {
					// A one-element array lets the Runnable, which can only read final locals,
					// report whether any panel changed.
					final boolean[] mod={false};
					// Each pass moves coef by 0.15, so a full open or close takes about 7 steps of
					// 60 ms. It runs on the event thread, over a copy of the Vector, since panels may
					// be made on other threads meanwhile.
					try { SwingUtilities.invokeAndWait(new Runnable() { public void run() {
						for (ChainedPanel p : new Vector<ChainedPanel>(allPanels)) {
							if (p.open && p.coef<1) { 
								p.coef+=.15;
								// The container is resized only when a panel finishes its animation, to
								// the panel's final height.
								if (p.coef>=1) { p.coef=1; p.recomputeHeight(); setPrSz();}
								p.recomputeHeight(); mod[0]=true;
							}
							if (!p.open && p.coef>0) {
								p.coef-=.15;
								if (p.coef<0) { p.coef=0; p.recomputeHeight(); setPrSz();}
								p.recomputeHeight(); mod[0]=true;
							}
						}
					}}); } catch (Exception e) { }
					if (mod[0]) try { Thread.sleep(60); } catch (InterruptedException e) { } // modified
					else   try { Thread.sleep(400); } catch (InterruptedException e) { }// idle
				}
			}
		};
	}

	/**
	 * The container's size comes from the bottom of the last panel in each chain; a chain that is
	 * not in a container yet is passed over.
	 */
	public static void setPrSz() {
		for (ChainedPanel p : new Vector<ChainedPanel>(allPanels))
			if (p.next==null && p.getParent()!=null) {
				p.getParent().setPreferredSize(new Dimension(p.getWidth(),p.getY()+p.getHeight()));
				p.getParent().setSize(new Dimension(p.getWidth(),p.getY()+p.getHeight()));
			}
	}
	/**
	 * At least one panel must be constructed first so the thread exists; Thread.start throws
	 * IllegalThreadStateException if called a second time.
	 */
	public static void startThread() {
		animationThread.start();
	}
	@Override 	public void addLayoutComponent(String name, Component comp) {	}
	@Override 	public void layoutContainer(Container parent) {
		// The content area is inset 4 pixels left and 22 at the top below the header; each child
		// keeps its y and height but is given x 10 and the content width less 20.
		contentPane.setBounds(4, 22, getWidth()-7, getHeight()-35);
		for (Component c : contentPane.getComponents()) {
			c.setBounds(10, c.getY(), contentPane.getWidth()-20, c.getHeight());
		}
	}
	@Override 	public Dimension minimumLayoutSize(Container parent) {	return null; }
	@Override 	public Dimension preferredLayoutSize(Container parent) {	return null; }
	@Override 	public void removeLayoutComponent(Component comp) {	}

	public void setHTarget(int ht) {
		Htarget=ht;		
	}
}
