// Stand-in for the B4A runtime's AsyncStreams: reads on a background thread and raises the module's events on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class AsyncStreams {
	private BA ba;
	private String eventName;
	private InputStream in;
	private OutputStream out;
	private volatile Thread reader;

	/** Either stream may be null. Raises NAME_newdata(byte[]) for each chunk read, NAME_terminated at the end and NAME_error when reading or writing fails. */
	public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
		Close();
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		this.in = in;
		this.out = out;
		final InputStream input = in;
		if (input == null)
			return;
		reader = new Thread("AsyncStreams " + eventName) {
			@Override
			public void run() {
				read(this, input);
			}
		};
		reader.setDaemon(true);
		reader.start();
	}

	private void read(Thread me, InputStream input) {
		byte[] buffer = new byte[8192];
		try {
			int count;
			while ((count = input.read(buffer)) >= 0) {
				if (reader != me)
					return;
				raise("_newdata", Arrays.copyOf(buffer, count));
			}
			if (reader == me)
				raise("_terminated");
		} catch (IOException e) {
			if (reader == me) {
				ba.setLastException(e);
				raise("_error");
			}
		}
	}

	private void raise(String event, Object... params) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + event, false, params);
	}

	/** Sends the bytes in order; a stream that is not open sends nothing. */
	public void Write(byte[] data) {
		if (out == null)
			return;
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			ba.setLastException(e);
			raise("_error");
		}
	}

	/** Stops reading and closes both streams; no event follows. */
	public void Close() {
		reader = null;
		try {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		} catch (IOException e) {
			// closing ends the link either way
		}
		in = null;
		out = null;
	}
}
