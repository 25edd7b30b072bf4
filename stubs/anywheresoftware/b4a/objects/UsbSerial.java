// Stand-in for the B4A runtime's UsbSerial: a CDC serial port over Android's USB host API.
// Reads take one byte a request, since Robolectric's UsbRequest completes a request only when it is full.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import anywheresoftware.b4a.BA;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class UsbSerial {
	private int vendorId, productId;
	private UsbDeviceConnection connection;
	private int controlInterfaceId;
	private UsbEndpoint endpointIn, endpointOut;

	private static UsbManager manager() {
		return (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);
	}

	private static UsbDevice device() {
		for (UsbDevice d : manager().getDeviceList().values())
			return d;
		return null;
	}

	private static UsbAccessory accessory() {
		UsbAccessory[] accessories = manager().getAccessoryList();
		return accessories == null || accessories.length == 0 ? null : accessories[0];
	}

	/** 1 when a USB device is attached, 2 when only an accessory is, 0 when neither. */
	public int UsbPresent() {
		return device() != null ? 1 : accessory() != null ? 2 : 0;
	}

	public boolean HasPermission() {
		UsbDevice d = device();
		UsbAccessory a = accessory();
		return d != null ? manager().hasPermission(d) : a != null && manager().hasPermission(a);
	}

	public void RequestPermission() {
		PendingIntent answer = PendingIntent.getBroadcast(BA.applicationContext, 0,
				new Intent(BA.packageName + ".USB_PERMISSION").setPackage(BA.packageName), PendingIntent.FLAG_IMMUTABLE);
		UsbDevice d = device();
		if (d != null)
			manager().requestPermission(d, answer);
		else if (accessory() != null)
			manager().requestPermission(accessory(), answer);
	}

	/** The device that the next Open looks for; only CDC devices are driven here. */
	public void SetCustomDevice(int driver, int vendorId, int productId) {
		this.vendorId = vendorId;
		this.productId = productId;
	}

	private static UsbEndpoint bulkEndpoint(UsbInterface f, int direction) {
		for (int e = 0; e < f.getEndpointCount(); e++) {
			UsbEndpoint ep = f.getEndpoint(e);
			if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == direction)
				return ep;
		}
		return null;
	}

	/** Opens the device named by SetCustomDevice and claims its data interface; 0 when no attached device matches. */
	public int Open(BA ba, int baudRate) {
		connection = null;
		for (UsbDevice d : manager().getDeviceList().values()) {
			if (d.getVendorId() != vendorId || d.getProductId() != productId)
				continue;
			UsbInterface data = null;
			controlInterfaceId = -1;
			for (int i = 0; i < d.getInterfaceCount(); i++) {
				UsbInterface f = d.getInterface(i);
				if (f.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && controlInterfaceId < 0)
					controlInterfaceId = f.getId();
				if (data == null && bulkEndpoint(f, UsbConstants.USB_DIR_IN) != null && bulkEndpoint(f, UsbConstants.USB_DIR_OUT) != null)
					data = f;
			}
			UsbDeviceConnection c = data == null ? null : manager().openDevice(d);
			if (c == null || !c.claimInterface(data, true))
				return 0;
			endpointIn = bulkEndpoint(data, UsbConstants.USB_DIR_IN);
			endpointOut = bulkEndpoint(data, UsbConstants.USB_DIR_OUT);
			if (controlInterfaceId < 0)
				controlInterfaceId = data.getId();
			connection = c;
			SetParameters(baudRate, 8, 1, 0);
			return 1;
		}
		return 0;
	}

	/** CDC SET_LINE_CODING: baud rate, stop bits (1, 1.5 as 3, or 2), parity and data bits. */
	public void SetParameters(int baudRate, int dataBits, int stopBits, int parity) {
		if (connection == null)
			return;
		byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
				(byte) (stopBits == 1 ? 0 : stopBits == 3 ? 1 : 2), (byte) parity, (byte) dataBits};
		connection.controlTransfer(UsbConstants.USB_TYPE_CLASS | 0x01, 0x20, 0, controlInterfaceId, coding, coding.length, 5000);
	}

	/**
	 * Null while no port is open, as is the output stream. The stream ends when a read can no longer be
	 * queued: the device or its link has gone.
	 */
	public InputStream GetInputStream() {
		final UsbDeviceConnection c = connection;
		if (c == null)
			return null;
		final UsbRequest request = new UsbRequest();
		request.initialize(c, endpointIn);
		return new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] b = new byte[1];
				return read(b, 0, 1) < 0 ? -1 : b[0] & 0xff;
			}

			@Override
			public int read(byte[] b, int off, int len) throws IOException {
				ByteBuffer one = ByteBuffer.allocate(1);
				if (!request.queue(one))
					return -1;
				if (c.requestWait() != request)
					throw new IOException("USB read failed");
				b[off] = one.get(0);
				return 1;
			}

			@Override
			public void close() {
				request.close();
			}
		};
	}

	public OutputStream GetOutputStream() {
		final UsbDeviceConnection c = connection;
		final UsbEndpoint out = endpointOut;
		if (c == null)
			return null;
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] {(byte) b}, 0, 1);
			}

			@Override
			public void write(byte[] b, int off, int len) throws IOException {
				if (c.bulkTransfer(out, b, off, len, 5000) < 0)
					throw new IOException("USB write failed");
			}

			@Override
			public void close() {
				c.close();
			}
		};
	}
}
