package org.brilador.web;

/**
 * Implemented by the applet so that progress and text can be passed to JavaScript.
 */
public interface EGLAppletInterface {
	// Send progress to JavaScript
	public void javaScriptNotifyProgress(int progress);

	// Send a String to JavaScript
	public void sendToJavascript(String txt);
}
