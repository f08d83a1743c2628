package org.brilador.net.upnp;

import java.net.InetAddress;
import java.util.Map;

import org.bitlet.weupnp.GatewayDevice;

/**
 * Looks for the network's UPnP gateways, and tells a Notifier of each one found.
 */
public class GatewayDiscover extends org.bitlet.weupnp.GatewayDiscover {

	/**
	 * Waits at most timeout ms for the gateways to answer; notifier may be null.
	 */
	public Map<InetAddress, GatewayDevice> discover( Notifier notifier, int timeout ) throws Exception
	{
		setTimeout( timeout );
		Map<InetAddress, GatewayDevice> gateways = discover();
		if( notifier != null )
			for( GatewayDevice d : gateways.values() )
				notifier.notify( "Gateway found : " + d.getFriendlyName() + " at " + d.getLocation() );
		return gateways;
	}
}
