/*
 * Runs a Swing chat window that sends commands to a UDP serveur on port 6800 and shows its
 * replies, which arrive on a second port derived from the client's output port. Spaces inside the
 * login and messages travel as "\_", so each command splits on spaces into a fixed number of
 * words.
 */
package org.brilador.net.ip_network.examples;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;

import org.brilador.net.ip_network.IP_Analyser;
import org.brilador.net.ip_network.IP_Manager;
import org.brilador.net.ip_network.UDP_Client;
import org.brilador.net.ip_network.UDP_Server;

public class MessagingClient {
	
	static boolean mappingSuccess = false;

	static boolean mappingError = false;

	static UDP_Client client;
	
	static JTextPane TEXT ;
	static JTextField IN;

	static String login = "NOT LOGGED";
	
	public static void main(String[] args) {
		final JFrame frame = new JFrame("Messager");
		frame.setSize(500,400);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.getContentPane().add(TEXT = new JTextPane(),BorderLayout.CENTER);
		TEXT.setEditable(false);
		frame.getContentPane().add(IN = new JTextField(),BorderLayout.SOUTH);
		
		final String serveurName = JOptionPane.showInputDialog("Serveur Name : ", "chat-server.example");
		if(serveurName == null) return;
		// The login is one word of the protocol, so its spaces are sent as "\_" like the messages'.
		login = (((serveurName.equals("localhost")||serveurName.equals("127.0.0.1"))?"(local)":"")+JOptionPane.showInputDialog("Login : ")).replace(" ","\\_");
		
		client = new  UDP_Client(serveurName,6800);
		// MessagingServeur adds the same offset to the source port of a request, so both sides
		// pick -1000 for a local host and -100 otherwise; an output port of 6800 gives 5800
		// locally or 6700 remotely.
		final int offset = (serveurName.equals("localhost")||serveurName.equals("127.0.0.1"))?-1000:-100;
		
		System.out.println("connecting "+serveurName+" on port "+client.getOutputPort()+" (offset "+(offset)+")");
		
		IP_Manager.openUpnpPort(client.getOutputPort()+offset, IP_Manager.UDP, null);
		
		
		// The analyser is called from the server's listener thread with the whole datagram text,
		// since splitting is left off; "\_" is turned back into spaces only for display.
		final UDP_Server serveur = new UDP_Server(client.getOutputPort()+offset,new IP_Analyser() {
			public void messageReceveid(String origin, int port, String message,
					Object... arguments) {
				String[] mess = message.split(" ");
				
				// The word counts guard the indexes: "add" carries a sender and a text, while
				// "list" and "join" carry one word each.
				if(mess[0].equals("add")&&mess.length==3){
					TEXT.setText(TEXT.getText()+"\n"+mess[1].replace("\\_"," ")+" : "+"\n     "+mess[2].replace("\\_"," "));
				}else if(mess[0].equals("list")&&mess.length==2){
					TEXT.setText(TEXT.getText()+"\n"+mess[1].replace("\\_"," "));
				}else if(mess[0].equals("join")&&mess.length==2){
					TEXT.setText(TEXT.getText()+"\n*"+mess[1].replace("\\_"," ")+" joined the Chat");
				}else{
					JOptionPane.showMessageDialog(null, "UNKNOW MESSAGE RECEIVED : "+message);
				}
				
			}
		});
		
		if(!serveur.isConnected())JOptionPane.showMessageDialog(null,"Pas de connection au serveur");
		
		// Announcing the login makes the serveur reply with a "list" of the other users and send
		// "join" to them.
		client.send("connect "+login);
		
		IN.addKeyListener(new KeyListener() {
			@Override
			public void keyReleased(KeyEvent e) {}
			
			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER){
					// Escaping the typed text keeps it one word, so the serveur splits it into
					// exactly three parts and relays it as "add".
					client.send("say "+login+" "+IN.getText().replace(" ","\\_"));
					IN.setText("");
				}
			}
			@Override
			public void keyTyped(KeyEvent e) {}
		});
		
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		
				
		// The reply port stays mapped while the window is open.
		frame.addWindowListener(new WindowAdapter() {
			// Window listeners run before the exit-on-close action, so this port is closed before
			// the program ends.
			public void windowClosing(WindowEvent e) {
				IP_Manager.closeUpnpPort(client.getOutputPort()+offset, IP_Manager.UDP);
			}
		});
	}


}
