/*
 * Static helpers that send HTTP requests through HttpURLConnection and hand back the reply.
 * Request fields are HTTP_Parameter objects, and each call passes the whole list twice: addGET
 * picks out the query fields and addPOST picks out the form body fields, so one list can mix both
 * kinds. postToString reads the entire reply into a string. post, postFile and get return the open
 * response stream, which the caller must read and close. On any exception these return null,
 * except postToString, which returns "error occured". open asks an applet's context to show a URL.
 */
package org.brilador.http_interface;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JApplet;

public class HTTP_Interface {

	
	public static String postToString(String url_address, HTTP_Parameter... parameters)
	{
		try {
			String res = "";
			
			// Only GET-typed parameters add to this string. They are joined with '&', and it stays
			// empty if there are none.
			String GETS = "";
			for (HTTP_Parameter prm:parameters)
				GETS = prm.addGET(GETS);
			URL url = new URL(url_address + (GETS.length() > 0?"?" + GETS:""));
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// The body is written to this stream. Closing the writer below ends the body before
			// the reply is requested.
			PrintWriter out = new PrintWriter(connection.getOutputStream());
			String POST = "";
			for (HTTP_Parameter prm:parameters)
				POST = prm.addPOST(POST);
			// println adds a line separator after the body, so a lone POST field b=2 is sent as
			// "b=2" plus a newline.
			out.println(POST);
			out.close();
			
			// Lecture de la réponse
			BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
	        String line;
	        // Every line read gets "\n" put back, so a non-empty result always ends with a
	        // newline.
	        while ((line = in.readLine()) != null)
	            res += line + "\n";
	        
	        if (res.equals("Connection refused: connect"))
	        	res = "error occured";
	        
	        return res;
	        
		} catch (Exception e) {
			// A bad URL, a refused connection and an HTTP error status, which makes getInputStream
			// throw, all end here. A caller cannot tell these apart from a server that replies
			// with the same text.
			return "error occured";
		}
	}	
	
	public static DataInputStream postFile(String url_address, String content_type, File file)
	{
		try {
			
			FileInputStream fis = new FileInputStream(file);
			DataInputStream dis = new DataInputStream(new BufferedInputStream(fis));
			byte[] table = new byte[dis.available()];
			dis.read(table);
			dis.close();
			// Returns whatever the byte-array overload returns: its response stream, or null.
			return postFile(url_address, content_type, table);			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static DataInputStream postFile(String url_address, String content_type, byte[] content)
	{
		try {
			
				
			URL url = new URL(url_address);
			
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			
			OutputStream ds = connection.getOutputStream();
			
			PrintWriter out = new PrintWriter(ds);
			// The Content-Type text is written into the request body, not set as a header. It is
			// followed by blank lines, and then by the raw content.
			out.println("Content-Type: " + content_type + "\n\n");
			// The flush pushes the writer's buffered text into ds before the raw bytes go straight
			// to ds. Without it, the content could reach the stream ahead of the Content-Type
			// text.
			out.flush();
			ds.write(content);
			// Closing the writer also closes ds, which ends the body.
			out.close();
			
			
			// Lecture de la réponse
			return new DataInputStream(connection.getInputStream());
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	
	/**
	 * Sends the same request as postToString but returns the raw reply stream, which the caller
	 * then owns.
	 */
	public static DataInputStream post(String url_address, HTTP_Parameter... parameters)
	{
		try {
			String GETS = "";
			for (HTTP_Parameter prm:parameters)
				GETS = prm.addGET(GETS);
			URL url = new URL(url_address + (GETS.length() > 0?"?" + GETS:""));
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			PrintWriter out = new PrintWriter(connection.getOutputStream());
			String POST = "";
			for (HTTP_Parameter prm:parameters)
				POST = prm.addPOST(POST);
			out.println(POST);
			out.close();
			
			// Lecture de la réponse
			return new DataInputStream(connection.getInputStream());
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static DataInputStream get(String url_address, HTTP_Parameter... parameters)
	{
		try {
			String GETS = "";
			for (HTTP_Parameter prm:parameters)
				GETS = prm.addGET(GETS);
			URL url = new URL(url_address + (GETS.length() > 0?"?" + GETS:""));
			HttpURLConnection connection = (HttpURLConnection)url.openConnection();
			connection.setRequestMethod("GET");
			connection.setDoOutput(true);
			
			// getResponseCode sends the request. The code is printed even for error statuses,
			// after which getInputStream throws and null is returned.
			System.out.println("Response code: " + connection.getResponseCode());
			return new DataInputStream(connection.getInputStream());
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}	
	}
	
	
	/**
	 * open a new page (web page or local page)
	 * @param applet Applet to apply to
	 * @param url URL to open
	 * @param target Target
	 */
	public static void open(JApplet applet, String url, String target)
	{ 
	    try {
			   // A malformed URL throws here, and only its message is printed.
			   URL recup = new URL(url); //format de l'URL
			 
			 
			    //ouvre l'URL passée en paramètre dans la fenêtre cible target
			   applet.getAppletContext().showDocument(recup,target);
		} catch (Exception e) {
			System.out.println("Navigation Failed " + e.getMessage());
		}
	}
	
	/**
	 * Fetches a local status page and prints its body, or prints nothing more if get failed.
	 */
	public static void main(String[] args) {
		
		// get() returns null on failure, once it has printed why; then there is nothing to read.
		InputStream inStream = get("http://localhost:54326/status");
		if (inStream == null) return;
		BufferedReader in = new BufferedReader(new InputStreamReader(inStream));
        String res = "";
        String line = "";
        try {
        while ((line = in.readLine()) != null)
            res += line + "\n";
        
        
       
        if (res.equals("Connection refused: connect"))
        	res = "error occured";
        
        System.out.println(res);
        
        }
        catch (IOException e)
        {
        	e.printStackTrace();
        }
	}
}
