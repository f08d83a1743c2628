/*
 * Abstract callback that subclasses implement to receive a text message.
 */
package org.brilador.net.upnp;

public abstract class Notifier {
    public abstract void notify(String message);
}
