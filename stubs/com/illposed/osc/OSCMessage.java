/*
 * Stand-in for the OSC library's message class, written from what OSC_Client and OSC_Server
 * call: an OSC 1.0 message (padded address, ',' type tags, big-endian int32 'i', float32 'f',
 * padded string 's' and float64 'd'; any other argument goes as its text).
 */
package com.illposed.osc;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class OSCMessage {
	private final String address;
	private final Object[] arguments;

	/** A null argument array means no arguments. */
	public OSCMessage(String address, Object[] arguments) {
		this.address = address;
		this.arguments = arguments == null ? new Object[0] : arguments;
	}

	public String getAddress() {
		return address;
	}

	public Object[] getArguments() {
		return arguments;
	}

	byte[] getBytes() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		StringBuilder tags = new StringBuilder(",");
		for (Object a : arguments)
			tags.append(a instanceof Integer ? 'i' : a instanceof Float ? 'f' : a instanceof Double ? 'd' : 's');
		writeString(out, address);
		writeString(out, tags.toString());
		for (Object a : arguments) {
			if (a instanceof Integer) out.writeInt((Integer) a);
			else if (a instanceof Float) out.writeFloat((Float) a);
			else if (a instanceof Double) out.writeDouble((Double) a);
			else writeString(out, String.valueOf(a));
		}
		return bytes.toByteArray();
	}

	/** Reads one message from the start of a packet. */
	static OSCMessage parse(byte[] data, int length) {
		ByteBuffer in = ByteBuffer.wrap(data, 0, length);
		String address = readString(in);
		String tags = in.hasRemaining() ? readString(in) : ",";
		Object[] args = new Object[Math.max(0, tags.length() - 1)];
		for (int i = 0; i < args.length; i++) {
			switch (tags.charAt(i + 1)) {
				case 'i': args[i] = in.getInt(); break;
				case 'f': args[i] = in.getFloat(); break;
				case 'd': args[i] = in.getDouble(); break;
				case 's': args[i] = readString(in); break;
				default: throw new IllegalArgumentException("OSC type tag not handled: " + tags.charAt(i + 1));
			}
		}
		return new OSCMessage(address, args);
	}

	/** A string ends with at least one zero byte and is padded to a multiple of four. */
	private static void writeString(DataOutputStream out, String s) throws IOException {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.write(b);
		for (int i = b.length; i < (b.length / 4 + 1) * 4; i++)
			out.write(0);
	}

	private static String readString(ByteBuffer in) {
		int start = in.position(), end = start;
		while (in.get(end) != 0)
			end++;
		in.position(start + ((end - start) / 4 + 1) * 4);
		return new String(in.array(), start, end - start, StandardCharsets.UTF_8);
	}
}
